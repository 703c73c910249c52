/*
 * Maps each ChannelOrder to its preference keys for the change-log token, the paging token and the
 * synced URL list. Only LATEST_LAST_MESSAGE and CHANNEL_NAME_ALPHABETICAL get their own keys;
 * every other order shares the chronological ones.
 */
package app.broadcast

import chat.member.state.ChannelOrder

internal fun ChannelOrder.getChangeLogsTokenKey(): String {
    return when (this) {
        ChannelOrder.LATEST_LAST_MESSAGE -> "KEY_LAST_CHANNEL_CHANGELOGS_SYNC_TOKEN_BY_LASTMESSAGE"
        ChannelOrder.CHANNEL_NAME_ALPHABETICAL -> "KEY_LAST_CHANNEL_CHANGELOGS_SYNC_TOKEN_BY_ALPHABETICAL"
        else -> "KEY_LAST_CHANNEL_CHANGELOGS_SYNC_TOKEN_BY_CHRONOLOGICAL"
    }
}

/**
 * Read by createSyncQuery and written after each stored page.
 */
internal fun ChannelOrder.getSyncedTokenKey(): String {
    return when (this) {
        ChannelOrder.LATEST_LAST_MESSAGE -> "KEY_LAST_CHANNEL_SYNCED_TOKEN_FROM_LASTMESSAGE"
        ChannelOrder.CHANNEL_NAME_ALPHABETICAL -> "KEY_LAST_CHANNEL_SYNCED_TOKEN_FROM_ALPHABETICAL"
        else -> "KEY_LAST_CHANNEL_SYNCED_TOKEN_FROM_CHRONOLOGICAL"
    }
}

/**
 * These three keys match the three that loadSyncedUrls reads and markSyncCompleted removes.
 */
internal fun ChannelOrder.getSyncedUrlsKey(): String {
    return when (this) {
        ChannelOrder.LATEST_LAST_MESSAGE -> "KEY_SYNCED_CHANNEL_URLS_BY_LASTMESSAGE"
        ChannelOrder.CHANNEL_NAME_ALPHABETICAL -> "KEY_SYNCED_CHANNEL_URLS_BY_ALPHABETICAL"
        else -> "KEY_SYNCED_CHANNEL_URLS_BY_CHRONOLOGICAL"
    }
}
