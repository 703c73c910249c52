package api

/**
 * The chat server's REST paths, as format strings: each %s takes, in order, the URL-encoded channel URL, user id,
 * message id or push provider and token that the constant's name lists. The one enum for the engine's
 * ApiEndpoint, ChannelEndpoint, ApiPath and Endpoint names.
 */
enum class ApiEndpoint(private val path: String) {
    GROUPCHANNELS("group_channels"),
    GROUPCHANNELS_CHANNELURL("group_channels/%s"),
    GROUPCHANNELS_CHANNELURL_INVITE("group_channels/%s/invite"),
    GROUPCHANNELS_CHANNELURL_LEAVE("group_channels/%s/leave"),
    GROUPCHANNELS_CHANNELURL_FREEZE("group_channels/%s/freeze"),
    GROUPCHANNELS_CHANNELURL_BAN("group_channels/%s/ban"),
    GROUPCHANNELS_CHANNELURL_OPERATORS("group_channels/%s/operators"),
    GROUPCHANNELS_CHANNELURL_BAN_USERID("group_channels/%s/ban/%s"),
    GROUPCHANNELS_CHANNELURL_MUTE("group_channels/%s/mute"),
    GROUPCHANNELS_CHANNELURL_MUTE_USERID("group_channels/%s/mute/%s"),
    GROUPCHANNELS_CHANNELURL_MESSAGES("group_channels/%s/messages"),
    GROUPCHANNELS_CHANNELURL_MESSAGES_GAP("group_channels/%s/messages_gap"),
    GROUPCHANNELS_CHANNELURL_MESSAGES_CHANGELOGS("group_channels/%s/messages/changelogs"),
    GROUPCHANNELS_CHANNELURL_MESSAGES_MESSAGEID("group_channels/%s/messages/%s"),
    GROUPCHANNELS_CHANNELURL_MESSAGES_MESSAGEID_REACTIONS("group_channels/%s/messages/%s/reactions"),
    OPENCHANNELS_CHANNELURL("open_channels/%s"),
    OPENCHANNELS_CHANNELURL_OPERATORS("open_channels/%s/operators"),
    OPENCHANNELS_CHANNELURL_BAN("open_channels/%s/ban"),
    OPENCHANNELS_CHANNELURL_BAN_USERID("open_channels/%s/ban/%s"),
    OPENCHANNELS_CHANNELURL_MUTE("open_channels/%s/mute"),
    OPENCHANNELS_CHANNELURL_MUTE_USERID("open_channels/%s/mute/%s"),
    OPENCHANNELS_CHANNELURL_MESSAGES("open_channels/%s/messages"),
    OPENCHANNELS_CHANNELURL_MESSAGES_CHANGELOGS("open_channels/%s/messages/changelogs"),
    OPENCHANNELS_CHANNELURL_MESSAGES_MESSAGEID("open_channels/%s/messages/%s"),
    OPENCHANNELS_CHANNELURL_MESSAGES_MESSAGEID_REACTIONS("open_channels/%s/messages/%s/reactions"),
    USERS_USERID_MYGROUPCHANNELS("users/%s/my_group_channels"),
    STATISTICS("statistics"),
    USERS_USERID_MYGROUPCHANNELS_CHANGELOGS("users/%s/my_group_channels/changelogs"),
    USERS_USERID_PUSH("users/%s/push"),
    USERS_USERID_PUSH_REGISTER("users/%s/push/%s"),
    USERS_USERID_PUSH_UNREGISTER("users/%s/push/%s/%s"),
    USERS_USERID_PUSHPREFERENCE("users/%s/push_preference"),
    USERS_USERID_PUSHPREFERENCE_CHANNELURL("users/%s/push_preference/%s"),
    STORAGE_FILE("storage/file");

    /** The path as apps call it. */
    fun publicUrl(): String = "/v3/$path"

    /** The path as the engine calls it for itself (internal) or for the app. */
    fun url(isInternal: Boolean): String = if (isInternal) "/v3/sdk/$path" else publicUrl()
}
