/*
 * Holds a fixed retention period of three days, expressed in milliseconds.
 */
package messagesync

import java.util.concurrent.TimeUnit

object MessageRetention {
    val retentionMillis: Long = TimeUnit.DAYS.toMillis(3)
}
