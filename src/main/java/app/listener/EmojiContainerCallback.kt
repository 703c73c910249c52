package app.listener

import chat.message.EmojiContainer
import com.sendbird.android.exception.SendbirdException

/**
 * An interface for a callback returning an `EmojiContainer`.
 */
@JvmSuppressWildcards
interface EmojiContainerCallback {

    /**
     * @param emojiContainer An instance of `EmojiContainer`.
     * @param e          The [SendbirdException] object.
     */
    fun onEmojiContainerLoaded(emojiContainer: EmojiContainer, e: SendbirdException?)

}
