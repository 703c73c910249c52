/*
 * Computes the newest createdAt, the oldest createdAt and the span between them for a message
 * collection. These are exposed as extensions and through MessageTimestamps, which only delegates
 * to them.
 */
package app.collection

import chat.logger.Logger
import chat.message.BaseMessage
import kotlin.math.max
import kotlin.math.min

/**
 * Gets oldest/latest/range timestamp of the collection
 */
internal fun Collection<BaseMessage>.getLatestTs(): Long = run {
    Logger.dev("getLatestTs(). size: $size")
    // Only the first and last elements are compared, so the collection is assumed to be ordered by
    // createdAt in either direction. An empty collection gives 0.
    if (isEmpty()) 0L else (first() to last()).also {
        Logger.dev("getLatestTs(). firstMessage: [${it.first.messageId}/${it.first.createdAt}], lastMessage: [${it.second.messageId}/${it.second.createdAt}]")
    }.run {
        max(first.createdAt, second.createdAt)
    }
}

internal fun Collection<BaseMessage>.getOldestTs(): Long = run {
    Logger.dev("getOldestTs(). size: $size")
    // An empty collection gives Long.MAX_VALUE. For example, createdAt values 300, 200, 100 give
    // min(300, 100) = 100.
    if (isEmpty()) Long.MAX_VALUE else (first() to last()).also {
        Logger.dev("getOldest(). firstMessage: [${it.first.messageId}/${it.first.createdAt}], lastMessage: [${it.second.messageId}/${it.second.createdAt}]")
    }.run {
        min(first.createdAt, second.createdAt)
    }
}

internal fun Collection<BaseMessage>.getTsRange(): LongRange = run {
    // For an empty collection this is Long.MAX_VALUE..0, which is an empty range.
    getOldestTs()..getLatestTs()
}

/** The name under which the collections call these helpers. */
internal object MessageTimestamps {
    fun getLatestTs(messages: Collection<BaseMessage>): Long = messages.getLatestTs()

    fun getOldestTs(messages: Collection<BaseMessage>): Long = messages.getOldestTs()

    fun getTsRange(messages: Collection<BaseMessage>): LongRange = messages.getTsRange()
}
