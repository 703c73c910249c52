package com.quavivik.services.driver.leave

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import app.leave.LeaveFormViewModel
import app.leave.LeaveViewModelFactory
import app.result.Resource
import app.result.ResourceStatus
import com.quavivik.services.driver.signIn
import com.quavivik.services.driver.view.leave.LeaveActivity
import courier.leave.HistoryLeave
import java.util.Date
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import stubserver.leaves

/**
 * Requesting leave and the leave history with its cancel, from the app's start: the courier signed
 * in, the leave screen (LeaveActivity, as the Account screen opens it) and the form view model it
 * shares with its form and history tabs, against the server stand-in's LeaveArea.
 */
@RunWith(RobolectricTestRunner::class)
class LeaveJobsTest {
    private val tomorrow = Date(System.currentTimeMillis() + 24 * 3600 * 1000L)

    private fun leaveFormOf(phone: String): LeaveFormViewModel {
        server.state.addCourier(phone, "courier123", "Courier $phone")
        signIn(phone, "courier123")
        val screen = Robolectric.buildActivity(LeaveActivity::class.java).setup().get()
        return ViewModelProvider(screen, LeaveViewModelFactory())[LeaveFormViewModel::class.java]
    }

    @Test
    fun requestLeaveIsRefusedWithoutAReasonOrWithTheEndBeforeTheStartAndSubmittedWhenFilled() {
        val leave = leaveFormOf("+628123000001")
        val form = leave.leaveForms.single().apply { date = tomorrow; customLeave = true; startHour = "13:00"; endHour = "16:00" }
        assertFalse(leave.isAllFormsValid())
        form.reason = "Family event"
        form.endHour = "10:00"
        assertFalse(leave.isAllFormsValid())
        form.endHour = "16:00"
        assertTrue(leave.isAllFormsValid())

        leave.submitLeaveForms()
        assertEquals(ResourceStatus.SUCCESS, settled(leave.submitResult).status)
        val kept = server.state.leaves.single { it.reason == "Family event" }
        assertEquals("WAITING" to "13:00", kept.status to kept.startTime)
    }

    @Test
    fun leaveHistoryShowsTheSubmittedLeaveAndItsCancel() {
        val leave = leaveFormOf("+628123000002")
        leave.leaveForms.single().apply { date = tomorrow; reason = "Doctor visit" }
        leave.submitLeaveForms()
        settled(leave.submitResult)
        leave.loadHistory(1)
        val waiting = settled(leave.historyResult).data!!.data.single()
        assertEquals(HistoryLeave.LeaveStatus.WAITING, waiting.status)

        leave.cancelLeave(waiting.courierLeaveId)
        assertEquals(ResourceStatus.SUCCESS, settled(leave.cancelResult).status)
        leave.loadHistory(1)
        assertEquals(HistoryLeave.LeaveStatus.CANCELED, settled(leave.historyResult).data!!.data.single().status)
        leave.cancelLeave(waiting.courierLeaveId)
        assertEquals(ResourceStatus.ERROR, settled(leave.cancelResult).status)
    }

    /** The first value after LOADING, as the screen's observer gets it. */
    private fun <T> settled(live: LiveData<Resource<T>>): Resource<T> {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            live.value?.takeIf { it.status != ResourceStatus.LOADING }?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("no result")
    }

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic
        fun startServer() {
            server = StubServer().start()
            System.setProperty("app.api.base", server.baseUrl)
        }

        @AfterClass @JvmStatic
        fun stop() = server.stop()
    }
}
