/*
 * Handles actions tapped on a chat notification. The intent names the action and a channel URL.
 * Mark-as-read and reply each connect through SendbirdUIKit, fetch the GroupChannel, perform the
 * action, disconnect, and then cancel the notification. Each step runs inside the previous step's
 * callback, so the work finishes after onReceive has returned.
 */
package com.quavivik.services.driver.broadcastreceiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.RemoteInput
import app.util2.NotificationHelper
import com.sendbird.uikit.SendbirdUIKit
import app.channel.query.UserMessageCreateParams
import channel.GroupChannel
import com.quavivik.services.driver.view.app.App

class ChatNotificationReceiver : BroadcastReceiver() {

    override fun onReceive(
        context: Context,
        intent: Intent,
    ) {
        val action = intent.getStringExtra("CHAT_EXTRA_ACTION")
        // Without a channel URL, the intent is ignored for every action, and any other action
        // value does nothing.
        val channelUrl = intent.getStringExtra("channel_url") ?: return

        when (action) {
            "MARK_AS_READ_ACTION" -> markChannelAsRead(channelUrl)

            "REPLY_ACTION" -> {
                val message = getReplyText(intent)
                replyToChannel(message, channelUrl)
            }
        }
    }

    private fun getReplyText(intent: Intent): String {
        val remoteInput = RemoteInput.getResultsFromIntent(intent)
        // Reads the text typed into the notification's inline reply field, stored under
        // key_text_reply.
        return remoteInput?.getCharSequence("key_text_reply").toString()
    }

    /**
     * Runs only after disconnect completes, so the notification stays visible until the action has
     * gone through.
     */
    private fun dismissNotification() {
        NotificationHelper.cancelNotification(App.instance, 10)
    }

    private fun markChannelAsRead(channelUrl: String) {
        // The connect and getChannel results other than the channel are ignored. If the lookup
        // yields a null channel, nothing after it runs, including disconnect and dismissal.
        SendbirdUIKit.connect { _, _ ->
            GroupChannel.getChannel(channelUrl) { openChannel, _ ->
                openChannel?.markAsRead { _ ->
                    SendbirdUIKit.disconnect {
                        dismissNotification()
                    }
                }
            }
        }
    }

    private fun replyToChannel(
        message: String,
        channelUrl: String,
    ) {
        // Follows the same chain as markChannelAsRead. The sent message and any error are ignored,
        // and disconnect and dismissal follow either way.
        SendbirdUIKit.connect { _, _ ->
            GroupChannel.getChannel(channelUrl) { openChannel, _ ->
                openChannel?.sendUserMessage(UserMessageCreateParams(message)) { _, _ ->
                    SendbirdUIKit.disconnect {
                        dismissNotification()
                    }
                }
            }
        }
    }
}
