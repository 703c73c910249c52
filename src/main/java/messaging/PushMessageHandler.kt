/*
 * Push message handler whose message callback has an empty body, so it takes no action.
 */
package messaging

import android.content.Context
import app.push.BaseMessageHandler
import com.google.firebase.messaging.RemoteMessage

class PushMessageHandler : BaseMessageHandler() {

    override fun handleMessage(context: Context, remoteMessage: RemoteMessage) {}
}
