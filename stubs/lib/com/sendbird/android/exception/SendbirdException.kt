// Stand-in for the chat SDK's exception class (com.sendbird.android.exception.SendbirdException), which no
// registry serves: only the members that the app's chat engine calls. An error with a numeric chat error code;
// the code groups below are the ones the engine's own callers name (ConnectingState, SessionRefresher).
package com.sendbird.android.exception

open class SendbirdException(message: String?, val code: Int = 0) : Exception(message) {

    constructor(cause: Throwable?, code: Int = 0) : this(cause?.message, code) {
        initCause(cause)
    }

    /** The session key or the access token has expired. */
    val isSessionExpired: Boolean get() = isExpiredCode(code)

    val isExpirationError: Boolean get() = isSessionExpired

    /** The user's access token was refused (400300, 400301). */
    val isAuthFailure: Boolean get() = code == 400300 || code == 400301

    /** No retry can succeed: the token was refused or the session revoked (400310). */
    val isFatal: Boolean get() = isAuthFailure || isRevoked

    /** The server revoked the session (400310). */
    val isRevoked: Boolean get() = code == 400310

    /** The error concerns the session itself: it expired or was revoked. */
    val isSessionError: Boolean get() = isSessionExpired || isRevoked

    companion object {
        /** The session key (400309) or the access token (400302) has expired. */
        @JvmStatic
        fun isExpiredCode(code: Int): Boolean = code == 400309 || code == 400302

        @JvmStatic
        fun isExpirationCode(code: Int): Boolean = isExpiredCode(code)
    }
}
