/*
 * Single-method output target for a leveled, tagged message that returns an int count.
 */
package chat.logger

internal fun interface LogSink {
    fun print(level: LogLevel, tag: String, msg: String): Int
}
