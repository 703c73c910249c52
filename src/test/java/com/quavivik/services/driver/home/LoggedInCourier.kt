package com.quavivik.services.driver.home

import android.app.Activity
import android.os.Looper
import app.analytics.MixpanelTracker
import app.viewmodel.LoginViewModel
import app.viewmodel.LoginViewModelFactory
import com.quavivik.services.driver.view.main.MainActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import java.time.Duration

/**
 * A courier of the server stand-in, signed in as the login screen signs in (the app's own
 * LoginViewModel from App's graph stores the session, the profile and master data), then the main
 * screen as the splash screen opens it.
 */
object LoggedInCourier {
    const val PHONE = "+628123456789"
    const val PASSWORD = "courier123"

    fun logIn(server: StubServer, phone: String = PHONE) {
        if (server.state.courier(phone) == null) server.state.addCourier(phone, PASSWORD, "Demo Courier")
        val login = LoginViewModelFactory(MixpanelTracker()).create(LoginViewModel::class.java)
        login.login(phone, PASSWORD)
        settleUntil { login.masterDataState.value?.status?.name == "SUCCESS" }
            ?: error("log-in did not finish: ${login.loginState.value?.exception ?: login.masterDataState.value?.exception}")
    }

    fun mainActivity(): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java).setup().get().also { settle() }

    /** Lets the main thread and the app's background work run until [done] holds (null if it never does). */
    fun settleUntil(done: () -> Boolean): Unit? {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return Unit
            Thread.sleep(20)
        }
        return null
    }

    fun settle(millis: Long = 600) {
        repeat((millis / 50).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    fun <T : Activity> T.text(id: Int): String = findViewById<android.widget.TextView>(id).text.toString()
}
