/*
 * Turns a millisecond duration into display text: private helpers split it into total hours,
 * minutes within the hour and seconds within the minute, and the public formatters combine those
 * parts inline or through string resources with the default locale.
 */
package app.util2

import android.content.Context
import com.quavivik.services.driver.R
import java.util.Locale
import java.util.concurrent.TimeUnit

object DurationFormatter {

    private fun secondsOf(time: Long): Long = TimeUnit.MILLISECONDS.toSeconds(time) % 60

    private fun minuteOf(time: Long): Long = TimeUnit.MILLISECONDS.toMinutes(time) % 60

    private fun hoursOf(time: Long): Long = TimeUnit.MILLISECONDS.toHours(time)

    fun formatShort(maxTime: Long): String {
        // Under an hour only minutes show; otherwise hours get one decimal, e.g. 5,400,000 ms is 1
        // h 30 m, so (1 + 0.5) * 10 rounds to 15 and gives "1.5j".
        return if (hoursOf(maxTime) < 1L) {
            "${minuteOf(maxTime)}m"
        } else {
            "${Math.round((hoursOf(maxTime) + (minuteOf(maxTime).toDouble() / 60)) * 10) / 10.0}j"
        }
    }

    fun formatHms(context: Context, maxTime: Long): String {
        return String.format(
            Locale.getDefault(),
            context.getString(R.string.time_format_timer_hours),
            hoursOf(maxTime),
            minuteOf(maxTime),
            secondsOf(maxTime)
        )
    }

    fun formatMs(context: Context, maxTime: Long): String {
        return String.format(
            Locale.getDefault(),
            context.getString(R.string.time_format_timer),
            minuteOf(maxTime),
            secondsOf(maxTime)
        )
    }
}
