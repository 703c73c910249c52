package com.quavivik.services.driver.score

import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.pickup.timeline.ScoreViewModel
import app.ranking.RankFragment
import app.result.ResourceStatus
import com.quavivik.services.driver.R
import com.quavivik.services.driver.nextScreen
import com.quavivik.services.driver.openTab
import com.quavivik.services.driver.signInAndOpenMain
import com.quavivik.services.driver.view.account.AccountFragment
import com.quavivik.services.driver.view.score.PickupPointActivity
import com.quavivik.services.driver.view.score.rank.RankFragment as RankTabsFragment
import com.quavivik.services.driver.waitFor
import java.time.LocalDateTime
import org.junit.AfterClass
import org.junit.Assert.assertEquals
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
 * Issue 16: the pickup points and this month's ranking, opened from the Account tab as the app
 * starts it (App, a courier signed in, the main screen), over the server stand-in's ScoreArea.
 */
@RunWith(RobolectricTestRunner::class)
class PickupPointsTest {

    /** Gives the courier scored pickups and opens the points screen from Account. */
    private fun openPickupPoints(phone: String, vararg ruleIds: Int): PickupPointActivity {
        val courier = server.state.addCourier(phone, "courier123", "Courier $phone")
        ruleIds.forEach { id -> server.state.scores += Score(courier.id, "SHP$id", server.state.scoreRules.first { it.id == id }, LocalDateTime.now()) }
        val account = openTab<AccountFragment>(signInAndOpenMain(phone), R.id.navAccount, "ACCOUNT")
        account.requireView().findViewById<View>(R.id.llPickupPoint).performClick()
        val opened = waitFor { nextScreen() }
        assertEquals(PickupPointActivity::class.java.name, opened.component!!.className)
        return Robolectric.buildActivity(PickupPointActivity::class.java, opened).setup().get()
    }

    @Test
    fun pickupPointsShowTheMonthsTotalAndRank() {
        server.state.scores += Score(0, "SHP0", server.state.scoreRules.first { it.id == 4 }, LocalDateTime.now())
        val points = ViewModelProvider(openPickupPoints("+628160000001", 1, 5, 2)).get(ScoreViewModel::class.java)
        val board = waitFor { points.months.value?.takeIf { it.status != ResourceStatus.LOADING } }.data!!
        assertEquals(5 + 3 - 3, board.totalScore)
        assertEquals(1, board.ranking)
        assertEquals(12, board.charts.size)
    }

    /** The ranking screen, as the twelve-month screen's rank entry shows it, in the points screen. */
    @Test
    fun rankingShowsTheCouriersOwnRankAndPoints() {
        val points = openPickupPoints("+628160000002", 2)
        points.supportFragmentManager.beginTransaction().add(android.R.id.content, RankTabsFragment()).commitNow()
        val current = waitFor { points.supportFragmentManager.fragments.filterIsInstance<RankTabsFragment>().single()
            .childFragmentManager.fragments.filterIsInstance<RankFragment>().firstOrNull()
            ?.takeIf { it.binding.tvPoint.text.isNotEmpty() } }
        assertEquals("-3", current.binding.tvPoint.text.toString())
        assertEquals("Courier +628160000002", current.binding.tvName.text.toString())
    }

    companion object {
        private lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StubServer().start()
            System.setProperty("app.api.base", server.baseUrl)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }
}
