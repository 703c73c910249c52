/*
 * Value object carrying the start and end timestamps and the counts of the previous and next
 * ranges for one channel. Equality and hashing are defined by those values.
 */
package app.channel.query

import channel.ChannelType
import app.common.util.HashUtils

class GapCheckParams(
    val channelUrl: String,
    val channelType: ChannelType,
    val prevStartTs: Long,
    val prevEndTs: Long,
    val prevCount: Int,
    val nextStartTs: Long,
    val nextEndTs: Long,
    val nextCount: Int,
) {
    /**
     * channelType is left out, so two params that differ only in channel type are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GapCheckParams) return false

        if (channelUrl != other.channelUrl) return false
        if (prevStartTs != other.prevStartTs) return false
        if (prevEndTs != other.prevEndTs) return false
        if (prevCount != other.prevCount) return false
        if (nextStartTs != other.nextStartTs) return false
        if (nextEndTs != other.nextEndTs) return false
        if (nextCount != other.nextCount) return false

        return true
    }

    /**
     * Hashes exactly the seven fields that equals compares, so equal objects get equal hash codes.
     */
    override fun hashCode(): Int {
        return HashUtils.hash(
            channelUrl,
            prevStartTs,
            prevEndTs,
            prevCount,
            nextStartTs,
            nextEndTs,
            nextCount,
        )
    }

    /**
     * Unlike equals, the string includes channelType.
     */
    override fun toString(): String {
        return "GapCheckParams(" +
            "channelUrl=$channelUrl, " +
            "channelType=$channelType, " +
            "prevStartTs=$prevStartTs, " +
            "prevEndTs=$prevEndTs, " +
            "prevCount=$prevCount, " +
            "nextStartTs=$nextStartTs, " +
            "nextEndTs=$nextEndTs, " +
            "nextCount=$nextCount" +
            ")"
    }
}
