package app.poll

import app.chat2.ChatConfig
import com.sendbird.android.shadow.com.google.gson.JsonObject
import poll.Poll
import session2.RequestSender

/**
 * The engine's polls as messages carry them: a poll read from the server goes through the poll cache, which keeps
 * the newest state of each poll, and a message shows that state.
 */
internal class CollectionState(
    private val context: ChatConfig,
    private val requestQueue: RequestSender,
    private val pollCache: PollDataSourceImpl
) {
    /** The poll in [json]; one read from the local cache is taken as it is. */
    fun parsePoll(json: JsonObject, fromCache: Boolean): Poll {
        val poll = Poll.newInstance(json)
        return if (fromCache || !context.isLocalCacheEnabled) poll else pollCache.transitionPoll(poll)
    }

    /** The poll merged into the cache: the state a message with it shows. */
    fun updatePoll(poll: Poll): Poll? = pollCache.transitionPoll(poll)
}
