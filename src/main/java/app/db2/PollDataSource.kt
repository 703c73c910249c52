/*
 * Keeps cached polls in step with poll events through the PollDao held by DatabaseHolder, and runs
 * each read or write through addDbJob. A broadcast event either marks the cached poll removed or
 * stores the event's copy. A feedback event applies votes to the cached options and stores the
 * poll only when some option changed. Events for polls that are not cached return null.
 */
package app.db2

import app.chat2.ChatConfig
import chat.logger.Logger
import dao.PollDao
import poll.BroadcastEvent
import poll.FeedbackEvent
import poll.Poll
import poll.PollEventType

internal class PollDataSource(
    override val chatContext: ChatConfig,
    override val database: DatabaseHolder
) : BaseDataSource<PollDao>(chatContext, database), PendingStateHandler {
    /**
     * This is read on every access, so it follows whatever DatabaseHolder currently holds,
     * including null.
     */
    override val dao: PollDao? get() = database.pollDao

    override fun handleEvent(event: BroadcastEvent): Poll? {
        Logger.dev(">> PollDataSource::updatePollUpdateEvent(): $event")
        return addDbJob(null) {
            val result = it.get(event.poll.id) ?: return@addDbJob null
            when (event.eventType) {
                PollEventType.REMOVED -> {
                    it.upsert(result.asRemoved())
                }
                else -> {
                    // A false or null newer-check stores the event's poll in place of the cached
                    // one; on true the merged cached poll is returned as is.
                    if (result.isNewerThan(event.poll) != true) {
                        it.upsert(event.poll)
                    } else {
                        result
                    }
                }
            }
        }
    }

    override fun handleGroupEvent(event: FeedbackEvent): Poll? {
        Logger.dev(">> PollDataSource::updatePollVoteEvent(): $event")
        return addDbJob(null) { dao ->
            val poll = dao.get(event.pollId) ?: return@addDbJob null
            // Without details there are no options to apply votes to, so the cached poll is
            // returned unchanged and a warning is logged.
            val details = poll.details ?: run {
                Logger.warn("cached poll detail is empty")
                return@addDbJob poll
            }
            var applied = false
            for (option in details.options) {
                // The infix or does not short-circuit, so applyVote still runs on every option
                // after an earlier one has applied.
                applied = applied or option.applyVote(event)
            }
            if (applied) {
                dao.upsert(poll)
            } else poll
        }
    }

    override fun flush() = Unit

    override fun findPollState(pollId: Long): Poll? {
        Logger.dev(">> PollDataSource::getPoll(pollId: $pollId)")
        return addDbJob(null) {
            it.get(pollId)
        }
    }

    override fun transitionPoll(poll: Poll): Poll {
        Logger.dev(">> PollDataSource::upsertPoll(poll: $poll)")
        return addDbJob(poll) {
            it.upsert(poll)
        }
    }

    override fun hasPending(): Boolean {
        Logger.dev(">> PollDataSource::clearAll()")
        return addDbJobForced(true, true) {
            // Removes every cached poll; the job then yields true.
            it.clear()
            return@addDbJobForced true
        }
    }
}
