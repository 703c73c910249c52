/*
 * Subclasses f_2 for RemoteMessage and overrides its onMessageReceived handler, which receives a
 * Context and the message.
 */
package com.quavivik.services.driver.fcm

import android.content.Context
import com.google.firebase.messaging.RemoteMessage
import nk.f_2

class FirebaseMessagingServiceSendBird : f_2<RemoteMessage>() {
    override fun onMessageReceived(context: Context, remoteMessage: RemoteMessage) {
    }
}
