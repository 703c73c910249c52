package app.listener

/**
 * An interface to request session token from an app server.
 */
@JvmSuppressWildcards
interface SessionTokenRequester {
}
