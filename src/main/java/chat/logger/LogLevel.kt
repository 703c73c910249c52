/*
 * Defines the library's severity ladder, where order drives filtering, and maps it to and from the
 * public LogLevel. DEV and INTERNAL rank below VERBOSE and both surface externally as VERBOSE, so
 * fromExternal never yields them.
 */
package chat.logger

import app.chat.LogLevel as ChatLogLevel

enum class LogLevel(
    internal val order: Int,
) {
    INTERNAL(0),
    DEV(1),
    VERBOSE(2),
    DEBUG(3),
    INFO(4),
    WARN(5),
    ERROR(6),
    /**
     * Int.MAX_VALUE puts NONE above every real level, so as a minimum it blocks them all.
     */
    NONE(Int.MAX_VALUE);

    fun toExternalLevel(): ChatLogLevel = when (this) {
        VERBOSE -> ChatLogLevel.VERBOSE
        DEBUG -> ChatLogLevel.DEBUG
        DEV -> ChatLogLevel.VERBOSE
        INTERNAL -> ChatLogLevel.VERBOSE
        INFO -> ChatLogLevel.INFO
        WARN -> ChatLogLevel.WARN
        ERROR -> ChatLogLevel.ERROR
        NONE -> ChatLogLevel.NONE
    }

    companion object {
        fun fromExternal(
            level: ChatLogLevel
        ) = when (level) {
            ChatLogLevel.VERBOSE -> VERBOSE
            ChatLogLevel.DEBUG -> DEBUG
            ChatLogLevel.INFO -> INFO
            ChatLogLevel.WARN -> WARN
            ChatLogLevel.ERROR -> ERROR
            ChatLogLevel.NONE -> NONE
        }
    }
}
