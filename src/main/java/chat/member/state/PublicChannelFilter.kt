package chat.member.state

enum class PublicChannelFilter(val value: String) {
    ALL("all"),
    PUBLIC("public"),
    PRIVATE("private");

    companion object {
        /** Matches ignoring case; unknown or null values give ALL. */
        fun fromValue(value: String?): PublicChannelFilter = values().find { it.value.equals(value, ignoreCase = true) } ?: ALL
    }
}
