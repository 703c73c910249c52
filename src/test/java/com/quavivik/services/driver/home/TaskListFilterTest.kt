/*
 * Seeds a stub server with tasks for one courier, logs in, and drives the main screen's filter
 * sheet. Each test picks a type and a sort, applies them, waits for the reload and settles the UI.
 * It then compares the adapter's task names and the filter counter with what the chosen filters
 * should give. openSheet taps the filter button, finds the sheet fragment anywhere in the fragment
 * tree and returns its dialog's root view, and both tests click the sheet's buttons through that
 * view. The server starts once per class, and its URL goes into a system property so the app's
 * requests reach it.
 */
package com.quavivik.services.driver.home

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.quavivik.services.driver.R
import com.quavivik.services.driver.home.LoggedInCourier.text
import com.quavivik.services.driver.tasksLoaded
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.quavivik.services.driver.domain.task.entity.CourierTask
import com.quavivik.services.driver.task.screens.TaskScreens
import com.quavivik.services.driver.view.main.MainActivity
import com.quavivik.services.driver.view.task.detail.TaskDetailActivity
import stubserver.StubServer
import stubserver.tasks
import task.list.CourierTaskFilterSheet
import task.list.ProductTypeResources

/** The home screen's task list, once each, then filtered to pickups and sorted newest first through the filter sheet; a row opens its task. */
@RunWith(RobolectricTestRunner::class)
class TaskListFilterTest {

    @Test
    fun filterSheetNarrowsAndSortsTheTaskList() {
        // Tasks are added in this order, and the unfiltered list shows them in that same order.
        val courier = server.state.addCourier(LoggedInCourier.PHONE, LoggedInCourier.PASSWORD, "Demo Courier")
        server.state.tasks.add(courier, "PICKUP", "Toko Awal", "Jl. Melati 2")
        server.state.tasks.add(courier, "DELIVERY", "Budi", "Jl. Mawar 1")
        server.state.tasks.add(courier, "PICKUP", "Toko Akhir", "Jl. Melati 4")
        LoggedInCourier.logIn(server)
        val main = LoggedInCourier.mainActivity()
        val rows = main.findViewById<RecyclerView>(R.id.rvTasks)
        val list = rows.adapter as ProductTypeResources
        // Reads the adapter on every call, so later assertions see the list after each reload.
        fun names() = list.getAllTasks().map { it.fullName }
        assertEquals(listOf("Toko Awal", "Budi", "Toko Akhir"), names())

        val root = openSheet(main)
        root.findViewById<View>(R.id.btnFilterPickup).performClick()
        // Worked case: the pickup filter keeps Toko Awal (added first) and Toko Akhir (added
        // last), drops Budi, and the newest-first sort puts Toko Akhir ahead.
        root.findViewById<View>(R.id.btnSortFilter3).performClick()
        root.findViewById<View>(R.id.btnApply).performClick()
        // Applying triggers a reload, so the test waits for the tasks to load and then settles
        // before reading the adapter.
        tasksLoaded(main)
        LoggedInCourier.settle()
        // Two filters: the task type and the sort.
        assertEquals(listOf("Toko Akhir", "Toko Awal"), names())
        assertEquals("2", main.text(R.id.tvFilterCounter))

        // A row opens its task's detail.
        rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.layoutTaskItem).performClick()
        // The shadow records startActivity instead of launching, and nextStartedActivity takes
        // that recorded intent.
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(TaskDetailActivity::class.java.name, opened.component?.className)
        // The String-only getSerializableExtra is deprecated and the array cast is unchecked. The
        // extra holds a one-element array with the tapped task.
        @Suppress("DEPRECATION", "UNCHECKED_CAST")
        assertEquals("Toko Akhir", (opened.getSerializableExtra("BUNDLE_TASK") as Array<CourierTask>).single().fullName)
    }

    /**
     * The first sort button reads its sort when the sheet opens, and the sheet picks that sort by comparing
     * the label with FilterSortType's; with deliveries it orders the list nearest first (the test above uses button 3,
     * whose sort needs no label).
     */
    @Test
    fun firstSortButtonOrdersDeliveriesNearestFirst() {
        // A separate phone number gives a separate courier, so the first test's tasks do not show
        // up in this list.
        val phone = "+628123450034"
        val courier = server.state.addCourier(phone, LoggedInCourier.PASSWORD, "Near Courier")
        // Worked case against the fix at latitude -6.2: Dekat is 0.01 away, Tengah 0.10 and Jauh
        // 0.20, so nearest-first gives Dekat, Tengah, Jauh.
        listOf("Jauh" to -6.40, "Dekat" to -6.21, "Tengah" to -6.30).forEach { (name, latitude) ->
            server.state.tasks.add(courier, "DELIVERY", name, "Jl. $name 1").latitude = latitude
        }
        // A pickup, which the delivery filter keeps out under this sort too.
        server.state.tasks.add(courier, "PICKUP", "Toko Dekat", "Jl. Dekat 2").latitude = -6.20
        // The GPS fix is set before login and before the main screen opens.
        TaskScreens.gpsFix(-6.2, 106.8)
        LoggedInCourier.logIn(server, phone)
        val main = LoggedInCourier.mainActivity()
        val list = main.findViewById<RecyclerView>(R.id.rvTasks).adapter as ProductTypeResources

        val root = openSheet(main)
        val sort1 = root.findViewById<TextView>(R.id.btnSortFilter1)
        // The label must equal the nearest-sort string resource, because the sheet picks its sort
        // by comparing this text.
        assertEquals(main.getString(R.string.task_sort_nearest), sort1.text.toString())
        root.findViewById<View>(R.id.btnFilterDelivery).performClick()
        sort1.performClick()
        root.findViewById<View>(R.id.btnApply).performClick()
        tasksLoaded(main)
        LoggedInCourier.settle()
        assertEquals(listOf("Dekat", "Tengah", "Jauh"), list.getAllTasks().map { it.fullName })
        assertEquals("2", main.text(R.id.tvFilterCounter))
    }

    private fun openSheet(main: MainActivity): View {
        main.findViewById<View>(R.id.btnFilter).performClick()
        LoggedInCourier.settle()
        // single() fails if no filter sheet is attached or if more than one is.
        val sheet = allFragments(main.supportFragmentManager).filterIsInstance<CourierTaskFilterSheet>().single()
        return sheet.requireDialog().window!!.decorView
    }

    /**
     * Recurses into each fragment's child manager, so the sheet is found at any depth of the tree.
     */
    private fun allFragments(manager: FragmentManager): List<Fragment> =
        manager.fragments.flatMap { listOf(it) + allFragments(it.childFragmentManager) }

    companion object {
        /**
         * Shared by both tests; each test separates its data by using its own courier.
         */
        private lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StubServer().start()
            // Set in @BeforeClass so the property already holds the server's URL before any test
            // opens a screen.
            System.setProperty("app.api.base", server.baseUrl)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }
}
