package chat.message

enum class MentionType(val value: String) {
    USERS("users"),
    CHANNEL("channel");

    companion object {
        /** Matches ignoring case; unknown or null values give USERS. */
        fun fromValue(value: String?): MentionType = values().find { it.value.equals(value, ignoreCase = true) } ?: USERS
    }
}
