package app.listener

import chat.message.FileMessage
import com.sendbird.android.exception.SendbirdException

/**
 * An interface for a callback returning a [FileMessage].
 */
@JvmSuppressWildcards
fun interface MessageResultCallback {

    /**
     * @param message The [FileMessage] object.
     * @param e    The [SendbirdException] object.
     */
    fun onMessageCompleted(message: FileMessage?, e: SendbirdException?)

}
