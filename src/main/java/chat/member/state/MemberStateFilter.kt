package chat.member.state

enum class MemberStateFilter(val value: String) {
    ALL("all");

    companion object {
        /** Matches ignoring case; unknown or null values give ALL. */
        fun fromValue(value: String?): MemberStateFilter = values().find { it.value.equals(value, ignoreCase = true) } ?: ALL
    }
}
