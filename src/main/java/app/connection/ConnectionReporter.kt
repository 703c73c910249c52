/*
 * Records one WebSocket connection stat per attempt outcome in the config's stat collector.
 * setCustomHost marks when and to which host an attempt starts. reportLogiEvent or reportError
 * then records the result, elapsed time, error code and message, and clears the start time.
 */
package app.connection

import app.chat2.ChatConfig
import app.command.LoginResponse
import app.common.util.UrlUtils
import app.stats.WebSocketConnectionStat
import com.sendbird.android.exception.SendbirdException

class ConnectionReporter(private val context: ChatConfig) {
    /**
     * Zero means no attempt is being timed; it is set by setCustomHost and reset to zero after
     * each report.
     */
    private var connectedAt: Long = 0L
    private var hostUrl: String? = null

    @Synchronized
    fun setCustomHost(customHostUrl: String?) {
        hostUrl = customHostUrl
        connectedAt = System.currentTimeMillis()
    }

    @Synchronized
    fun reportLogiEvent(logiEventCommand: LoginResponse) {
        // A start at 1000 ms and a login at 1350 ms give 350; a second report with no new
        // setCustomHost gives -1.
        val elapsed = if (connectedAt == 0L) -1L else System.currentTimeMillis() - connectedAt
        val succeeded = logiEventCommand is LoginResponse.Success
        val exception = (logiEventCommand as? LoginResponse.Failure)?.exception
        val errorCode = exception?.code
        val errorDescription = exception?.message
        context.statCollector.append(
            WebSocketConnectionStat(
                UrlUtils.wsUrlOrDefault(hostUrl, context.appId),
                succeeded,
                elapsed,
                errorCode,
                errorDescription
            )
        )
        connectedAt = 0
    }

    @Synchronized
    fun reportError(e: SendbirdException) {
        val elapsed = if (connectedAt == 0L) -1L else System.currentTimeMillis() - connectedAt
        val code = e.code
        val message = e.message
        context.statCollector.append(
            WebSocketConnectionStat(
                UrlUtils.wsUrlOrDefault(hostUrl, context.appId),
                false,
                elapsed,
                code,
                message
            )
        )
        connectedAt = 0
    }
}
