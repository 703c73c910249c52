/*
 * Collection helpers that copy a collection, join it with commas, and add or remove the current
 * user's id, which is read from ChatClient each time.
 */
package app.common.util

import app.chat.ChatClient

object ListUtils {
    @JvmStatic
    fun <T: Any?> copyOrNull(collection: Collection<T>?): List<T>? {
        return if (collection == null) {
            null
        } else ArrayList(collection)
    }

    @JvmStatic
    fun <T> joinNonNull(collection: Collection<T>): String {
        // Nulls are dropped before joining, so [a, null, b] gives "a,b", and an empty collection
        // gives "".
        return collection
                .filterNotNull()
                .joinToString(separator = ",")
    }

    /** [list] with the current user's id added, as the create requests call it. */
    fun appendCurrentUserId(list: List<String>?): List<String> = list.appendCurrentUserId()

    /**
     * The renamed JVM name keeps this extension from clashing with the plain function of the same
     * signature above it.
     */
    @JvmName("appendCurrentUserIdTo")
    fun List<String>?.appendCurrentUserId(): List<String> {
        val result = this?.toMutableList() ?: mutableListOf()
        // Nothing is added when no user is signed in, and an id already present is added again.
        ChatClient.getCurrentUser()?.userId?.let { result.add(it) }
        return result
    }

    /** [list] without the current user's entry, each matched by the id that [idSelector] gives. */
    @JvmStatic
    fun <T> excludeCurrentUser(list: List<T>, idSelector: (T) -> String): List<T> = list.excludeCurrentUser(idSelector)

    @JvmName("excludeCurrentUserFrom")
    fun <T> List<T>.excludeCurrentUser(idSelector: (T) -> String): List<T> {
        val result = mutableListOf<T>()
        for (`object` in this) {
            val memberId = idSelector(`object`)
            // The current user is looked up for each element, and with no user every element is
            // kept.
            if (memberId != ChatClient.getCurrentUser()?.userId) {
                result.add(`object`)
            }
        }
        return result
    }
}
