package messagesync

import chat.logger.LogTag
import chat.logger.Logger
import chat.message.BaseMessage
import kotlin.math.max
import kotlin.math.min

/**
 * Represents the metadata of a group of messages, describing whether all previous messages of a chunk have been synced or not.
 *
 * @param prevSyncDone indicates whether all messages before current chunk have been synced.
 *
 */
internal class MessageChunk(
    oldestTs: Long,
    latestTs: Long,
    var prevSyncDone: Boolean
) {
    var oldestTs: Long = oldestTs
        private set
    var latestTs: Long = latestTs
        private set

    /**
     * Check if the current chunk intersects with the given chunk.
     *
     * @param target Chunk to check intersection against.
     * @return `true` if the chunks intersect, `false` otherwise.
     */
    private fun intersects(target: MessageChunk): Boolean {
        // Ranges are closed, so touching ends intersect: [10-20] and [20-30] merge, while [10-20]
        // and [21-30] do not.
        return if (oldestTs <= target.oldestTs) {
            latestTs >= target.oldestTs
        } else {
            oldestTs <= target.latestTs
        }
    }

    fun containsTimestamp(ts: Long): Boolean {
        return oldestTs <= ts && latestTs >= ts
    }

    /**
     * Checks if the time range of the current chunk contains the given list of messages.
     *
     * @param list List of messages to check for.
     * @return `true` if current chunk contains, `false` otherwise.
     */
    fun containsMessages(list: List<BaseMessage>): Boolean {
        if (list.isEmpty()) return false
        // Only the first and last createdAt are read, so the list must be sorted, in either order.
        val oldest = min(list.first().createdAt, list.last().createdAt)
        val latest = max(list.first().createdAt, list.last().createdAt)
        return oldestTs <= oldest && latestTs >= latest
    }

    fun formatRange(): String {
        return "[$oldestTs-$latestTs]"
    }

    /**
     * Merges the given chunk into the current chunk.
     *
     * @param target Chunk to be merged.
     * @return `true` if merge was successful, `false` if chunks do not intersect.
     */
    fun merge(target: MessageChunk): Boolean {
        Logger.info(LogTag.MESSAGE_SYNC, "merge $this with target $target, intersects : ${intersects(target)}")
        if (intersects(target)) {
            // The merged start comes from the chunk with the older start, so that chunk's flag
            // describes what lies before it. [5-15, done] merged into [10-20, not done] gives
            // [5-20, done]. On equal starts, either chunk being done is enough.
            prevSyncDone = if (target.oldestTs < oldestTs) target.prevSyncDone else if (target.oldestTs > oldestTs) this.prevSyncDone else this.prevSyncDone || target.prevSyncDone

            oldestTs = minOf(oldestTs, target.oldestTs)
            latestTs = maxOf(latestTs, target.latestTs)
            return true
        }

        return false
    }

    override fun toString(): String {
        return "MessageChunk(range=${formatRange()}, prevSyncDone=$prevSyncDone)"
    }

    companion object {
        /**
         * Returns null for an empty list. prevSyncDone is true only when hasPrev is false.
         */
        @JvmStatic
        fun fromMessages(messages: List<BaseMessage>, hasPrev: Boolean = true) = if (messages.isEmpty()) null else MessageChunk(
            minOf(messages.first().createdAt, messages.last().createdAt),
            maxOf(messages.first().createdAt, messages.last().createdAt),
            !hasPrev
        )
    }
}
