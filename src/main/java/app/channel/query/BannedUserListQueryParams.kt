package app.channel.query

import channel.ChannelType

/** @suppress */
data class BannedUserListQueryParams @JvmOverloads constructor(
    val channelType: ChannelType,
    val channelUrl: String,
    var limit: Int = 20,
)
