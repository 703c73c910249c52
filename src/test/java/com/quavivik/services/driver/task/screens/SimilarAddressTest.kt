/*
 * Drives the similar-address flow end to end under Robolectric against a stub server started once
 * for the class. Two deliveries share a street and a third does not, and the list's select box
 * opens the similar-address screen, which must list only the two. Select-all sends both to the
 * confirm activity in one intent; that activity is then built from the intent, filled, signed and
 * finished. The test ends by handing the confirm activity's result back to the similar-address
 * screen by hand, because activities built separately by Robolectric are not linked.
 */
package com.quavivik.services.driver.task.screens

import android.Manifest
import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.quavivik.services.driver.R
import com.quavivik.services.driver.domain.task.entity.CourierTask
import com.quavivik.services.driver.task.screens.TaskScreens.page
import com.quavivik.services.driver.task.screens.TaskScreens.settleUntil
import com.quavivik.services.driver.view.main.MainActivity
import com.quavivik.services.driver.view.task.confirm.TaskConfirmActivity
import com.quavivik.services.driver.view.task.confirm.TaskConfirmFragment
import com.quavivik.services.driver.view.task.confirm.TaskFinishFragment
import com.quavivik.services.driver.view.task.similaraddress.TaskSimilarAddressActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubserver.StubServer
import stubserver.tasks

/** Deliveries to one address are opened from the list's selector, confirmed and finished together. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SimilarAddressTest {

    @Test
    fun deliveriesToOneAddressAreSelectedTogetherConfirmedAndFinished() {
        // Granting location and camera up front means the signature and photo steps run without
        // permission requests.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA)
        TaskScreens.gpsFix(-6.2, 106.8)
        TaskScreens.logIn(server)
        // logIn adds this courier when it is missing, so the lookup cannot be null here.
        val courier = server.state.courier(TaskScreens.PHONE)!!
        // Both tasks get the same street so they belong together; the third, on another street,
        // must stay out of the group.
        val same = listOf("Ibu Sari", "Pak Budi").map { server.state.tasks.add(courier, "DELIVERY", it, "Jl. Dahlia 9") }
        server.state.tasks.add(courier, "DELIVERY", "Ibu Rina", "Jl. Kamboja 3")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        TaskScreens.row(main, "Ibu Sari").findViewById<android.view.View>(R.id.cbSelect).performClick()
        val screen = Robolectric.buildActivity(TaskSimilarAddressActivity::class.java,
            settleUntil { TaskScreens.started(TaskSimilarAddressActivity::class.java) }).setup().get()
        // Waits for exactly two rows. If the third delivery were grouped in, the count would stay
        // at three and settleUntil would fail after a minute.
        settleUntil { screen.findViewById<RecyclerView>(R.id.rvTasksSimilarAddress).adapter?.takeIf { it.itemCount == 2 } }

        screen.findViewById<android.view.View>(R.id.cbSelectAll).performClick()
        screen.findViewById<android.view.View>(R.id.btnMultipleDelivery).performClick()
        val started = shadowOf(screen).nextStartedActivityForResult
        assertEquals(TaskConfirmActivity::class.java.name, started.intent.component?.className)
        // Compared as sets of ids, so the order the screen passes the tasks in does not matter;
        // each extra must be a CourierTask or the cast throws.
        assertEquals(same.map { it.id }.toSet(), started.intent.getParcelableArrayExtra("BUNDLE_TASK")!!.map { (it as CourierTask).taskId }.toSet())
        // Built from the very intent the similar-address screen started, so it sees the same pair
        // of tasks.
        val host = Robolectric.buildActivity(TaskConfirmActivity::class.java, started.intent).setup().get()
        val confirm = settleUntil { host.page() as? TaskConfirmFragment }
        // Back on the confirm page asks first; staying keeps the page.
        host.onBackPressedDispatcher.onBackPressed()
        TaskScreens.clickDialogButton(host, R.string.task_confirm_stay_btn)
        assertFalse(host.isFinishing)
        confirm.binding.actorParcelEditText.editText.setText("Sari")
        confirm.binding.confirmAddressCheckBox.isChecked = true
        confirm.binding.confirmShipmentCheckBox.isChecked = true
        // sign draws a stroke on the signature pad, relays the pad's result and waits for the
        // signature box to tick.
        TaskScreens.sign(host, confirm)
        // Adds a photo only when save is still disabled, so the test passes whether or not a proof
        // photo is required.
        TaskScreens.proofPhotoIfAsked(host, confirm)
        confirm.binding.saveButton.performClick()
        settleUntil { host.page() as? TaskFinishFragment }.binding.btnFinish.performClick()
        // Polls until neither task still reads CRROTW, then expects both to be POD.
        assertEquals(listOf("POD", "POD"), settleUntil { same.map { it.status }.takeIf { "CRROTW" !in it } })
        // The confirm screen reports the deliveries done, and this screen closes with that result.
        TaskScreens.clickDialogButton(host, R.string.general_oke)
        // Relays the confirm activity's result code and data to the similar-address screen's
        // result handling, with the request of the original start.
        shadowOf(screen).receiveResult(started.intent, shadowOf(host).resultCode, shadowOf(host).resultIntent)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
    }

    companion object {
        /**
         * Shared by the class's tests; lateinit because it is only filled in by startServer.
         */
        private lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StubServer().start()
            // Set before any activity is built, pointing the app.api.base property at the stub
            // server's URL.
            System.setProperty("app.api.base", server.baseUrl)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }
}
