package app.poll

import app.chat2.ChatConfig
import com.sendbird.android.shadow.com.google.gson.JsonObject
import poll.Poll
import session2.RequestSender

/**
 * The engine's poll manager: reads the polls that messages carry and keeps the poll cache up to date with them.
 */
internal class CollectionState(
    private val context: ChatConfig,
    private val requestQueue: RequestSender,
    private val pollCache: PollDataSourceImpl,
) {
    /** The poll of [obj]; one that did not come from the local cache ([fromCache] false) is stored in it. */
    fun parsePoll(obj: JsonObject, fromCache: Boolean): Poll {
        val poll = Poll.newInstance(obj)
        return if (fromCache) poll else updatePoll(poll)
    }

    /** Stores [poll] in the cache, merged with a stored one of the same id; returns what is stored. */
    fun updatePoll(poll: Poll): Poll = pollCache.transitionPoll(poll) ?: poll
}
