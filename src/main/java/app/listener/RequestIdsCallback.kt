package app.listener

import com.sendbird.android.exception.SendbirdException

/**
 * An interface for a callback returning the request IDs of queued messages.
 */
@JvmSuppressWildcards
interface RequestIdsCallback {
    /**
     * Both the ID list and the exception are nullable, so check each before use.
     */
    fun onRequestIdsCompleted(requestIds: List<String>?, e: SendbirdException?)
}
