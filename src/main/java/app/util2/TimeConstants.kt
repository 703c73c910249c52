/*
 * Shared timing values and one number format. RETRY_DELAY_SECONDS converts 3000 ms to 3, and both
 * minute values equal 300000 ms.
 */
package app.util2

import java.text.DecimalFormat
import java.util.concurrent.TimeUnit

object TimeConstants {
    val TIMEOUT_SECONDS: Long = TimeUnit.SECONDS.toSeconds(30)

    val RETRY_DELAY_SECONDS: Long = TimeUnit.MILLISECONDS.toSeconds(3_000)

    val CACHE_EXPIRY_MILLIS: Long = TimeUnit.MINUTES.toMillis(5)

    val SESSION_TIMEOUT_MILLIS: Long = TimeUnit.MINUTES.toMillis(5)

    /**
     * Separators follow the default locale, e.g. 1234567.891 prints as 1,234,567.89 in English.
     */
    val amountFormat: DecimalFormat = DecimalFormat("#,###.##")  // grouped thousands, up to two decimals
}
