/*
 * Holds the messages before and after a gap, their has-more flags, and the upsert changes.
 */
package app.db2

import chat.message.BaseMessage

internal data class GapCheckResult(
    val prevMessages: List<BaseMessage>,
    val nextMessages: List<BaseMessage>,
    val prevHasMore: Boolean,
    val nextHasMore: Boolean,
    val upsertResults: List<MessageChange>
)
