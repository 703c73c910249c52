/*
 * Follows the pickup points screens that start from the Account tab. Each test registers a
 * courier, adds Score entries tied to the server's scoreRules by id, signs in, taps the pickup
 * point entry and builds PickupPointActivity from the intent it started. From there it moves from
 * the twelve-month view to a month, a day and a pickup's steps, or to the ranking tabs, or to the
 * information rules. Fragments are located with shown(). The expected numbers follow from the
 * rules the tests use: rule 1 alone gives 5 points, rules 1 and 5 together give 8, and rule 2
 * gives -3. Scores on the class's single server build up across tests, so the ranking test removes
 * the ones it added.
 */
package com.quavivik.services.driver.score

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.ranking.PreviousMonthRankFragment
import app.ranking.RankFragment
import com.quavivik.services.driver.R
import com.quavivik.services.driver.allFragments
import com.quavivik.services.driver.nextScreen
import com.quavivik.services.driver.openTab
import com.quavivik.services.driver.signInAndOpenMain
import com.quavivik.services.driver.view.account.AccountFragment
import com.quavivik.services.driver.view.score.PickupPointActivity
import com.quavivik.services.driver.view.score.PickupPointDetailFragment
import com.quavivik.services.driver.view.score.PickupPointInformationFragment
import com.quavivik.services.driver.view.score.PickupPointOneMonthFragment
import com.quavivik.services.driver.view.score.PickupPointTwelveMonthsFragment
import com.quavivik.services.driver.view.score.rank.RankFragment as RankTabsFragment
import com.quavivik.services.driver.insertedRanges
import com.quavivik.services.driver.waitFor
import java.time.LocalDateTime
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubserver.Score
import stubserver.StubServer
import stubserver.scoreRules
import stubserver.scores

/**
 * The pickup points and the ranking, opened from the Account tab as the app
 * starts it (App, a courier signed in, the main screen), over the server stand-in's ScoreArea.
 */
@RunWith(RobolectricTestRunner::class)
class PickupPointsTest {

    /** Gives the courier scored pickups and opens the points screen from Account. */
    private fun openPickupPoints(phone: String, vararg ruleIds: Int): PickupPointActivity {
        // The same password for every courier; the name comes from the phone, and the ranking test
        // checks it.
        val courier = server.state.addCourier(phone, "courier123", "Courier $phone")
        // Each rule id becomes one score for this courier, with shipment "SHP" plus the id, dated
        // now.
        ruleIds.forEach { id -> server.state.scores += Score(courier.id, "SHP$id", server.state.scoreRules.first { it.id == id }, LocalDateTime.now()) }
        val account = openTab<AccountFragment>(signInAndOpenMain(phone), R.id.navAccount, "ACCOUNT")
        // Taps the pickup point entry in the Account tab.
        account.requireView().findViewById<View>(R.id.llPickupPoint).performClick()
        // nextScreen returns the intent the tap started, once there is one.
        val opened = waitFor { nextScreen() }
        // The tap must have started PickupPointActivity.
        assertEquals(PickupPointActivity::class.java.name, opened.component!!.className)
        // Builds the activity from that intent; setup takes it through create, start and resume.
        return Robolectric.buildActivity(PickupPointActivity::class.java, opened).setup().get()
    }

    /** Twelve months, then this month's days, then a day's pickups, each screen with its points, and a pickup's scored steps. */
    @Test
    fun pickupPointsOpenAMonthAndThenADay() {
        // A score for courier id 0 with rule 4; the counts below (8 points, 2 pickups, only SHP1
        // and SHP5) show it is not added to this courier's totals.
        server.state.scores += Score(0, "SHP0", server.state.scoreRules.first { it.id == 4 }, LocalDateTime.now())
        // Rules 1 and 5 give this courier 8 points.
        val points = openPickupPoints("+628160000001", 1, 5)
        // Waits for 8 points, which means the screen holds the loaded data.
        val months = waitFor { points.shown<PickupPointTwelveMonthsFragment>()?.takeIf { it.binding.point.text == "8" } }
        // The rank text keeps its leading space.
        assertEquals(" 1", months.binding.rank.text.toString())
        // One chart entry per month.
        assertEquals(12, months.binding.chart.data!!.dataSet.entries.size)
        // The first row of the year list.
        val thisYear = waitFor { months.binding.pickupPointList.findViewHolderForAdapterPosition(0) }.itemView
        // The first month in that row holds the points, and tapping it opens the one-month view.
        waitFor { thisYear.findViewById<RecyclerView>(R.id.rvPickupPoint).findViewHolderForAdapterPosition(0) }
            .itemView.findViewById<View>(R.id.llContainer).performClick()

        val month = waitFor { points.shown<PickupPointOneMonthFragment>()?.takeIf { it.binding.tvPoint.text == "8" } }
        // Two scored pickups in the month.
        assertEquals(" 2", month.binding.tvTotalPickup.text.toString())
        // Taps the first day row.
        waitFor { month.binding.rvPickupPointOneMonth.findViewHolderForAdapterPosition(0) }
            .itemView.findViewById<View>(R.id.llContainer).performClick()

        val day = waitFor { points.shown<PickupPointDetailFragment>()?.takeIf { it.binding.tvPoint.text == "8" } }
        val shipments = (0..1).map { waitFor { day.binding.rvPickupPointDetail.findViewHolderForAdapterPosition(it) }
            .itemView.findViewById<TextView>(R.id.tvShipmentId).text.toString() }
        // The order of rows is not asserted, only the two shipments.
        assertEquals(setOf("SHP1", "SHP5"), shipments.toSet())
        // Tapping a pickup row expands its timeline.
        day.binding.rvPickupPointDetail.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.llContainer).performClick()
        // The first step counts only after the timeline layout has become visible.
        val steps = waitFor { day.binding.rvPickupPointDetail.findViewHolderForAdapterPosition(0)?.itemView
            ?.takeIf { it.findViewById<View>(R.id.llPickupPointTimeline).visibility == View.VISIBLE }
            ?.findViewById<RecyclerView>(R.id.rvPickupPointTimeline)?.findViewHolderForAdapterPosition(0) }
        // The first scored step is accepting the pickup.
        assertEquals(points.getString(R.string.pickup_point_detail_timeline_accept_pickup),
            steps.itemView.findViewById<TextView>(R.id.tvStatus).text.toString())
    }

    /** A month without scored pickups shows the empty layout in place of its list of days. */
    @Test
    fun aMonthWithoutPointsShowsTheEmptyLayout() {
        // Rule 1 alone gives 5 points.
        val points = openPickupPoints("+628160000005", 1)
        val months = waitFor { points.shown<PickupPointTwelveMonthsFragment>()?.takeIf { it.binding.point.text == "5" } }
        val thisYear = waitFor { months.binding.pickupPointList.findViewHolderForAdapterPosition(0) }.itemView
        // The month at position 1 has no scores, unlike the first month.
        waitFor { thisYear.findViewById<RecyclerView>(R.id.rvPickupPoint).findViewHolderForAdapterPosition(1) }
            .itemView.findViewById<View>(R.id.llContainer).performClick()
        // A month with no points shows 0.
        val month = waitFor { points.shown<PickupPointOneMonthFragment>()?.takeIf { it.binding.tvPoint.text == "0" } }
        assertEquals(View.VISIBLE, month.binding.iEmpty.root.visibility)
        // The list of days is hidden while the empty layout shows.
        assertEquals(View.GONE, month.binding.rvPickupPointOneMonth.visibility)
    }

    /** The twelve-month screen's rank entry opens the ranking: this month's own rank, then last month's top three. */
    @Test
    fun rankingShowsThisMonthAndLastMonth() {
        // The winner's only score is dated a month back, so it counts only in last month's
        // ranking.
        val winner = server.state.addCourier("+628160000003", "courier123", "Last Month Winner")
        server.state.scores += Score(winner.id, "SHP7", server.state.scoreRules.first { it.id == 7 }, LocalDateTime.now().minusMonths(1))
        // Rule 2 gives this courier -3 points.
        val points = openPickupPoints("+628160000002", 2)
        // The rank entry on the twelve-month screen opens the ranking.
        waitFor { points.shown<PickupPointTwelveMonthsFragment>() }.binding.rankPickupPoint.performClick()

        // Waits until the point text has been filled in.
        val current = waitFor { points.shown<RankFragment>()?.takeIf { it.binding.tvPoint.text.isNotEmpty() } }
        // This month's points from rule 2.
        assertEquals("-3", current.binding.tvPoint.text.toString())
        assertEquals("Courier +628160000002", current.binding.tvName.text.toString())

        // Page 1 of the rank tabs is last month.
        waitFor { points.shown<RankTabsFragment>() }.binding.viewPager.currentItem = 1
        val lastMonth = waitFor { points.shown<PreviousMonthRankFragment>()?.binding?.rvPreviousMonthRank?.findViewHolderForAdapterPosition(0) }
        // The first row of the top-three list inside last month's first row.
        val top = waitFor { lastMonth.itemView.findViewById<RecyclerView>(R.id.rvRankPreviousMonthTopThre).findViewHolderForAdapterPosition(0) }
        // Last month's first place is the winner added above.
        assertEquals("Last Month Winner", top.itemView.findViewById<TextView>(R.id.tvName).text.toString())
    }

    /** Scrolling this month's ranking down loads its next page of ten and tells the list of all its rows, before the footer. */
    @Test
    fun scrollingTheRankingDownAppendsTheNextPage() {
        // Five points each, below the eight that another test's courier ranks first with.
        val ranked = (10..21).map { n ->
            val other = server.state.addCourier("+6281600000$n", "courier123", "Ranked $n")
            // Every ranked courier gets rule 1, one score each, dated now.
            Score(other.id, "SHP$n", server.state.scoreRules.first { it.id == 1 }, LocalDateTime.now())
        }
        // Twelve extra couriers so the ranking runs past a single page.
        server.state.scores += ranked
        try {
            // Rule 1 gives this courier 5 points as well.
            val points = openPickupPoints("+628160000006", 1)
            waitFor { points.shown<PickupPointTwelveMonthsFragment>() }.binding.rankPickupPoint.performClick()
            // More than one row means the first page has arrived.
            val rank = waitFor { points.shown<RankFragment>()?.takeIf { it.binding.rvRank.adapter!!.itemCount > 1 } }
            val rows = rank.binding.rvRank.adapter!!
            val first = rows.itemCount
            // Taken before the scroll; checked after it, it holds only the ranges inserted from
            // here on.
            val inserted = rows.insertedRanges()

            // Scrolls far past the end to make the list load its next page.
            rank.binding.nestedScrollView.scrollTo(0, 100_000)
            // Waits for the row count to grow past the first page.
            val all = waitFor { rows.itemCount.takeIf { it > first } }
            // One insertion at first - 1, the footer's index: with first = 11 (ten rows and the
            // footer) and all = 14, the range is (10, 3), so the footer stays last.
            assertEquals(listOf(first - 1 to all - first), inserted)
        } finally {
            // Removed even when a check fails, so other tests' rankings do not see these twelve
            // couriers.
            server.state.scores -= ranked.toSet()
        }
    }

    /** The information button shows the scoring rules the server gives, each with its points. */
    @Test
    fun informationShowsTheScoringRules() {
        // No scores are needed, since the rules come from the server.
        val points = openPickupPoints("+628160000004")
        waitFor { points.shown<PickupPointTwelveMonthsFragment>() }
        points.findViewById<View>(R.id.btnInformation).performClick()
        // Waits until the rules layout has children.
        val rules = waitFor { points.shown<PickupPointInformationFragment>()?.binding?.llContent?.takeIf { it.childCount > 0 } }
        // Each child's tvInformation text.
        val texts = (0 until rules.childCount).map { rules.getChildAt(it).findViewById<TextView>(R.id.tvInformation).text.toString() }
        // The reject rule is formatted with the int -3, the same-day rule with the string "+5".
        assertTrue(points.getString(R.string.pickup_point_information_action_pickup_reject, -3) in texts)
        assertTrue(points.getString(R.string.pickup_point_information_done_duration_sameday, "+5") in texts)
    }

    /**
     * Only a fragment whose view exists counts, so fragments held without a view (on the back
     * stack, for example) are skipped.
     */
    private inline fun <reified T : Fragment> PickupPointActivity.shown(): T? =
        allFragments().filterIsInstance<T>().firstOrNull { it.view != null }

    companion object {
        private lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StubServer().start()
            // Points app.api.base at the server before any screen is built.
            System.setProperty("app.api.base", server.baseUrl)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }
}
