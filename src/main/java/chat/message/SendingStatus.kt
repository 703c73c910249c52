package chat.message

enum class SendingStatus(val value: String) {
    NONE("none"),
    PENDING("pending"),
    FAILED("failed"),
    SUCCEEDED("succeeded"),
    CANCELED("canceled");

    /** True for a message as the server holds it: sent, or read from the server. */
    val isFromServer: Boolean get() = this == SUCCEEDED

    companion object {
        /** Matches ignoring case; unknown or null values give NONE. */
        fun fromValue(value: String?): SendingStatus = values().find { it.value.equals(value, ignoreCase = true) } ?: NONE
    }
}
