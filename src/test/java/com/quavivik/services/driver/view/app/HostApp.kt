package com.quavivik.services.driver.view.app

import android.os.Looper
import app.pickup2.PickUpAlertManager
import com.google.firebase.FirebaseApp
import io.reactivex.plugins.RxJavaPlugins
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import org.robolectric.Shadows.shadowOf
import org.robolectric.TestLifecycleApplication
import session.DriverSession
import stubserver.ChatServer
import stubserver.StubServer

/**
 * The application as this host starts it: on a device, Firebase's init provider (a manifest content
 * provider) starts the default Firebase app before Application.onCreate; Robolectric starts no
 * providers, so this does that first and then runs App.onCreate whole. robolectric.properties names
 * it as the tests' application. App's start signs the courier in to chat through the chat engine, so the engine's
 * server is the chat server stand-in: one for the run, unless a test points app.chat.server at its own.
 *
 * Each test is a new app process, as on a device after a restart, although the tests share one JVM: the
 * process-wide holders start empty, and background work that an earlier test's app scheduled and that ends
 * late (an answer that comes after its test) is not delivered into the next test's app: what comes within a moment
 * is run in the test's own app, what comes later is dropped.
 */
class HostApp : App(), TestLifecycleApplication {
    override fun onCreate() {
        renew(PickUpAlertManager.instance)
        renew(DriverSession.getInstance())
        FirebaseApp.initializeApp(this)
        if (System.getProperty("app.chat.server") == null) System.setProperty("app.chat.server", chat.address)
        super.onCreate()
    }

    override fun beforeTest(method: Method) = Unit

    override fun prepareTest(test: Any) = Unit

    override fun afterTest(method: Method) {
        // Answers the test's requests still wait for come back into its own app, before the next app starts.
        var quietSince = System.currentTimeMillis()
        val end = quietSince + 5_000
        while (System.currentTimeMillis().let { it < end && it - quietSince < 100 }) {
            if (StubServer.inFlight.get() > 0) quietSince = System.currentTimeMillis()
            runCatching { shadowOf(Looper.getMainLooper()).idle() }
            Thread.sleep(10)
        }
        generation++
    }

    private companion object {
        val chat by lazy { ChatServer().start() }

        /** The app process that Rx work is scheduled in; work of an ended one is dropped. */
        @Volatile
        var generation = 0

        init {
            RxJavaPlugins.setScheduleHandler { work ->
                val scheduledIn = generation
                Runnable { if (scheduledIn == generation) work.run() }
            }
        }

        /** Puts the holder's fields back to those of a new holder, as a new process has it. */
        fun renew(holder: Any) {
            val fresh = holder.javaClass.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
            holder.javaClass.declaredFields.filter { !Modifier.isStatic(it.modifiers) }.forEach {
                it.isAccessible = true
                it.set(holder, it.get(fresh))
            }
        }
    }
}
