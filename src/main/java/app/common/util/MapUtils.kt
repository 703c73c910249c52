/*
 * Adds entries to request query maps only when a value or condition allows, and writes a payload
 * filter's five choices as text.
 */
package app.common.util

import filter.MessagePayloadFilter

/** Query-parameter helpers of the engine's requests. */
object MapUtils {
    @JvmStatic
    fun <V> putIfNonNull(map: MutableMap<String, V>, key: String, value: V?) {
        // A null value leaves any existing entry for the key in place.
        if (value != null) map[key] = value
    }

    @JvmStatic
    fun <V> putIf(map: MutableMap<String, V>, key: String, value: V, condition: () -> Boolean) {
        // The condition is checked at call time; false leaves the map unchanged.
        if (condition()) map[key] = value
    }

    /** The filter's choices as the server's "with_sorted_meta_array" and "include_*" parameters. */
    @JvmStatic
    fun putMessagePayloadFilter(map: MutableMap<String, String>, filter: MessagePayloadFilter) {
        map["with_sorted_meta_array"] = filter.includeMetaArray.toString()
        map["include_reactions"] = filter.includeReactions.toString()
        map["include_thread_info"] = filter.includeThreadInfo.toString()
        map["include_parent_message_info"] = filter.includeParentMessageInfo.toString()
        map["include_poll_details"] = filter.includePollDetails.toString()
    }
}
