package session2

import app.chat2.ChatConfig
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

internal class CommandQueue(private val context: ChatConfig) {
    var live = false
        /**
         * Setting this to true stores the value first, then wakes every thread waiting in
         * awaitLatch, so a woken thread sees the queue live.
         */
        @Synchronized set(value) {
            field = value

            if (value) {
                releaseLatches()
            }
        }

    private val latches = mutableListOf<CountDownLatch>()

    /**
     * Returns at once for non-lazy calls or when already live. Otherwise it blocks until released
     * or for connectionTimeout + responseTimeout seconds. The caller must recheck live afterwards.
     */
    fun awaitLatch(lazy: Boolean) {
        if (!lazy) {
            return
        }

        if (live) {
            return
        }

        val latch = CountDownLatch(1)
        synchronized(latches) { latches.add(latch) }
        latch.await(context.clock.connectionTimeout + context.clock.responseTimeout, TimeUnit.SECONDS)
    }

    fun releaseLatches() {
        // Takes a snapshot and clears the list under the lock, then counts down outside it.
        synchronized(latches) { latches.toList().also { latches.clear() } }.forEach {
            it.countDown()
        }
    }
}
