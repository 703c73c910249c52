/*
 * Drives the UI path from the main screen's notification button to the announcement list and then
 * to the detail screen. Robolectric does not launch started activities, so each screen is built
 * here from the intent the previous one started. waitFor polls its block until the block yields
 * non-null. That is how the test waits for server replies, started intents, bound rows and the
 * read mark. The announcement extra also goes through a Parcel round trip to check that its fields
 * survive.
 */
package com.quavivik.services.driver.service

import android.os.Parcel
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import announcement.AnnouncementList
import com.quavivik.services.driver.R
import com.quavivik.services.driver.nextScreen
import com.quavivik.services.driver.signInAndOpenMain
import com.quavivik.services.driver.view.announcement.AnnouncementDetailActivity
import com.quavivik.services.driver.view.announcement.AnnouncementListActivity
import com.quavivik.services.driver.view.announcement.BUNDLE_ANNOUNCEMENT_DETAIL
import com.quavivik.services.driver.waitFor
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubserver.Announcement
import stubserver.StubServer

/**
 * The home screen's bell opens the courier's announcements from the stand-in, and
 * one opens in its detail screen, which the server then counts as read.
 */
@RunWith(RobolectricTestRunner::class)
class AnnouncementsFromHomeTest {

    @Test
    fun homeOpensTheAnnouncementListAndAnAnnouncementsDetail() {
        val courier = server.state.addCourier("+628190000004", "courier123", "Courier Bell")
        server.state.announcements += Announcement(11, "Depot closed on Friday", "<p>Use the north depot.</p>")
        // The phone must belong to the courier just added to the StubServer state, since
        // signInAndOpenMain takes only the phone.
        val main = signInAndOpenMain(courier.phone)

        waitFor { main.findViewById<View>(R.id.btnNotification) }.performClick()
        // nextScreen yields the intent the app started, and waitFor retries until one appears.
        val listIntent = waitFor { nextScreen() }
        assertEquals(AnnouncementListActivity::class.java.name, listIntent.component!!.className)
        val list = Robolectric.buildActivity(AnnouncementListActivity::class.java, listIntent).setup().get()
        val rows = list.findViewById<RecyclerView>(R.id.rvAnnouncement)
        // Each retry measures the RecyclerView and lays it out at 1080 by 1920. Once the adapter
        // has data, a view holder for position 0 exists and its itemView is returned.
        val row = waitFor {
            rows.measure(0, 0); rows.layout(0, 0, 1080, 1920)
            rows.findViewHolderForAdapterPosition(0)?.itemView
        }
        assertEquals("Depot closed on Friday", row.findViewById<TextView>(R.id.tvTitleAnnounceList).text.toString())

        row.findViewById<View>(R.id.container).performClick()
        val detailIntent = waitFor { nextScreen() }
        assertEquals(AnnouncementDetailActivity::class.java.name, detailIntent.component!!.className)
        // The announcement crosses to the detail screen as a parcel and keeps its fields.
        val parcel = Parcel.obtain()
        // setDataPosition(0) rewinds the parcel. Without it, createFromParcel would start reading
        // after the data just written.
        detailIntent.getParcelableExtra<AnnouncementList>(BUNDLE_ANNOUNCEMENT_DETAIL)!!.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        assertEquals("Depot closed on Friday", AnnouncementList.CREATOR.createFromParcel(parcel).getTitle())
        val detail = Robolectric.buildActivity(AnnouncementDetailActivity::class.java, detailIntent).setup().get()
        // ifEmpty { null } keeps waitFor polling until the title text has been filled in.
        waitFor { detail.findViewById<TextView>(R.id.tvAnnounceTitle).text.toString().ifEmpty { null } }
        // It has a publication date but no image, so no image shows.
        assertEquals(View.GONE, detail.findViewById<View>(R.id.imgAnnounce).visibility)
        // The read mark arrives through the detail screen's own request, not on this thread. The
        // test therefore polls the server state until the courier id shows up.
        waitFor { server.state.announcements.single { it.id == 11L }.readBy.takeIf { courier.id in it } }
        assertTrue(courier.id in server.state.announcements.single { it.id == 11L }.readBy)
    }

    companion object {
        private lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StubServer().start()
            // The app takes this property as its API base, so it must name the StubServer before
            // the screens make requests.
            System.setProperty("app.api.base", server.baseUrl)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }
}
