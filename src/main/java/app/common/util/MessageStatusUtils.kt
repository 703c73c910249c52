/*
 * Keeps the updated message of each change that moved from pending or failed to succeeded, in list
 * order, and drops every other change type.
 */
package app.common.util

import app.db2.MessageChange
import chat.message.BaseMessage

private val SUCCEEDED_TRANSITIONS: Set<MessageChange.ChangeType> = setOf(
    MessageChange.ChangeType.PENDING_TO_SUCCEEDED,
    MessageChange.ChangeType.FAILED_TO_SUCCEEDED
)

fun List<MessageChange>.extractMessages(): List<BaseMessage> {
    return this.filter { it.changeType in SUCCEEDED_TRANSITIONS }
        .map { it.updatedMessage }
}
