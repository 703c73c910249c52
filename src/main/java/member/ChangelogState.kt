package member

import chat.member.state.MemberStateFilter

/** The current user's membership of a group channel, as the server names it ("member_state"). */
enum class ChangelogState(val value: String) {
    NONE("none"),
    INVITED("invited"),
    JOINED("joined");

    /** True when a channel in this state passes [filter]. */
    fun matches(filter: MemberStateFilter): Boolean = when (filter) {
        MemberStateFilter.ALL -> true
    }

    companion object {
        fun fromValue(value: String?): ChangelogState = values().find { it.value.equals(value, ignoreCase = true) } ?: NONE
    }
}
