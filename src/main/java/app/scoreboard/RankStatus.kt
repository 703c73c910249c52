/*
 * Two rank states, each mapped to a lowercase string in value.
 */
package app.scoreboard

enum class RankStatus(
    val value: String
) {
    ACTIVE("active"),
    DEACTIVE("deactive")
}
