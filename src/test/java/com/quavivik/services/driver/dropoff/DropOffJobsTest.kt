/*
 * Drives the drop-off screens end to end under Robolectric against a StubServer started once for
 * the class. The server's URL reaches the app through the app.api.base system property, set before
 * any screen is built. Each test signs in its own courier, seeds server state, builds the activity
 * and polls with waitFor until views or server objects reach the expected values. Server state
 * lives across all the tests, so the paging test removes the shuttles it adds when it finishes.
 */
package com.quavivik.services.driver.dropoff

import android.Manifest
import android.location.LocationManager
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util2.LocationHelper
import android.widget.Button
import android.widget.CheckBox
import com.quavivik.services.driver.R
import com.quavivik.services.driver.signIn
import com.quavivik.services.driver.insertedRanges
import com.quavivik.services.driver.waitFor
import com.quavivik.services.driver.view.dropoff.DropOffActivity
import com.quavivik.services.driver.view.dropoff.shuttle.DropOffShuttleDetailActivity
import com.quavivik.services.driver.view.dropoff.shuttle.DropOffShuttleListActivity
import com.quavivik.services.driver.view.dropoff.shuttle.DropOffShuttleSearchActivity
import com.quavivik.services.driver.widget.CustomEditText
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.Shuttle
import stubserver.StubServer
import stubserver.dropOff
import stubserver.tasks

/** The drop-off jobs, from the app as it starts (App, its graph) against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class DropOffJobsTest {

    @Test
    fun dropParcelsHandsTheSelectedParcelsOverAndTheyLeaveTheList() {
        // Each test signs in a different courier, so parcels seeded for one do not show in
        // another's list.
        val courier = signIn(server, "+628125000001")
        // Quantities are it + 1, that is 2 and 3, which the koli total below adds up.
        val parcels = (1..2).map { server.state.tasks.add(courier, "PICKUP", "Toko $it", "Jl. Melati $it", quantity = it + 1) }
        parcels.forEach { it.status = "CRRPIC" }

        // The home screen's drop-off button starts DropOffActivity with a plain intent.
        val activity = Robolectric.buildActivity(DropOffActivity::class.java).setup().get()
        // The list has the courier's parcels from the server.
        waitFor { activity.findViewById<RecyclerView>(R.id.rvParcel).adapter?.takeIf { it.itemCount == 2 } }
        // waitFor yields its block's first non-null value, so takeIf turns enabled into a wait;
        // each control is clicked only once it is enabled.
        waitFor { activity.findViewById<CheckBox>(R.id.cbSelectAll).takeIf { it.isEnabled } }.performClick()
        waitFor { activity.findViewById<Button>(R.id.btnDropoff).takeIf { it.isEnabled } }.performClick()
        waitFor { activity.findViewById<CustomEditText>(R.id.etReceiverParcel) }

        // Worked total: 2 + 3 = 5 koli for the two selected parcels.
        assertEquals("5", activity.findViewById<CustomEditText>(R.id.etKoliTotal).text)
        activity.findViewById<CustomEditText>(R.id.etReceiverParcel).setText("Pak Joko")
        waitFor { activity.findViewById<Button>(R.id.btnSave).takeIf { it.isEnabled } }.performClick()
        // The save goes to the server, so the wait is on the server's task status rather than on
        // the screen.
        waitFor { parcels.takeIf { p -> p.all { it.status == "CRRDON" } } }

        assertEquals(listOf("CRRDON", "CRRDON"), parcels.map { it.status })
        // handedOver maps a task id to a pair whose first item is the receiver name typed above.
        assertEquals("Pak Joko", server.state.dropOff.handedOver[parcels[0].id]?.first)
    }

    @Test
    fun searchingTheParcelsNarrowsTheListFromThreeLettersAndAnEmptyFieldBringsAllBack() {
        val courier = signIn(server, "+628125000003")
        listOf("Toko Mawar", "Warung Melati").forEach { server.state.tasks.add(courier, "PICKUP", it, "Jl. Kenanga").status = "CRRPIC" }
        val activity = Robolectric.buildActivity(DropOffActivity::class.java).setup().get()
        val rows = activity.findViewById<RecyclerView>(R.id.rvParcel)
        waitFor { rows.adapter?.takeIf { it.itemCount == 2 } }
        val search = activity.findViewById<android.widget.EditText>(R.id.etSearch)

        search.setText("Me")
        // Fifty turns of waitFor plus a 10 ms sleep give pending work about half a second to run;
        // the count still being 2 shows that two letters do not filter.
        repeat(50) { waitFor { Unit }; Thread.sleep(10) }
        assertEquals(2, rows.adapter!!.itemCount)
        // Lowercase text matches the stored name Warung Melati, so matching ignores case.
        search.setText("melati")
        waitFor { rows.adapter!!.takeIf { it.itemCount == 1 } }
        assertEquals(1, rows.adapter!!.itemCount)
        search.setText("")
        waitFor { rows.adapter!!.takeIf { it.itemCount == 2 } }
        assertEquals(2, rows.adapter!!.itemCount)
    }

    @Test
    fun findAShuttleListsTheNearestPointsOpensOneAndStartsADropOffThere() {
        signIn(server, "+628125000002")
        server.state.dropOff.shuttles += listOf(
            Shuttle("SH2", "Shuttle Bekasi", "Bekasi", "Jl. Ahmad Yani", -6.24, 107.0, listOf("Budi" to "0812")),
            Shuttle("SH1", "Shuttle Kemang", "Jakarta Selatan", "Jl. Kemang 1", -6.26, 106.81, listOf("Andi" to "0811"))
        )
        val app = RuntimeEnvironment.getApplication()
        // Location permissions and an enabled GPS provider are set on the shadows so that the list
        // screen takes its location path.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)

        // The home screen's "go to the nearest shuttle" opens the list, here before the phone has any location fix.
        val fix = LocationHelper::class.java.getDeclaredField("currentLocation").apply { isAccessible = true }
        val before = fix.get(null)
        fix.set(null, null)
        val list = Robolectric.buildActivity(DropOffShuttleListActivity::class.java).setup().get()
        val rows = list.findViewById<RecyclerView>(R.id.rvShuttle)
        try {
            // Waits until the row at adapter position 2 is bound, so the rows read below exist.
            waitFor { rows.findViewHolderForAdapterPosition(2) }
        } finally {
            fix.set(null, before)
        }
        // With no fix no distance is measured, rather than one to the point 0,0 some 11,900 km away.
        assertEquals(list.getString(R.string.distance_format, list.getString(R.string.min_distance_content)),
            rows.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.tvDistance).text.toString())
        rows.findViewHolderForAdapterPosition(1)!!.itemView.performClick()

        // nextStartedActivity takes the intent the row click started and builds the detail screen
        // from it.
        val detail = Robolectric.buildActivity(DropOffShuttleDetailActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        waitFor { detail.findViewById<TextView>(R.id.tvName).text.ifEmpty { null } }
        assertEquals("Shuttle Kemang", detail.findViewById<TextView>(R.id.tvName).text.toString())
        assertEquals("Jl. Kemang 1", detail.findViewById<TextView>(R.id.tvAddress).text.toString())
        detail.findViewById<View>(R.id.btnDropOff).performClick()
        // The drop-off button only has to start DropOffActivity; this checks the started
        // component, not its extras.
        assertEquals(DropOffActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    /** Scrolling the shuttle list, or the confirm screen's shuttle search, to the end of a full first page (20 points) loads the next page and tells the list of all its rows. */
    @Test
    fun scrollingAShuttleListToItsEndAppendsTheNextPage() {
        signIn(server, "+628125000004")
        // Far from every fix, so these come after the other tests' points.
        val far = (1..23).map { Shuttle("FAR$it", "Shuttle Far $it", "Far", "Jl. Jauh $it", 60.0 + it, 120.0, listOf("Eko" to "0813")) }
        server.state.dropOff.shuttles += far
        try {
            val app = RuntimeEnvironment.getApplication()
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
            // Both screens show shuttles in rvShuttle and must page the same way.
            listOf(DropOffShuttleListActivity::class.java, DropOffShuttleSearchActivity::class.java).forEach { screen ->
                val rows = Robolectric.buildActivity(screen).setup().get().findViewById<RecyclerView>(R.id.rvShuttle)
                val first = waitFor { rows.adapter?.itemCount?.takeIf { it > 20 } }
                // The recorded insertions are compared below as (start position, count) pairs.
                val inserted = rows.adapter!!.insertedRanges()

                // Scrolling far beyond the last row triggers loading of the next page.
                rows.scrollBy(0, 100_000)
                val all = waitFor { rows.adapter!!.itemCount.takeIf { it > first } }
                // For example, a first load of 22 rows followed by 25 in all expects a single
                // insertion of 3 rows at position 22, not a full redraw.
                assertEquals(screen.simpleName, listOf(first to all - first), inserted)
            }
        } finally {
            // The stub server lives for the whole class, so the far points are removed here to
            // keep them out of the other tests.
            server.state.dropOff.shuttles -= far.toSet()
        }
    }

    companion object {
        /**
         * One stub server serves every test in the class; it is started before the first test and
         * stopped after the last.
         */
        private lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StubServer().start()
            // This must be set before any activity is built so that the app's API calls reach the
            // stub.
            System.setProperty("app.api.base", server.baseUrl)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }
}
