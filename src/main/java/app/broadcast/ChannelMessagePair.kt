package app.broadcast

import channel.ChannelType

/** A deleted channel as SendPairBroadcast hands it on: its URL and type. */
internal data class ChannelMessagePair(val channelUrl: String, val channelType: ChannelType)
