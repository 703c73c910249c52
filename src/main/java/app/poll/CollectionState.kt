package app.poll

import app.chat2.ChatConfig
import com.sendbird.android.shadow.com.google.gson.JsonObject
import poll.Poll
import session2.RequestSender

/**
 * The engine's poll manager: reads the polls that messages carry and keeps the poll cache
 * (PollDataSourceImpl) in step with the copies that arrive.
 */
class CollectionState internal constructor(
    private val context: ChatConfig,
    private val requestQueue: RequestSender,
    private val pollCache: PollDataSourceImpl
) {

    /**
     * The poll in [obj]. With [store] it is also written to the poll cache, and the stored poll
     * (the newer of it and the cached copy) is returned.
     */
    fun parsePoll(obj: JsonObject, store: Boolean): Poll {
        val poll = Poll.newInstance(obj)
        return if (store) updatePoll(poll) else poll
    }

    /**
     * Writes [poll] to the poll cache; the result is the stored poll, or [poll] itself when the
     * cache is off.
     */
    fun updatePoll(poll: Poll): Poll = pollCache.transitionPoll(poll)
}
