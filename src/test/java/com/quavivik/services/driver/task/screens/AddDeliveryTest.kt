/*
 * Drives the add-delivery flow against an in-process stub server. The test logs in, seeds a
 * pickup, taps the home screen's add button, builds the add-delivery screen from the intent that
 * tap started, and types shipment numbers into it. The screen's answers are read from the snackbar
 * bar, from the view model and from the server's task list. Each wait goes through settleUntil,
 * which keeps settling until its block yields a value and then hands that value on. The companion
 * starts one server for the whole class and sets app.api.base to its URL before any screen is
 * built.
 */
package com.quavivik.services.driver.task.screens

import android.app.Activity
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.ViewModelProvider
import app.result.ResourceStatus
import com.quavivik.services.driver.R
import com.quavivik.services.driver.allFragments
import com.quavivik.services.driver.task.screens.TaskScreens.findText
import com.quavivik.services.driver.task.screens.TaskScreens.settleUntil
import com.quavivik.services.driver.view.home.HomeFragment
import com.quavivik.services.driver.view.main.MainActivity
import com.quavivik.services.driver.view.task.delivery.AddDeliveryActivity
import com.quavivik.services.driver.view.task.detail.TaskDetailActivity
import com.quavivik.services.driver.widget.CustomEditText
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import stubserver.tasks
import ui.task.delivery.AddDeliveryViewModel

/** The home screen's add-delivery button; a picked-up package's number becomes a delivery task. */
@RunWith(RobolectricTestRunner::class)
class AddDeliveryTest {

    @Test
    fun aTypedNumberIsAddedAndOpenedAndAnUnknownNumberIsRefused() {
        TaskScreens.logIn(server)
        // The task is added straight into the server's state for the logged-in courier, so the
        // pickup exists before the home screen loads.
        val picked = server.state.tasks.add(server.state.courier(TaskScreens.PHONE)!!, "PICKUP", "Toko Delima", "Jl. Anggrek 2")
        // The status is set by hand so that the server holds this package as picked up by this
        // courier, the case in which a typed number becomes a delivery.
        picked.status = "CRRPIC"
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settleUntil { main.allFragments().filterIsInstance<HomeFragment>().firstOrNull()?.view?.findViewById<android.view.View>(R.id.btnAddNewDelivery) }.performClick()
        val screen = Robolectric.buildActivity(AddDeliveryActivity::class.java, settleUntil { TaskScreens.started(AddDeliveryActivity::class.java) }).setup().get()
        val bar = screen.findViewById<android.view.View>(R.id.coordinatorPickUpIndicator)
        // Setting the text alone does nothing; firing IME_ACTION_NEXT is what makes the screen
        // send the number, the same as the keyboard's next key.
        fun type(number: String) = screen.findViewById<CustomEditText>(R.id.etManual).editText.run {
            setText(number)
            onEditorAction(EditorInfo.IME_ACTION_NEXT)
        }

        // A number the server has no pickup for, which is refused with the bar's message.
        type("SHP9999")
        settleUntil { findText(bar, "The package is not picked up by this courier") }
        type(picked.shipmentId)
        // The server's answer reaches the screen.
        settleUntil { ViewModelProvider(screen)[AddDeliveryViewModel::class.java].getAddDeliveryResultLive().value?.takeIf { it.status == ResourceStatus.SUCCESS } }
        // Any delivery for the picked-up shipment will do; first throws if the server made none.
        val delivery = server.state.tasks.tasks.first { it.type == "DELIVERY" && it.shipmentId == picked.shipmentId }
        assertEquals("CRROTW", delivery.status)
        // The screen reports RESULT_OK to whoever started it once a delivery is added.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)

        // The number again: the server says it is already added, and the snackbar's "show" opens its task.
        type(picked.shipmentId)
        // The second submit of the same number gets the already-added answer, whose snackbar
        // carries the show action.
        settleUntil { findText(bar, screen.getString(R.string.delivery_scan_show)) }!!.performClick()
        val opened = settleUntil { TaskScreens.started(TaskDetailActivity::class.java) }
        // The detail screen receives the task as a one-element parcelable array under BUNDLE_TASK;
        // single fails if the array holds any other count.
        val task = opened.getParcelableArrayExtra("BUNDLE_TASK")!!.single() as com.quavivik.services.driver.domain.task.entity.CourierTask
        assertEquals(delivery.id, task.taskId)
    }

    companion object {
        private lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // One server serves every test in the class, so tasks added by one test stay in its
            // state.
            server = StubServer().start()
            // The app reads its API base from this property, so it has to be set before the first
            // activity is built.
            System.setProperty("app.api.base", server.baseUrl)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }
}
