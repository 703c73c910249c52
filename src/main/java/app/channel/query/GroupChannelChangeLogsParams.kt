/*
 * Holds the channel change-log filter: custom types plus flags for empty and frozen channels, both
 * included by default.
 */
package app.channel.query

import chat.member.state.GroupChannelListQuery
import kotlin.jvm.JvmStatic

data class GroupChannelChangeLogsParams(
    var customTypes: List<String>? = null,
    var includeEmpty: Boolean = true,
    var includeFrozen: Boolean = true,
) {
    companion object {
        /**
         * Copies the three matching settings from a GroupChannelListQuery.
         */
        @JvmStatic
        fun from(query: GroupChannelListQuery) =
            GroupChannelChangeLogsParams(
                customTypes = query.getCustomTypes(),
                includeEmpty = query.includeEmpty,
                includeFrozen = query.includeFrozen,
            )
    }
}
