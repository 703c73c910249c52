// Stand-in for the chat SDK's exception class (com.sendbird.android.exception.SendbirdException), which no
// registry serves: only the members that the app's chat engine calls. An error with a numeric chat error code.
package com.sendbird.android.exception

open class SendbirdException(message: String?, val code: Int = 0) : Exception(message) {

    constructor(cause: Throwable?, code: Int = 0) : this(cause?.message, code) {
        initCause(cause)
    }

    companion object {
        /** The session key (400309) or the access token (400302) has expired. */
        @JvmStatic
        fun isExpiredCode(code: Int): Boolean = code == 400309 || code == 400302
    }
}
