package app.scoreboard

/**
 * Kinds of scoring event, each paired with a lowercase code string.
 */
enum class ScoreType(val code: String) {
        ACTION("action"),
        ACCEPT_DURATION("accept_duration"),
        PICKUP_DURATION("pickup_duration"),
        DONE_DURATION("done_duration")
}
