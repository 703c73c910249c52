package channel

enum class ChannelType(val value: String) {
    OPEN("open"),
    GROUP("group");

    companion object {
        /** Matches ignoring case; unknown or null values give GROUP. */
        fun from(value: String?): ChannelType = values().find { it.value.equals(value, ignoreCase = true) } ?: GROUP

        fun fromString(value: String?): ChannelType = from(value)
    }
}
