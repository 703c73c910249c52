package app.listener

import exception.SendbirdException

@JvmSuppressWildcards
interface CompletionHandler {
    /**
     * No result value is passed back, only the nullable exception.
     */
    fun onCompleted(e: SendbirdException?)
}
