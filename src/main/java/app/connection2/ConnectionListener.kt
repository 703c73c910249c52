package app.connection2

import com.sendbird.android.exception.SendbirdException as ChatException

/**
 * onConnectionError always carries a ChatException, while onDisconnected may pass null.
 */
interface ConnectionListener {
    fun onDisconnected(unexpectedly: Boolean, e: ChatException?)
    fun onConnectionError(unexpectedly: Boolean, e: ChatException)
    fun onConnected()
    fun onMessageReceived(payload: String)
}
