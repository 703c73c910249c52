package app.common.util

import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** A one-time gate: [await] waits until [release] or the timeout, which throws a ChatException. */
class TimeoutLock(private val timeout: Long, private val unit: TimeUnit) {
    private val latch = CountDownLatch(1)

    @Throws(ChatException::class, InterruptedException::class)
    fun await() {
        if (!latch.await(timeout, unit)) throw ChatException("Timed out after $timeout $unit")
    }

    fun release() = latch.countDown()
}
