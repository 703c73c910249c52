package com.quavivik.services.driver.home

import android.app.Activity
import android.os.Looper
import com.quavivik.services.driver.openMain
import com.quavivik.services.driver.signIn
import com.quavivik.services.driver.tasksLoaded
import com.quavivik.services.driver.view.main.MainActivity
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import java.time.Duration

/**
 * A courier of the server stand-in, signed in as the login screen signs in (SignedInApp's signIn),
 * then the main screen as the splash screen opens it.
 */
object LoggedInCourier {
    const val PHONE = "+628123456789"
    const val PASSWORD = "courier123"

    fun logIn(server: StubServer, phone: String = PHONE) {
        if (server.state.courier(phone) == null) server.state.addCourier(phone, PASSWORD, "Demo Courier")
        signIn(phone, PASSWORD)
    }

    fun mainActivity(): MainActivity =
        openMain().get().also { settle() }.let(::tasksLoaded)

    fun settle(millis: Long = 600) {
        repeat((millis / 50).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    fun <T : Activity> T.text(id: Int): String = findViewById<android.widget.TextView>(id).text.toString()
}
