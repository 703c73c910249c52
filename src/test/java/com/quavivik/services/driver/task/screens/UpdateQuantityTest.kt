/*
 * Tests the parcel selection screen (UpdateQuantityActivity) in Robolectric against a StubServer
 * that every test in the class shares. Each test opens a task from the list through TaskScreens,
 * clicks the control that starts UpdateQuantityActivity for result, and builds that activity from
 * the captured intent. Where the caller needs the outcome, the test feeds the screen's result
 * intent back to the caller with receiveResult. The parcels sit in a nested list: the first row of
 * rvShipment holds the bundle, and that row's rvBundleListGroup lists one row per parcel. Every
 * wait goes through settleUntil with a lambda that yields null until the wanted state shows, and
 * its result is then used as a non-null value.
 */
package com.quavivik.services.driver.task.screens

import android.app.Activity
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.task.confirm.TaskConfirmViewModel
import com.quavivik.services.driver.R
import com.quavivik.services.driver.task.screens.TaskScreens.page
import com.quavivik.services.driver.task.screens.TaskScreens.settleUntil
import com.quavivik.services.driver.view.reschedule.ReschedulePickUpActivity
import com.quavivik.services.driver.view.task.confirm.TaskConfirmFragment
import com.quavivik.services.driver.view.task.confirm.UpdateQuantityActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/**
 * A bundle pickup's picked quantity is the count of the parcels the courier ticks
 * on UpdateQuantityActivity, opened from the confirm page's quantity once the pickup is verified;
 * and the task detail's reschedule goes through the same screen to ReschedulePickUpActivity with the
 * chosen parcels.
 */
@RunWith(RobolectricTestRunner::class)
class UpdateQuantityTest {

    /**
     * These three ids are the bundle the stub server is given. parcelRows waits for exactly this
     * many rows, and the tests click rows by position in this order, so reordering the list
     * changes which parcels get ticked.
     */
    private val parcels = listOf("SHP9001", "SHP9002", "SHP9003")

    /** The parcel rows of the screen's bundle row. */
    private fun parcelRows(screen: UpdateQuantityActivity): RecyclerView = settleUntil {
        // Only adapter position 0 of rvShipment is read, so these tests expect one bundle. takeIf
        // yields null while fewer than three parcel views are laid out, which keeps settleUntil
        // waiting instead of handing back a half-bound list.
        screen.findViewById<RecyclerView>(R.id.rvShipment).findViewHolderForAdapterPosition(0)?.itemView
            ?.findViewById<RecyclerView>(R.id.rvBundleListGroup)?.takeIf { it.childCount == parcels.size }
    }

    @Test
    fun aBundlesPickedQuantityIsTheParcelsTicked() {
        // The "PICKUP_GROUP" type together with a bundle makes this a bundle pickup, which is what
        // makes the quantity field open the parcel selection.
        val detail = TaskScreens.openFromList(server, "PICKUP_GROUP", "Toko Bundel", bundle = parcels)
        // The pickup is verified first, because the confirm page and its quantity field only show
        // after that.
        TaskScreens.pickUp(detail)
        val confirm = settleUntil { detail.page() as? TaskConfirmFragment }
        // Clicking the quantity field's inner EditText starts the selection screen for result, and
        // the next line reads that request off the detail's shadow.
        confirm.binding.quantityEditText.editText.performClick()
        val started = shadowOf(detail).nextStartedActivityForResult.intent
        val screen = Robolectric.buildActivity(UpdateQuantityActivity::class.java, started).setup().get()
        val save = screen.findViewById<View>(R.id.btnSave)
        // With nothing ticked yet, save stays disabled.
        assertFalse(save.isEnabled)
        val rows = parcelRows(screen)
        // Ticking positions 0 and 2 marks the first and third parcels, which is why the expected
        // quantity is "2" and the picked flags are true, false, true.
        listOf(0, 2).forEach { rows.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<View>(R.id.cbxMark).performClick() }
        save.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // Robolectric does not carry a result between activities built separately, so the screen's
        // result intent is handed back to the detail by hand.
        shadowOf(detail).receiveResult(started, Activity.RESULT_OK, shadowOf(screen).resultIntent)
        assertEquals("2", confirm.binding.quantityEditText.text)
        // The view model is taken from the detail activity's store, the same instance the confirm
        // page uses. It holds exactly one bundle, and its shipment flags follow the parcel order.
        assertEquals(listOf(true, false, true), ViewModelProvider(detail)[TaskConfirmViewModel::class.java].taskBundlesLiveData.value!!.single().shipmentList!!.map { it.isPickedUp })
    }

    /** The search filters the parcels from its third character on, by shipment id or address. */
    @Test
    fun theSearchFiltersTheParcelsFromItsThirdCharacter() {
        val detail = TaskScreens.openFromList(server, "PICKUP_GROUP", "Toko Cari", bundle = parcels)
        TaskScreens.pickUp(detail)
        settleUntil { detail.page() as? TaskConfirmFragment }.binding.quantityEditText.editText.performClick()
        // The selection screen is built from the intent that the quantity field's click started.
        val screen = Robolectric.buildActivity(UpdateQuantityActivity::class.java, shadowOf(detail).nextStartedActivityForResult.intent).setup().get()
        parcelRows(screen)
        val search = screen.findViewById<android.widget.EditText>(R.id.edtSearchPackage)
        search.setText("9002")
        // "9002" matches only the second parcel's id, so the list drops to one row.
        assertEquals(1, settleUntil { rowsNow(screen)?.takeIf { it == 1 } })
        search.setText("90")
        // "90" has only two characters, which is under the threshold, so the filter is off and all
        // three rows come back, even though every id contains "90".
        assertEquals(parcels.size, settleUntil { rowsNow(screen)?.takeIf { it == parcels.size } })
    }

    /**
     * Unlike parcelRows, this counts the adapter's items rather than the laid-out child views. It
     * yields null until the bundle row is bound, which keeps the callers' waits going.
     */
    private fun rowsNow(screen: UpdateQuantityActivity) = screen.findViewById<RecyclerView>(R.id.rvShipment)
        .findViewHolderForAdapterPosition(0)?.itemView?.findViewById<RecyclerView>(R.id.rvBundleListGroup)?.adapter?.itemCount

    @Test
    fun aBundlePickupIsRescheduledForTheParcelsChosen() {
        val detail = TaskScreens.openFromList(server, "PICKUP_GROUP", "Toko Nanti Bundel", bundle = parcels)
        // For a bundle, the reschedule card opens the parcel selection first rather than the
        // reschedule screen.
        detail.findViewById<View>(R.id.cvReschedulePickUp).performClick()
        val started = shadowOf(detail).nextStartedActivityForResult.intent
        val screen = Robolectric.buildActivity(UpdateQuantityActivity::class.java, started).setup().get()
        parcelRows(screen)
        // Mark-all ticks every parcel, so the extra checked below equals the whole list in its
        // original order.
        screen.findViewById<View>(R.id.cbxMarkAll).performClick()
        screen.findViewById<View>(R.id.btnSave).performClick()
        // In reschedule mode, save starts ReschedulePickUpActivity from the selection screen
        // instead of returning a quantity.
        val reschedule = shadowOf(screen).nextStartedActivityForResult.intent
        assertEquals(ReschedulePickUpActivity::class.java.name, reschedule.component?.className)
        assertEquals(parcels, reschedule.getStringArrayListExtra("BUNDLE_SHIPMENT_IDS"))
        // Once the reschedule screen returns, the selection reports 2003 and the detail closes with it for the list to reload.
        shadowOf(screen).receiveResult(reschedule, Activity.RESULT_OK, null)
        assertEquals(2003, shadowOf(screen).resultCode)
        shadowOf(detail).receiveResult(started, 2003, null)
        assertEquals(2003, shadowOf(detail).resultCode)
    }

    /** A single pickup has no parcels to choose: its reschedule opens straight on the task. */
    @Test
    fun aSinglePickupsRescheduleSkipsTheSelection() {
        // Without a bundle argument the task is a single pickup, so there is no parcel list.
        val detail = TaskScreens.openFromList(server, "PICKUP", "Toko Satu")
        detail.findViewById<View>(R.id.cvReschedulePickUp).performClick()
        val started = shadowOf(detail).nextStartedActivityForResult.intent
        assertEquals(ReschedulePickUpActivity::class.java.name, started.component?.className)
        // The extra is present but empty: getStringArrayListExtra would return null if it were
        // missing, and null would fail this equality.
        assertEquals(emptyList<String>(), started.getStringArrayListExtra("BUNDLE_SHIPMENT_IDS"))
        shadowOf(detail).receiveResult(started, Activity.RESULT_OK, null)
        // The detail turns the reschedule screen's RESULT_OK into the 2003 code on its own result.
        assertEquals(2003, shadowOf(detail).resultCode)
    }

    companion object {
        /**
         * A single server serves every test in the class, so each test opens its own store name to
         * keep its task apart.
         */
        private lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StubServer().start()
            // The base URL is set as a system property before any activity is built, so the app's
            // API calls reach the stub server.
            System.setProperty("app.api.base", server.baseUrl)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }
}
