package app.listener

import com.sendbird.android.exception.SendbirdException

/**
 * An interface for push token event handlers.
 */
@JvmSuppressWildcards
interface PushTokenHandler {
    /**
     * Returns result of a push token registration request.
     */
    fun onTokenRegistrationChanged(isRegistered: Boolean, token: String)

    /**
     * A callback method in case push token fails to be registered or unregistered.
     *
     * @param e The [SendbirdException] object.
     */
    fun onError(e: SendbirdException)
}
