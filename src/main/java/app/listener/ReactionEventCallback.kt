package app.listener

import chat.message.ReactionEvent
import com.sendbird.android.exception.SendbirdException

/**
 * An interface for a callback returning a [ReactionEvent].
 */
@JvmSuppressWildcards
fun interface ReactionEventCallback {

    /**
     * @param reactionEvent A [ReactionEvent] object.
     * @param e         The [SendbirdException] object.
     */
    fun onReactionEventReceived(reactionEvent: ReactionEvent?, e: SendbirdException?)

}
