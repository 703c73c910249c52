package app.net

import app.chat2.ChatConfig
import app.command.Command
import app.command.Ping
import app.common.util.CallbackTimer
import exception.PingTimeoutException
import com.sendbird.android.exception.SendbirdException
import chat.logger.LogTag
import chat.logger.Logger
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Class containing logic for sending pings and getting pongs
 *
 * @property context Context
 * @property pingInterval Interval between pings
 * @property pongInterval Time to wait for a pong before the ping times out
 * @property send Sends a command through the connection
 * @property onPongTimedOut Called when no pong arrived in time
 */
internal class Pinger(
    private val context: ChatConfig,
    private val pingInterval: Int,
    private val pongInterval: Int,
    private val send: (command: Command) -> Unit,
    private val onPongTimedOut: (e: SendbirdException) -> Unit
) {
    /**
     * Zero makes the first unforced check see a huge gap, so a ping is sent.
     */
    private var lastActiveTime: Long = 0
    private var pingTimer: CallbackTimer? = null
    private var pongTimer: CallbackTimer? = null
    /**
     * When true, the next tick pings regardless of recent activity. getAndSet(false) forces only
     * the first tick after start().
     */
    private val pingPending = AtomicBoolean(true)

    private fun sendPing(forcedPing: Boolean) {
        val timeSinceLastActive = System.currentTimeMillis() - lastActiveTime
        // The 500 ms slack keeps a slightly early tick from skipping. With pingInterval 15000 and
        // activity 14600 ms ago, diff is 15100, so a ping is sent.
        val diff = timeSinceLastActive + 500
        if (forcedPing || diff >= pingInterval) {
            Logger.info(LogTag.PINGER, "[Pinger] sendPing(forcedPing: $forcedPing)")
            send(Ping(context.isActive))
            startPongTimer()
        } else {
            // Skip sendPing now.
            Logger.info(LogTag.PINGER, "-- skip sendPing interval=$pingInterval, diff=$diff")
        }
    }

    private fun onPingTimeout() {
        Logger.info(LogTag.PINGER, ">> Pinger::onTimeout(timer : $pingTimer)")
        sendPing(pingPending.getAndSet(false))
    }

    @Synchronized
    private fun startPongTimer() {
        Logger.info(LogTag.PINGER, "++ startPongTimer() pongTimer: $pongTimer")
        // A pending timer is kept, so the wait counts from the first unanswered ping and onActive
        // cancels it. Otherwise onPongTimedOut fires after pongInterval ms.
        if (pongTimer != null) return
        this.pongTimer = CallbackTimer(pongInterval.toLong()) { onPongTimeout() }.also {
            it.start()
        }
    }

    private fun onPongTimeout() {
        Logger.info(LogTag.PINGER, "[Pinger] sendPing timeout")
        onPongTimedOut(PingTimeoutException("sendPing timed out."))
    }

    @Synchronized
    private fun stopPongTimer() {
        Logger.info(LogTag.PINGER, "++ stopPongTimer() pongTimer: $pongTimer")
        pongTimer?.cancel(true)
        pongTimer = null
    }

    fun onActive() {
        Logger.info(LogTag.PINGER, ">> Pinger::onActive()")
        // Recent inbound activity lets later ticks skip the ping.
        lastActiveTime = System.currentTimeMillis()
        stopPongTimer()
    }

    @Synchronized
    fun start() {
        Logger.info(LogTag.PINGER, "[Pinger] start()")
        pingPending.set(true)

        // Send ping with interval
        if (pingTimer != null) {
            // The existing timer is reused instead of scheduling a second one.
            pingTimer?.restart()
            stopPongTimer()
        } else {
            // Initial delay 0: the first tick runs at once and is forced via pingPending.
            pingTimer = CallbackTimer(0, pingInterval.toLong(), true) { onPingTimeout() }.also {
                it.schedule()
            }
        }
    }

    @Synchronized
    fun stop() {
        Logger.info(LogTag.PINGER, "[Pinger] stop ${pingTimer ?: "timer is null"}")

        // pingTimer is kept after cancel, so the next start() takes the restart branch.
        pingTimer?.cancel()

        stopPongTimer()
    }
}
