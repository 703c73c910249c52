package com.quavivik.services.driver.fcm

import android.content.Context
import com.google.firebase.messaging.n0_2
import nk.f_2

class FirebaseMessagingServiceSendBird : f_2<n0_2>() {
    override fun onMessageReceived(context: Context, remoteMessage: n0_2) {
    }
}
