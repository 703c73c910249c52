package app.scoreboard

/**
 * Direction of a trend, each paired with a lowercase code string.
 */
enum class TrendType(val code: String) {
        INCREASE("increase"),
        DECREASE("decrease"),
        STABLE("stable")
}
