/*
 * Formats a Date with a pattern string, building a new SimpleDateFormat with the "in" locale on
 * every call. The one ISO pattern ending in a literal 'Z' gets a UTC formatter. Other patterns use
 * the JVM default zone.
 */
package app.util

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object DateFormatter {

    fun format(date: Date, format: String, isLocalTimeZone: Boolean = false): String {
        val pattern: DateFormat = resolveFormatter(format)

        // This only changes the output for the ISO pattern, where it replaces UTC with the default
        // zone. Other formatters already use that zone.
        if (isLocalTimeZone) {
            pattern.timeZone = TimeZone.getDefault()
        }
        return pattern.format(date)
    }

    // The ISO pattern with a literal 'Z' is handled in UTC.
    private fun resolveFormatter(format: String): SimpleDateFormat {
        // This is an exact string match, so a pattern differing in any character falls back to the
        // default zone.
        return if (format == "yyyy-MM-dd'T'HH:mm:ss'Z'") {
            createUtcFormatter(format)
        } else {
            createFormatter(format)
        }
    }

    private fun createUtcFormatter(format: String): SimpleDateFormat {
        return SimpleDateFormat(format, Locale("in")).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }
    }

    /**
     * Public, and it keeps the default zone, unlike createUtcFormatter.
     */
    fun createFormatter(format: String): SimpleDateFormat {
        return SimpleDateFormat(format, Locale("in"))
    }
}
