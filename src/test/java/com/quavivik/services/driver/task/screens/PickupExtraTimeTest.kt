/*
 * Covers adding extra time to an open pickup from its detail screen. Each test opens the pickup
 * from the task list, taps the extra-time card, and picks the second option from the picker's
 * dropdown. It then reads the minutes the stub server stored on the task. The second test first
 * spends most of the courier's allowance on other pickups, so the same choice is refused and
 * stores nothing. The server is shared by the class, so that test resets the minutes it added.
 */
package com.quavivik.services.driver.task.screens

import android.view.View
import com.quavivik.services.driver.R
import com.quavivik.services.driver.task.screens.TaskScreens.page
import com.quavivik.services.driver.task.screens.TaskScreens.settleUntil
import com.quavivik.services.driver.view.task.extratime.ExtraTimePickerFragment
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import stubserver.StubServer
import stubserver.tasks

/** The courier adds time to an open pickup from its detail. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PickupExtraTimeTest {

    @Test
    fun pickupTimeIsExtended() {
        val detail = TaskScreens.openFromList(server, "PICKUP", "Toko Lambat")
        // The card is shown only on a pickup that can still take extra time, which the assertion
        // checks before tapping.
        val card = detail.findViewById<View>(R.id.cvPickUpExtraTime)
        assertTrue(card.isShown)
        card.performClick()
        val picker = settleUntil {
            // The picker is a child of the current page, found under the tag EXTRA_TIME_PICKER.
            detail.page()?.childFragmentManager?.findFragmentByTag("EXTRA_TIME_PICKER") as? ExtraTimePickerFragment
        }
        // The second option: 20 minutes.
        val minutes = picker.binding.lpDdExtraTime.editText
        // The dropdown is driven through its click listener with position 1 and no views; the
        // listener uses only the position here.
        minutes.onItemClickListener.onItemClick(null, null, 1, 0)
        picker.binding.btnSetExtraTime.performClick()
        // The success dialog's OK closes it; by then the server has stored the minutes.
        TaskScreens.clickDialogButton(detail, R.string.general_oke)
        assertEquals(20, server.state.tasks.tasks.single { it.name == "Toko Lambat" }.extraMinutes)
    }

    @Test
    fun extraTimeOverTheCouriersLimitIsRefused() {
        // Uses the logged-in courier if one exists and adds it otherwise, because the tasks below
        // must belong to that courier before the list is opened.
        val courier = server.state.courier(TaskScreens.PHONE) ?: server.state.addCourier(TaskScreens.PHONE, "courier123", "Demo Courier")
        // 110 of the courier's 120 minutes are used on two other pickups.
        val others = listOf(60, 50).mapIndexed { at, minutes ->
            server.state.tasks.add(courier, "PICKUP", "Toko Sibuk $at", "Jl. Melati 2").also { it.extraMinutes = minutes }
        }
        try {
            val detail = TaskScreens.openFromList(server, "PICKUP", "Toko Penuh")
            detail.findViewById<View>(R.id.cvPickUpExtraTime).performClick()
            val picker = settleUntil {
                detail.page()?.childFragmentManager?.findFragmentByTag("EXTRA_TIME_PICKER") as? ExtraTimePickerFragment
            }
            // Position 1 is the 20-minute option, so 110 used plus 20 makes 130, over the 120
            // allowed.
            picker.binding.lpDdExtraTime.editText.onItemClickListener.onItemClick(null, null, 1, 0)
            picker.binding.btnSetExtraTime.performClick()
            // The refusal comes as a dialog whose button is the used-up text.
            TaskScreens.clickDialogButton(detail, R.string.pickup_extra_time_used_btn)
            // The refused request leaves the task with no extra minutes on the server.
            assertEquals(0, server.state.tasks.tasks.single { it.name == "Toko Penuh" }.extraMinutes)
        } finally {
            // Resets the minutes even if an assertion fails, so the other test, which shares the
            // server, does not start with the allowance spent.
            others.forEach { it.extraMinutes = 0 }
        }
    }

    companion object {
        private lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // One server serves both tests; each uses its own shop name to find its task with
            // single.
            server = StubServer().start()
            // The app reads its API base from this property, so it must be set before any screen
            // is built.
            System.setProperty("app.api.base", server.baseUrl)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }
}
