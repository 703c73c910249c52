/*
 * Drives leave requests against a stub server, both through the real screens and through
 * LeaveFormViewModel. leaveScreenOf signs in a new courier, taps the Account tab's leave entry,
 * checks where the intent points, and builds LeaveActivity from it. leaveFormOf takes the view
 * model from that activity's store and starts counting history loads still out. That count lets
 * history() read a result only after every load has answered. The first test fills form rows
 * through the date and time pickers and checks what the server stored. The second test submits,
 * cancels and cancels again through the view model.
 */
package com.quavivik.services.driver.leave

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import app.leave.LeaveFormFragment
import app.leave.LeaveFormViewModel
import app.leave.LeaveViewModelFactory
import app.result.Resource
import app.result.ResourceStatus
import app.ui.binding.LeaveFormItemBinding
import com.quavivik.services.driver.allFragments
import com.quavivik.services.driver.R
import com.quavivik.services.driver.nextScreen
import com.quavivik.services.driver.openTab
import com.quavivik.services.driver.signInAndOpenMain
import com.quavivik.services.driver.task.screens.TaskScreens.settleUntil
import com.quavivik.services.driver.loadsOut
import com.quavivik.services.driver.waitFor
import com.quavivik.services.driver.view.account.AccountFragment
import com.quavivik.services.driver.view.leave.LeaveActivity
import courier.leave.HistoryLeave
import courier.leave.HistoryLeaveList
import java.util.Calendar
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
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer
import stubserver.leaves

/**
 * Requesting leave and the leave history with its cancel, from the app's start: the courier signed
 * in, the leave screen (LeaveActivity, opened from the Account tab's leave entry) and the form view model it
 * shares with its form and history tabs, against the server stand-in's LeaveArea.
 */
@RunWith(RobolectricTestRunner::class)
class LeaveJobsTest {
    /**
     * 24 * 3600 * 1000L is 86,400,000 ms, so this is one day after the instance is created. The L
     * on the last factor makes the product a Long.
     */
    private val tomorrow = Date(System.currentTimeMillis() + 24 * 3600 * 1000L)

    /**
     * Each test passes its own phone number, so its courier's leaves stay separate on the shared
     * server.
     */
    private fun leaveScreenOf(phone: String): LeaveActivity {
        server.state.addCourier(phone, "courier123", "Courier $phone")
        val account = openTab<AccountFragment>(signInAndOpenMain(phone), R.id.navAccount, "ACCOUNT")
        account.binding.leaveLayout.performClick()
        val opened = nextScreen()!!
        assertEquals(LeaveActivity::class.java.name, opened.component!!.className)
        // Robolectric does not launch the recorded intent, so the activity is built from it here.
        return Robolectric.buildActivity(LeaveActivity::class.java, opened).setup().get()
    }

    /** History loads out: the screen's own (its tabs, its submit) and the test's. */
    private lateinit var historyLoadsOut: () -> Int

    /**
     * With the activity as owner, ViewModelProvider returns the instance already in that
     * activity's store if the screen made one.
     */
    private fun leaveFormOf(phone: String): LeaveFormViewModel =
        ViewModelProvider(leaveScreenOf(phone), LeaveViewModelFactory())[LeaveFormViewModel::class.java].also {
            historyLoadsOut = it.historyResult.loadsOut()
        }

    /** The first page of the history as the test loads it, once every load the screen started has answered. */
    private fun LeaveFormViewModel.history(): HistoryLeaveList {
        // Waiting for zero loads out first means none of the screen's own loads can replace the
        // value read next.
        waitFor { historyLoadsOut().takeIf { it == 0 } }
        loadHistory(1)
        // The value is accepted only once the count is back to zero, so it comes from the test's
        // own page-1 load.
        return waitFor { historyResult.value?.takeIf { historyLoadsOut() == 0 } }.data!!
    }

    @Test
    fun requestLeaveForAFullDayAndForSomeHoursFromTheLeaveScreen() {
        val screen = leaveScreenOf("+628123000001")
        // The binding needs the fragment's view, so this waits until the form fragment exists and
        // has been created.
        val form = waitFor { screen.allFragments().filterIsInstance<LeaveFormFragment>().firstOrNull()?.takeIf { it.view != null } }
        val submit = form.binding.submitButton
        // Views are recycled, so each call scrolls to the row, waits until its holder is bound,
        // and binds that holder afresh.
        fun row(at: Int) = form.binding.list.run {
            scrollToPosition(at)
            LeaveFormItemBinding.bind(settleUntil { findViewHolderForAdapterPosition(at) }.itemView)
        }
        // Waits for the latest dialog of the given type that is showing, applies the setter, and
        // presses its positive button.
        fun <T : AlertDialog> picked(type: Class<T>, set: T.() -> Unit) = waitFor {
            ShadowDialog.getLatestDialog()?.takeIf { type.isInstance(it) && it.isShowing }?.let(type::cast)
        }.run { set(); getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
        fun pickDay(at: Int, daysAhead: Int) {
            row(at).maskDate.performClick()
            val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, daysAhead) }
            // Calendar.MONTH is zero-based, and updateDate takes the month the same way, so the
            // value passes straight through.
            picked(DatePickerDialog::class.java) { updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH)) }
        }
        fun pickHour(mask: View, hour: Int) {
            mask.performClick()
            picked(TimePickerDialog::class.java) { updateTime(hour, 0) }
        }

        pickDay(0, 1)
        waitFor { row(0).edtDateInput.text?.takeIf { it.isNotEmpty() } }
        // With a date picked but no reason yet, submit stays disabled; entering the reason enables
        // it.
        assertFalse(submit.isEnabled)
        row(0).edtReason.editText!!.setText("Family event")
        assertTrue(submit.isEnabled)

        row(0).btnAddLeaveForm.performClick()
        pickDay(1, 2)
        // The hour checkbox is only enabled once the row has a date, so the test waits for that
        // before clicking.
        waitFor { row(1).cbSetHour.takeIf { it.isEnabled } }.performClick()
        pickHour(waitFor { row(1).maskStartHour.takeIf { it.isShown } }, 13)
        // Worked case: an end hour of 10 before a start of 13 shows the lower-end-hour error.
        // Picking 16 afterwards gives a valid range.
        pickHour(row(1).maskEndHour, 10)
        assertEquals(screen.getString(R.string.leave_invalid_lower_end_hour), waitFor { row(1).tvErrorEndHour.takeIf { it.isShown } }.text)
        pickHour(row(1).maskEndHour, 16)
        row(1).edtReason.editText!!.setText("Dentist appointment")
        assertTrue(submit.isEnabled)

        submit.performClick()
        // The server is filtered by the two reasons and polled until both leaves are stored.
        val kept = waitFor { server.state.leaves.filter { it.reason in setOf("Family event", "Dentist appointment") }.takeIf { it.size == 2 } }
        // A full-day row is stored as 00:00-23:59 with isCustom false, and a row with hours as its
        // picked range with isCustom true.
        assertEquals(listOf("Family event 00:00-23:59 false", "Dentist appointment 13:00-16:00 true"),
            kept.map { "${it.reason} ${it.startTime}-${it.endTime} ${it.isCustom}" })
    }

    @Test
    fun leaveHistoryShowsTheSubmittedLeaveAndItsCancel() {
        val leave = leaveFormOf("+628123000002")
        // Fills the single form row the view model starts with, without going through the UI.
        leave.leaveForms.single().apply { date = tomorrow; reason = "Doctor visit" }
        leave.submitLeaveForms()
        // Waiting for the submit to settle first makes sure the history loaded next includes this
        // leave.
        settled(leave.submitResult)
        val waiting = leave.history().data.single()
        assertEquals(HistoryLeave.LeaveStatus.WAITING, waiting.status)

        leave.cancelLeave(waiting.courierLeaveId)
        assertEquals(ResourceStatus.SUCCESS, settled(leave.cancelResult).status)
        assertEquals(HistoryLeave.LeaveStatus.CANCELED, leave.history().data.single().status)
        // Cancelling a leave that is already cancelled is expected to come back as an error.
        leave.cancelLeave(waiting.courierLeaveId)
        assertEquals(ResourceStatus.ERROR, settled(leave.cancelResult).status)
    }

    /** The first value after LOADING, as the screen's observer gets it. */
    private fun <T> settled(live: LiveData<Resource<T>>): Resource<T> =
        waitFor { live.value?.takeIf { it.status != ResourceStatus.LOADING } }

    companion object {
        /**
         * Started once for the class; each test isolates its data by using its own phone number.
         */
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
