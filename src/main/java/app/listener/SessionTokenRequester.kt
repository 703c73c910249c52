package app.listener

/**
 * An interface to request session token from an app server.
 */
@JvmSuppressWildcards
interface SessionTokenRequester {
    /** Passes the new token; null declines. */
    fun onSuccess(accessToken: String?)

    /** The app server could not give a token. */
    fun onFail()
}
