/*
 * Declares poll operations: lookup by id, transition, applying broadcast and feedback events, a
 * pending check, and flush.
 */
package app.db2

import poll.BroadcastEvent
import poll.FeedbackEvent
import poll.Poll

internal interface PendingStateHandler {
    fun findPollState(pollId: Long): Poll?
    fun transitionPoll(poll: Poll): Poll
    fun handleEvent(event: BroadcastEvent): Poll?
    fun hasPending(): Boolean
    fun handleGroupEvent(event: FeedbackEvent): Poll?
    fun flush()
}
