package app.push

import android.content.Context
import com.google.firebase.messaging.RemoteMessage

/**
 * The app's handler for chat push messages, registered with the push helper at start.
 */
abstract class BaseMessageHandler {

    /** Handles one push message that the chat server sent. */
    abstract fun handleMessage(context: Context, remoteMessage: RemoteMessage)
}
