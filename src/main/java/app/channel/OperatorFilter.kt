/*
 * Three operator filters, each carrying its lowercase string value.
 */
package app.channel

enum class OperatorFilter(val value: String){
    ALL("all"),
    OPERATOR("operator"),
    NONOPERATOR("nonoperator");
}
