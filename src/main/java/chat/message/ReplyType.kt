package chat.message

enum class ReplyType(val value: String) {
    NONE("none"),
    ALL("all"),
    ONLY_REPLY_TO_CHANNEL("only_reply_to_channel");

    companion object {
        /** Matches ignoring case; unknown or null values give NONE. */
        fun fromValue(value: String?): ReplyType = values().find { it.value.equals(value, ignoreCase = true) } ?: NONE
    }
}
