// Stand-in for the chat SDK's push-handler registry (com.sendbird.android.push.SendbirdPushHelper), which no
// registry serves: only the members its callers use, under the names they call (App.initLibraries: register;
// the chat engine's ChatClient: flush once a session opens; SessionManager.logout: instance.updateToken(false, ...)).
// It keeps the app's push handler and whether this device's push token stands registered for the chat user.
package com.sendbird.android.push

import app.listener.PushTokenHandler
import app.push.BaseMessageHandler

object SendbirdPushHelper {

    @JvmStatic
    val instance: SendbirdPushHelper get() = this

    var handler: BaseMessageHandler? = null
        private set

    /** The device's push token, once the push service has handed one in. */
    @Volatile
    var token: String? = null

    @Volatile
    var isRegistered: Boolean = false
        private set

    /** Keeps the handler that chat pushes go to; the token is registered at the next flush. */
    @JvmStatic
    fun register(handler: BaseMessageHandler) {
        this.handler = handler
        isRegistered = false
    }

    /** A chat session opened: a registered handler with a token now stands registered for its user. */
    @JvmStatic
    fun flush() {
        if (handler != null && token != null) isRegistered = true
    }

    /** Sets whether the token stands registered and tells the caller's handler the outcome. */
    fun updateToken(register: Boolean, callback: PushTokenHandler?) {
        isRegistered = register && handler != null && token != null
        callback?.onTokenRegistrationChanged(isRegistered, token.orEmpty())
    }
}
