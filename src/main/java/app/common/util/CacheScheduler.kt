/*
 * Holds a shared expiry delay of five minutes in milliseconds and one single-thread scheduler for
 * delayed tasks.
 */
package app.common.util

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

private val defaultExpiryMillis: Long = TimeUnit.MINUTES.toMillis(5)

val expiryMillis: Long = defaultExpiryMillis

val executor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
