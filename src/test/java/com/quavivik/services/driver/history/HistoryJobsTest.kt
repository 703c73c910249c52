/*
 * Runs the History tab's flows from the main screen against a StubServer that is seeded once per
 * class with a courier who has three tasks and two offers that were not accepted. openHistoryTab
 * signs in, builds MainActivity, switches its bottom navigation to History and waits until the
 * resumed first list fragment has rows; most tests start from there. started() turns the next
 * launched intent into a built activity, after checking that it targets the expected screen. The
 * tests cover the date strip, paging, a date range kept across screens, the list of offers not
 * accepted, search, and the detail screen's photo preview, all waiting on views with waitFor.
 */
package com.quavivik.services.driver.history

import android.view.View
import app.calendar.RangePickerSheet
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.quavivik.services.driver.R
import com.quavivik.services.driver.allFragments
import com.quavivik.services.driver.insertedRanges
import com.quavivik.services.driver.waitFor
import com.quavivik.services.driver.signIn
import com.quavivik.services.driver.view.history.detail.HistoryDetailActivity
import com.quavivik.services.driver.view.history.detail.PhotoPreviewActivity
import com.quavivik.services.driver.view.history.ignore.HistoryNotAcceptActivity
import com.quavivik.services.driver.view.history.list.HistoryFragment
import com.quavivik.services.driver.view.history.search.HistorySearchActivity
import com.quavivik.services.driver.view.main.MainActivity
import history2.HistoryAdapter
import history2.HistoryDateAdapter
import history2.HistoryListFragment
import java.time.LocalDate
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import selriro.SelriRoFragment
import stubserver.NotAccepted
import stubserver.StubServer
import stubserver.notAccepted
import stubserver.tasks

/** The history jobs from the app's start: the main screen's History tab against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class HistoryJobsTest {

    /** Signs in, opens the main screen's History tab and waits for its first status tab's list. */
    private fun openHistoryTab(phone: String = PHONE): Pair<MainActivity, HistoryListFragment> {
        // This signIn takes a phone and a password, without the server argument the drop-off tests
        // pass.
        signIn(phone, "courier123")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Setting selectedItemId acts like tapping the History tab.
        main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.navHistory
        // The fragments appear asynchronously, so the wait repeats until one is resumed; the next
        // wait ensures its adapter has rows before any test reads shown.
        val allTab = waitFor { main.allFragments().filterIsInstance<HistoryListFragment>().firstOrNull { it.isResumed } }
        waitFor { (allTab.binding.historyRecyclerView.adapter as HistoryAdapter).displayedItems.takeIf { it.isNotEmpty() } }
        return main to allTab
    }

    private fun <T : android.app.Activity> started(type: Class<T>): T {
        // nextStartedActivity takes the most recent start request; the assertion fails if a
        // different screen was launched.
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /**
     * shown is whatever the list's adapter currently displays.
     */
    private val HistoryListFragment.shown get() = (binding.historyRecyclerView.adapter as HistoryAdapter).displayedItems

    @Test
    fun taskHistoryTabListsTodaysClosedTasksAndNoneForADayWithout() {
        val (main, allTab) = openHistoryTab()
        // closed holds the shipment ids of the POD and CRRCNC tasks; the CRRBUY task must not
        // appear in this tab.
        assertEquals(closed, allTab.shown.map { it.shipmentId }.toSet())

        // The date strip's day before today has none.
        val strip = main.allFragments().filterIsInstance<HistoryFragment>().single().binding.rvHistoryDate
        strip.findViewHolderForAdapterPosition(5)!!.itemView.findViewById<View>(R.id.llHistoryDate).performClick()
        // The empty layout must be visible while the list is empty, so stale rows next to an empty
        // view would not pass.
        waitFor { allTab.binding.emptyHistoryLayout.takeIf { it.visibility == View.VISIBLE && allTab.shown.isEmpty() } }
    }

    /** Scrolling a day's history to the end of its first page loads the next page and tells the list of all its rows, before the footer. */
    @Test
    fun scrollingTheHistoryDownAppendsTheNextPage() {
        // A separate courier with 25 tasks, so that one day's history runs past its first page.
        val busy = server.state.addCourier("+628122000002", "courier123", "Busy Courier")
        repeat(25) { server.state.tasks.add(busy, "DELIVERY", "Toko Melati $it", "Jl. Melati").status = "POD" }
        val (_, allTab) = openHistoryTab(busy.phone)
        val rows = allTab.binding.historyRecyclerView.adapter!!
        // first counts the footer row as well, which is why the insertion is expected at first -
        // 1.
        val first = rows.itemCount
        val inserted = rows.insertedRanges()

        allTab.binding.historyRecyclerView.scrollBy(0, 100_000)
        val all = waitFor { rows.itemCount.takeIf { it > first } }
        // For example, if 21 rows include the footer, the new rows start at 20, ahead of the
        // footer, and number all - 21, all in a single insertion.
        assertEquals(listOf(first - 1 to all - first), inserted)
    }

    @Test
    fun aDateTappedTwiceBeforeTheStripIsLaidOutAgainIsTakenOnce() {
        val (main, allTab) = openHistoryTab()
        val strip = main.allFragments().filterIsInstance<HistoryFragment>().single().binding.rvHistoryDate
        val day = strip.findViewHolderForAdapterPosition(5)!!.itemView.findViewById<View>(R.id.llHistoryDate)
        // The first tap redraws the whole strip, so the second comes before its rows have positions again.
        day.performClick()
        day.performClick()
        waitFor { allTab.binding.emptyHistoryLayout.takeIf { it.visibility == View.VISIBLE && allTab.shown.isEmpty() } }
        // The selected index is still 5, so the second tap neither picked another day nor an
        // invalid position.
        assertEquals(5, (strip.adapter as HistoryDateAdapter).findSelectedIndex())
    }

    @Test
    fun aChosenDateIsStillChosenWhenTheHistoryTabOpensAgain() {
        val (main, _) = openHistoryTab()
        val history = main.allFragments().filterIsInstance<HistoryFragment>().single()
        // Opens the range picker sheet, which the next wait finds once it has a view.
        history.binding.btnSelectDate.performClick()
        // The picker opens on today; choosing it titles the strip with today.
        val picker = waitFor { main.allFragments().filterIsInstance<RangePickerSheet>().firstOrNull { it.view != null } }
        picker.requireView().findViewById<View>(R.id.submitButton).performClick()
        val chosen = history.binding.tvTitleSelectDate.text.toString()
        // The title must differ from the default prompt, which shows that a range was applied.
        assertNotEquals(main.getString(R.string.history_select_date_title), chosen)

        // The range is kept with the courier's settings, so a new main screen's History tab shows it again.
        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The new main screen switches to History the same way openHistoryTab does.
        again.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.navHistory
        // Waits for the History fragment to have a view before its title is compared with the
        // chosen one.
        val reopened = waitFor { again.allFragments().filterIsInstance<HistoryFragment>().firstOrNull { it.view != null } }
        assertEquals(chosen, reopened.binding.tvTitleSelectDate.text.toString())
    }

    @Test
    fun offersNotAcceptedAreListedWithWhoLetThemGo() {
        val (main, _) = openHistoryTab()
        // Calling onOptionsItemSelected with a RoboMenuItem takes the place of tapping the toolbar
        // menu.
        main.allFragments().filterIsInstance<HistoryFragment>().single().onOptionsItemSelected(RoboMenuItem(R.id.menuNotAccept))
        val screen = started(HistoryNotAcceptActivity::class.java)
        val all = waitFor { screen.allFragments().filterIsInstance<SelriRoFragment>().firstOrNull { it.isResumed } }
        val rows = waitFor { (all.binding.rvSelriRo.adapter as HistoryAdapter).displayedItems.takeIf { it.isNotEmpty() } }
        // These are the two offers seeded in startServer, one with REJECT and one with IGNORE.
        assertEquals(setOf("SHP7001", "SHP7002"), rows.map { it.shipmentId }.toSet())
        // The loaded list shows, not the no-connection view.
        assertTrue(all.binding.rvSelriRo.isShown)
        assertFalse(all.binding.noInternetConnection.root.isShown)
    }

    @Test
    fun searchHistoryFindsAClosedTaskByItsShipmentId() {
        val (main, allTab) = openHistoryTab()
        // The search text is the id of the first task shown in the tab.
        val wanted = allTab.shown.first().shipmentId
        main.allFragments().filterIsInstance<HistoryFragment>().single().onOptionsItemSelected(RoboMenuItem(R.id.menuSearchHistory))
        val search = started(HistorySearchActivity::class.java)
        search.binding.svHistorySearch.setText(wanted)
        // Setting the field's text starts the search; exactly the wanted id must come back.
        val found = waitFor { (search.binding.rvHistoryList.adapter as HistoryAdapter).displayedItems.takeIf { it.isNotEmpty() } }
        assertEquals(listOf(wanted), found.map { it.shipmentId })
    }

    @Test
    fun historyDetailShowsTheDeliveredTasksProofPhotosAndSignature() {
        val (_, allTab) = openHistoryTab()
        // Finds the row of the POD task, whose id startServer kept in deliveredId.
        val delivered = allTab.shown.indexOfFirst { it.shipmentId == deliveredId }
        allTab.binding.historyRecyclerView.findViewHolderForAdapterPosition(delivered)!!.itemView.performClick()
        val detail = started(HistoryDetailActivity::class.java)
        // The detail must list exactly two proof photos for the delivered task before the first
        // one is tapped.
        val photos = waitFor { detail.binding.rvContentPhoto.takeIf { it.adapter!!.itemCount == 2 } }

        // The first proof photo opens the preview, which swipes to the second.
        photos.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.ivPhoto).performClick()
        val preview = started(PhotoPreviewActivity::class.java)
        // pages strips the IMAGE_TO_GALLERY prefix from each page's tag and sorts the result, so
        // the order in which pages were created does not matter.
        assertEquals(listOf("proof/$deliveredId-1.jpg", "proof/$deliveredId-2.jpg"), pages(preview))
        preview.binding.vpPhoto.setCurrentItem(1, true)
        // The indicator template filled with 2 and 2 reads as page two of two.
        val secondOfTwo = preview.getString(R.string.history_screen_photo_preview_template, 2, 2)
        waitFor { preview.binding.tvPageIndicator.text.takeIf { it.toString() == secondOfTwo } }

        detail.binding.ivSignature.performClick()
        // The signature opens the same preview with a single page.
        assertEquals(listOf("signature/$deliveredId.png"), pages(started(PhotoPreviewActivity::class.java)))
    }

    /** The preview's pages, each tagged with the image it shows. */
    private fun pages(preview: PhotoPreviewActivity) = preview.binding.vpPhoto.let { pager ->
        (0 until pager.childCount).map { (pager.getChildAt(it).tag as String).removePrefix("IMAGE_TO_GALLERY") }.sorted()
    }

    companion object {
        private const val PHONE = "+628122000001"
        private lateinit var server: StubServer
        /**
         * closed and deliveredId are filled in by startServer and read by the tests.
         */
        private val closed = mutableSetOf<String>()
        private var deliveredId = ""

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StubServer().start()
            val courier = server.state.addCourier(PHONE, "courier123", "History Courier")
            // POD becomes a DELIVERY task and the others PICKUP; POD and CRRCNC go into closed,
            // CRRBUY does not, and the POD task's id becomes deliveredId.
            listOf("POD", "CRRCNC", "CRRBUY").forEach { status ->
                val task = server.state.tasks.add(courier, if (status == "POD") "DELIVERY" else "PICKUP", "Toko $status", "Jl. Mawar")
                task.status = status
                if (status != "CRRBUY") closed += task.shipmentId
                if (status == "POD") deliveredId = task.shipmentId
            }
            // Both offers carry today's date, at 09:00 and 10:00 UTC.
            val today = LocalDate.now()
            server.state.notAccepted += NotAccepted(1, courier.id, "SHP7001", "REJECT", "DRIVER", "${today}T09:00:00Z")
            server.state.notAccepted += NotAccepted(2, courier.id, "SHP7002", "IGNORE", "SYSTEM", "${today}T10:00:00Z")
            // Set after seeding and before any test builds a screen, so every API call goes to
            // this stub.
            System.setProperty("app.api.base", server.baseUrl)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }
}
