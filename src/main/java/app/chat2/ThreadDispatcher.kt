package app.chat2

import android.os.Handler
import android.os.Looper

/**
 * The connection's timing settings (seconds unless named otherwise) and the main thread that
 * callbacks are posted to.
 */
class ThreadDispatcher {
    val mainThread: Handler by lazy { Handler(Looper.getMainLooper()) }

    /** Seconds without activity after which the connection counts as idle. */
    var idleTimeout: Int = 60

    /** Seconds between two pings. */
    var pingInterval: Int = 15

    var connectionTimeout: Long = 10L

    var responseTimeout: Long = 10L

    /** How long a sent command waits for its ack (ms). */
    var ackTimeoutMillis: Long = 10_000L

    /** How long a session refresh waits for the server (s). */
    fun timeoutSeconds(): Long = responseTimeout

    /** Whether messages come with their poll details. */
    fun isEnabled(): Boolean = false

    /** Whether messages come with their senders' member details. */
    fun isMemberInfoEnabled(): Boolean = false
}
