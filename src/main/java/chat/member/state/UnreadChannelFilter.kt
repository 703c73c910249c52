package chat.member.state

enum class UnreadChannelFilter(val value: String) {
    ALL("all"),
    UNREAD_MESSAGE("unread_message");

    companion object {
        /** Matches ignoring case; unknown or null values give ALL. */
        fun fromValue(value: String?): UnreadChannelFilter = values().find { it.value.equals(value, ignoreCase = true) } ?: ALL
    }
}
