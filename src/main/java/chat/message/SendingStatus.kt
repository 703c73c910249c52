package chat.message

enum class SendingStatus(val value: String) {
    NONE("none"),
    PENDING("pending"),
    FAILED("failed"),
    SUCCEEDED("succeeded"),
    CANCELED("canceled");

    companion object {
        /** Matches ignoring case; unknown or null values give NONE. */
        fun fromValue(value: String?): SendingStatus = values().find { it.value.equals(value, ignoreCase = true) } ?: NONE
    }
}
