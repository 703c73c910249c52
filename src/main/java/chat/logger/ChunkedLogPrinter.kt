/*
 * Splits a message into slices of at most MAX_LENGTH characters and writes each slice to the
 * Android log with the method that matches its level. Every slice after the first is prefixed with
 * its running index, and the sum of what each Log call returns comes back to the caller.
 */
package chat.logger

import android.util.Log
import java.util.Locale

/**
 * A type of [LogSink] which prints a log message in consecutive chunks.
 */
internal class ChunkedLogPrinter : LogSink {
    override fun print(level: LogLevel, tag: String, msg: String): Int {
        var msgLen = 0
        var offset = 0
        var count = 0

        // An empty message never enters the loop, so nothing is printed and 0 is returned.
        while (offset < msg.length) {
            // A 4500-character message yields slices of 2000, 2000 and 500, and the last two are
            // tagged Cont(1) and Cont(2).
            val len = (msg.length - offset).coerceAtMost(MAX_LENGTH)
            msgLen += printChunk(level, tag, msg, offset, len, count++)
            offset += len
        }
        return msgLen
    }

    companion object {
        private const val MAX_LENGTH = 2000

        private fun printChunk(
            level: LogLevel,
            tag: String,
            msg: String,
            from: Int,
            length: Int,
            continuedCount: Int,
        ): Int {
            val sb = StringBuilder()
            if (continuedCount > 0) {
                sb.append(String.format(Locale.US, "Cont(%d) ", continuedCount))
            }

            sb.append(msg, from, from + length)

            // DEV and INTERNAL print at debug priority, while NONE reaches the else branch and
            // throws.
            return when (level) {
                LogLevel.VERBOSE -> Log.v(tag, sb.toString())
                LogLevel.DEBUG -> Log.d(tag, sb.toString())
                LogLevel.DEV -> Log.d(tag, sb.toString())
                LogLevel.INTERNAL -> Log.d(tag, sb.toString())
                LogLevel.INFO -> Log.i(tag, sb.toString())
                LogLevel.WARN -> Log.w(tag, sb.toString())
                LogLevel.ERROR -> Log.e(tag, sb.toString())
                else -> throw IllegalArgumentException("unexpected level %s in print.".format(level))
            }
        }
    }

}
