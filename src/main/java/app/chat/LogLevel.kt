package app.chat

/**
 * Define the level of logs that should be logged.
 */
enum class LogLevel(internal val order: Int) {
    /**
     * Show verbose, debug, info, warning and error messages.
     */
    VERBOSE(2),

    /**
     * Show debug, info, warning and error messages.
     */
    DEBUG(3),

    /**
     * Show info, warning and error messages.
     */
    INFO(4),

    /**
     * Show warning and error messages only.
     */
    WARN(5),

    /**
     * Show error messages only.
     */
    ERROR(6),

    /**
     * Do not show any messages.
     */
    NONE(Integer.MAX_VALUE)
}
