package chat.member.state

enum class SearchField(val value: String) {
    MEMBER_NICKNAME("member_nickname"),
    CHANNEL_NAME("channel_name");

    companion object {
        /** Matches ignoring case; unknown or null values give null. */
        fun fromValue(value: String?): SearchField? = values().find { it.value.equals(value, ignoreCase = true) }
    }
}
