package com.quavivik.services.driver.push

import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import com.quavivik.services.driver.fcm.MyFirebaseMessagingService
import com.quavivik.services.driver.signIn
import com.quavivik.services.driver.waitFor
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.StubServer

/**
 * Issue 17, job 1: the push service as Android creates it (after the courier signed in as the login
 * does), handed what Firebase hands it: a new token, or a message with the data the push server sends.
 */
@RunWith(RobolectricTestRunner::class)
class PushMessagesTest {

    private val app = RuntimeEnvironment.getApplication()

    private fun service() = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()

    @Test
    fun aNewTokenIsSentToTheServer() {
        val courier = signIn(server, "+628125700001")

        service().onNewToken("fcm-token-1")

        assertEquals("fcm-token-1", waitFor { courier.fcmToken })
    }

    companion object {
        lateinit var server: StubServer

        /** A message as the push server sends it: its data keys. */
        fun push(vararg data: Pair<String, String>) = RemoteMessage(Bundle().apply {
            putLong("google.sent_time", System.currentTimeMillis())
            data.forEach { (key, value) -> putString(key, value) }
        })

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StubServer().start()
            System.setProperty("app.api.base", server.baseUrl)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }
}
