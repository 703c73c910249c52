/*
 * Three member filters, each carrying its lowercase string value.
 */
package app.channel

enum class MutedFilter(val value: String){
    ALL("all"),
    MUTED("muted"),
    UNMUTED("unmuted");
}
