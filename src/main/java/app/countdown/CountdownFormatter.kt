/*
 * Formats remaining seconds as zero-padded hours : minutes : seconds, treating negative input as
 * zero.
 */
package app.countdown

object CountdownFormatter {
    fun formatTime(remainingSecond: Long): String {
        val totalSecond = if (remainingSecond > 0) remainingSecond else 0

        // Hours are not capped, so 3725 gives 01 : 02 : 05 and 360000 gives 100 : 00 : 00.
        val hour = totalSecond / 3600
        val minute = totalSecond / 60 % 60
        val second = totalSecond % 60

        return buildString {
            append(if (hour < 10) "0$hour" else "$hour")
            append(" : ")
            append(if (minute < 10) "0$minute" else "$minute")
            append(" : ")
            append(if (second < 10) "0$second" else "$second")
        }
    }
}
