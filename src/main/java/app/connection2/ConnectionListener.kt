package app.connection2

import com.sendbird.android.exception.SendbirdException

/**
 * onConnectionError always carries a SendbirdException, while onDisconnected may pass null.
 */
interface ConnectionListener {
    fun onDisconnected(unexpectedly: Boolean, e: SendbirdException?)
    fun onConnectionError(unexpectedly: Boolean, e: SendbirdException)
    fun onConnected()
    fun onMessageReceived(payload: String)
}
