/*
 * Signs a courier in on a StubServer shared by the class and opens the main screen. It then
 * selects five bottom navigation items in turn and settles after each one. For each tab it records
 * the single visible fragment's simple class name together with the toolbar title.
 */
package com.quavivik.services.driver.home

import androidx.fragment.app.Fragment
import com.quavivik.services.driver.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

/** The main screen's bottom navigation shows each tab's container. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    @Test
    fun bottomNavigationShowsEachTab() {
        LoggedInCourier.logIn(server)
        val main = LoggedInCourier.mainActivity()
        val shown = mutableListOf<String>()
        // The list ends on navHome, so the screen finishes on the tab it started on.
        for (tab in listOf(R.id.navHistory, R.id.navSyncData, R.id.navSubscriptionAndPayroll, R.id.navAccount, R.id.navHome)) {
            main.binding.bottomNavigationView.selectedItemId = tab
            LoggedInCourier.settle()
            // single() fails the test if zero or more than one fragment is visible after a tab
            // switch.
            val visible: List<Fragment> = main.supportFragmentManager.fragments.filter { it.isVisible }
            shown += visible.single().javaClass.simpleName + ":" + main.binding.toolbarTitle.text
        }
        // A courier who is not KVP gets the subscription queue on the shared tab.
        assertEquals(listOf("HistoryContainerFragment:History", "SyncDataContainerFragment:Sync data", "SubscriptionFragment:Subscription",
            "AccountContainerFragment:Account", "HomeContainerFragment:Home"), shown)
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
