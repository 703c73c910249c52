package chat.member.state

import app.chat.SortOrder

/** Order of a group channel list; [numValue] is the form kept in the local preferences. */
enum class ChannelOrder(val value: String, val numValue: Int) {
    CHRONOLOGICAL("chronological", 0),
    LATEST_LAST_MESSAGE("latest_last_message", 1),
    CHANNEL_NAME_ALPHABETICAL("channel_name_alphabetical", 2),
    METADATA_VALUE_ALPHABETICAL("metadata_value_alphabetical", 3);

    /** Newest first for the time orders, A to Z for the alphabetical ones (the cache's ORDER BY). */
    val channelSortOrder: SortOrder
        get() = if (this == CHRONOLOGICAL || this == LATEST_LAST_MESSAGE) SortOrder.DESC else SortOrder.ASC

    companion object {
        /** Matches ignoring case; unknown or null values give LATEST_LAST_MESSAGE. */
        fun fromValue(value: String?): ChannelOrder =
            values().find { it.value.equals(value, ignoreCase = true) } ?: LATEST_LAST_MESSAGE

        fun fromNumValue(numValue: Int): ChannelOrder? = values().find { it.numValue == numValue }
    }
}
