package chat.message

enum class PushDeliveryOption(val value: String) {
    DEFAULT("default"),
    SUPPRESS("suppress");

    companion object {
        /** Matches ignoring case; unknown or null values give DEFAULT. */
        fun fromValue(value: String?): PushDeliveryOption = values().find { it.value.equals(value, ignoreCase = true) } ?: DEFAULT
    }
}
