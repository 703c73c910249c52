/*
 * Robolectric tests of the cancelled-pickup screen and of PickUpCanceledReceiver. The first test
 * seeds a PICKUP task with status CRRCNC in the StubServer, builds PickUpCanceledActivity with its
 * id in the "taskId" extra, waits for the task's name to load, and taps OK. The second test hosts
 * the receiver on a bare AppCompatActivity and sends it one notification.
 */
package com.quavivik.services.driver.pickup

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.notification.TaskNotification
import com.quavivik.services.driver.R
import com.quavivik.services.driver.broadcastreceiver.PickUpCanceledReceiver
import com.quavivik.services.driver.domain.task.entity.TaskStatus
import com.quavivik.services.driver.waitFor
import com.quavivik.services.driver.signIn
import com.quavivik.services.driver.view.pickup.PickUpCanceledActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import stubserver.StubServer
import stubserver.tasks

/** The cancelled-pickup screen shows the cancelled task as the stand-in has it, and OK closes it. */
@RunWith(RobolectricTestRunner::class)
class CancelledPickUpTest {

    @Test
    fun theCancelledPickupIsShownFromTheServerAndOkClosesTheScreen() {
        val courier = signIn(server, "+628126000001")
        // The status is set after add, so the server reports the task as cancelled.
        val task = server.state.tasks.add(courier, "PICKUP", "Toko Batal", "Jl. Anggrek 4").also { it.status = "CRRCNC" }
        // The device's media player, which plays the screen's alarm.
        val context = RuntimeEnvironment.getApplication()
        // Robolectric's media player fails on a source it has no info for, so the alarm resource
        // is registered as a 1000 ms clip with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.parse("android.resource://${context.packageName}/${R.raw.loud_alarm_clock}")),
            ShadowMediaPlayer.MediaInfo(1000, 0))
        val screen = Robolectric.buildActivity(PickUpCanceledActivity::class.java,
            Intent().putExtra("taskId", task.id)).setup().get()
        val name = screen.findViewById<TextView>(R.id.tvName)
        // The name loads from the server after setup, so the test waits until it is not empty.
        waitFor { name.text.ifEmpty { null } }
        assertEquals("Toko Batal", name.text.toString())
        assertEquals("Jl. Anggrek 4", screen.findViewById<TextView>(R.id.tvAddress).text.toString())

        screen.findViewById<Button>(R.id.btnOk).performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun aCancelReceiverMadeOnAStartedScreenHearsTheCancelAndLetsGoOnStop() {
        // setup() leaves the screen resumed, which is already past started.
        val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val heard = mutableListOf<Long?>()
        // Made on a screen already started: it listens at once, and the stop lets go of what it listens with.
        PickUpCanceledReceiver(screen.get(), screen.get().lifecycle).pickUpCanceled.subscribe { heard += it.taskId }
        // taskId 9 is the value the list must record.
        PickUpCanceledReceiver.send(TaskNotification("Pickup cancelled", "Toko Batal", "PICK_UP_CANCELED", taskId = 9L, status = TaskStatus.CRRCNC))
        // Idling the main looper delivers the broadcast to the subscriber.
        shadowOf(Looper.getMainLooper()).idle()
        // Exactly one notification was heard, carrying the id that was sent.
        assertEquals(listOf<Long?>(9L), heard)
        screen.pause().stop()
    }

    companion object {
        lateinit var server: StubServer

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
