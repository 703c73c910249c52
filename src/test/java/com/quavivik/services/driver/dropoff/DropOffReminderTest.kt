package com.quavivik.services.driver.dropoff

import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.os.PowerManager
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.home.TaskHomeViewModel
import com.quavivik.services.driver.R
import com.quavivik.services.driver.broadcastreceiver.CheckDropOffThresholdReceiver
import com.quavivik.services.driver.domain.dropoff.entity.DropOffParcel
import com.quavivik.services.driver.domain.task.entity.EntityType
import com.quavivik.services.driver.domain.task.entity.ProductType
import com.quavivik.services.driver.domain.task.entity.TaskType
import com.quavivik.services.driver.broadcastreceiver.DropOffReminderReceiver
import com.quavivik.services.driver.service.DropOffReminderService
import com.quavivik.services.driver.signInAndOpenMain
import com.quavivik.services.driver.view.app.App
import com.quavivik.services.driver.waitFor
import java.time.LocalTime
import java.time.format.DateTimeFormatter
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
import stubserver.Courier
import stubserver.DropOffReminder
import stubserver.StubServer
import stubserver.dropOff
import stubserver.tasks

/**
 * The main screen starts DropOffReminderService with the server's reminder times;
 * the alarm it sets, when it goes off near that time while a KVP courier still holds parcels,
 * shows the reminder over the open screen, or a notification while the screen is off.
 */
@RunWith(RobolectricTestRunner::class)
class DropOffReminderTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun theOtherPackReminderAlarmShowsTheReminderOverTheMainScreen() {
        val time = reminderCourier("+628125100001", LocalTime.now())
        val main = signInAndOpenMain("+628125100001")

        fireReminderAlarm()

        val text = waitFor { main.findViewById<TextView>(R.id.snackbar_text)?.text?.toString() }
        assertEquals(app.getString(R.string.dropoff_reminder_time, time), text)
    }

    @Test
    fun aReminderMoreThanAQuarterHourLateShowsNothingAndWithTheScreenOffItIsANotification() {
        reminderCourier("+628125100002", LocalTime.now().minusMinutes(16))
        signInAndOpenMain("+628125100002")
        shadowOf(app.getSystemService(PowerManager::class.java)).turnScreenOn(false)
        val notifications = shadowOf(app.getSystemService(android.app.NotificationManager::class.java))

        // 16 minutes late is outside the reminder's window: nothing shows.
        fireReminderAlarm()
        repeat(50) { waitFor { Unit }; Thread.sleep(10) }
        assertTrue(notifications.allNotifications.isEmpty())

        // At its time, the same alarm posts the notification.
        val time = LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm"))
        DropOffReminderReceiver().onReceive(app, Intent("com.quavivik.services.driver.ACTION_WAKE_UP_IN_REMINDER_DROPOFF_2")
            .putExtra("REMINDER_DROPOFF_NOTES", time))
        val shown = waitFor { notifications.allNotifications.firstOrNull() }
        assertEquals(app.getString(R.string.dropoff_reminder_time, time), shown.extras.getCharSequence("android.text").toString())
    }

    /** A finished pickup's threshold check, the server's reminders holding no count or weight threshold, shows no reminder. */
    @Test
    fun aThresholdCheckWithoutCountOrWeightRemindersShowsNoReminder() {
        reminderCourier("+628125100003", LocalTime.now())
        val home = ViewModelProvider(signInAndOpenMain("+628125100003"))[TaskHomeViewModel::class.java]
        // The parcel as its finished pickup stores it, then the check that finish sends.
        App.getInstance().database.getDropOffParcelDao().insertAll(listOf(DropOffParcel(taskId = 1, taskType = TaskType.PICK_UP,
            entityId = "E-1", entityType = EntityType.PICK_UP, name = "Toko Titip", quantity = 1, productType = ProductType.REGPACK,
            weight = 1.0, subListDropOff = emptyList())))
        CheckDropOffThresholdReceiver.sendCheckThreshold()

        assertEquals(false, waitFor { home.getDropOffShownLive().value })
    }

    /** A KVP courier holding a picked-up parcel, with the server's other-pack reminder at the given time. */
    private fun reminderCourier(phone: String, at: LocalTime): String {
        val courier = Courier(server.state.couriers.size + 1L, phone, "courier123", "Courier KVP", courierType = "KVP")
        server.state.couriers += courier
        server.state.tasks.add(courier, "PICKUP", "Toko Titip", "Jl. Mawar 2").status = "CRRPIC"
        val time = at.format(DateTimeFormatter.ofPattern("HH:mm"))
        server.state.dropOff.reminders.clear()
        server.state.dropOff.reminders += DropOffReminder("R2", "COMMON_PACKAGE_TIME", time, "time")
        return time
    }

    /** Runs the START the main screen sent, then fires the alarm the service set, as the alarm manager does. */
    private fun fireReminderAlarm() {
        val start = waitFor { generateSequence { shadowOf(app).nextStartedService }
            .firstOrNull { it.component?.className == DropOffReminderService::class.java.name } }
        Robolectric.buildService(DropOffReminderService::class.java, start).create().startCommand(0, 1)
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms
            .single { shadowOf(it.operation).savedIntent.component?.className == DropOffReminderReceiver::class.java.name }
        alarm.operation!!.send()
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
