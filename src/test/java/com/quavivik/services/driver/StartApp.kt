package com.quavivik.services.driver

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubserver.StubServer
import java.io.File

/**
 * The start command (README "Starting the app"): `mvn -B -o test -Dtest=StartApp`. Starts the app
 * as Android does (the manifest's application, then its launcher activity) against the server
 * stand-in, follows the activities it starts, and prints where it got: the activity, its visible
 * texts and a screenshot under target/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val context = RuntimeEnvironment.getApplication()
        var intent: Intent? = context.packageManager.getLaunchIntentForPackage(context.packageName)
        var activity: Activity? = null
        // Each started activity is run in its turn, up to a few hops (splash, then login or main).
        repeat(4) {
            val next = intent ?: return@repeat
            val type = Class.forName(next.component!!.className).asSubclass(Activity::class.java)
            activity = Robolectric.buildActivity(type, next).setup().get()
            intent = waitForNextActivity()
        }
        report(activity!!)
    }

    /** Lets the screen's own timers and background work run for a while, then takes what it started. */
    private fun waitForNextActivity(): Intent? {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            Thread.sleep(100)
            app.nextStartedActivity?.let { return it }
        }
        return null
    }

    companion object {
        private lateinit var server: StubServer

        /** The server starts, and the app's base URLs point at it, before the application is created. */
        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StubServer().start()
            server.state.addCourier("+628123456789", "courier123", "Demo Courier")
            System.setProperty("app.api.base", server.baseUrl)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    private fun report(activity: Activity) {
        val root = activity.window.decorView.rootView
        println("Started: ${activity.javaClass.name}")
        texts(root).forEach { println("  text: $it") }
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/start-app.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView -> listOfNotNull((view.text?.toString() ?: "").ifBlank { view.hint?.toString() }?.takeIf { it.isNotBlank() })
        else -> emptyList()
    }
}
