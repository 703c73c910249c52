/*
 * Walks the home tour on the first main screen opened after sign-in and then checks that a second
 * main screen does not show it. tourRead waits until TaskHomeViewModel's onboarding value has been
 * read, then settles the looper, so the overlay is either there or not before it is looked for.
 * The loop collects each step's title and presses Finish when it is visible, otherwise Next. It
 * stops once the view with id 0x2db is gone.
 */
package com.quavivik.services.driver.home

import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.home.TaskHomeViewModel
import com.quavivik.services.driver.R
import com.quavivik.services.driver.view.main.MainActivity
import com.quavivik.services.driver.waitFor
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

/** The first main screen shows the home tour over its tabs, step by step, and not again once finished. */
@RunWith(RobolectricTestRunner::class)
class HomeShowcaseTest {

    @Test
    fun firstMainScreenShowsTheTourOnce() {
        LoggedInCourier.logIn(server)
        // Looking for the overlay right after the screen opens could miss it, so the test waits
        // for the tour state first.
        val main = tourRead(LoggedInCourier.mainActivity())
        val titles = mutableListOf<String>()
        while (true) {
            // No view with this id means the tour is over, and the loop breaks.
            val overlay = main.findViewById<View>(0x2db) ?: break
            titles += overlay.findViewById<TextView>(R.id.txtTitle).text.toString()
            val finish = overlay.findViewById<View>(R.id.btnFinish)
            (if (finish.visibility == View.VISIBLE) finish else overlay.findViewById(R.id.btnNext)).performClick()
            // Settling lets the next step's overlay replace the last one before it is read.
            LoggedInCourier.settle()
        }
        // Three steps, read in order: nearby shipment, sync tab, account tab.
        assertEquals(listOf(R.string.home_onboarding_nearby_shipment_title, R.string.home_onboarding_nav_sync_title,
            R.string.home_onboarding_nav_account_title).map(main::getString), titles)
        main.finish()
        // The second main screen also waits for the tour state, so the missing overlay is not just
        // an early read.
        assertNull(tourRead(LoggedInCourier.mainActivity()).findViewById<View>(0x2db))
    }

    /** The main screen once it has read whether the tour was shown before (and started it if not). */
    private fun tourRead(main: MainActivity): MainActivity = main.also {
        waitFor { ViewModelProvider(main)[TaskHomeViewModel::class.java].getHomeOnboardingLive().value }
        LoggedInCourier.settle()
    }

    companion object {
        private lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StubServer().start()
            // The URL is set before any test opens the app.
            System.setProperty("app.api.base", server.baseUrl)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }
}
