package channel

enum class SuperChannelFilter(val value: String) {
    ALL("all"),
    SUPER_CHANNEL_ONLY("super_channel_only"),
    NONSUPER_CHANNEL_ONLY("nonsuper_channel_only"),
    BROADCAST_CHANNEL_ONLY("broadcast_channel_only");

    companion object {
        /** Matches ignoring case; unknown or null values give ALL. */
        fun fromValue(value: String?): SuperChannelFilter = values().find { it.value.equals(value, ignoreCase = true) } ?: ALL
    }
}
