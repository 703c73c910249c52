package com.quavivik.services.driver.account

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.analytics.MixpanelTracker
import app.result.ResourceStatus
import app.viewmodel.LoginViewModel
import app.viewmodel.LoginViewModelFactory
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.quavivik.services.driver.R
import com.quavivik.services.driver.view.account.AccountFragment
import com.quavivik.services.driver.view.account.detail.AccountDetailActivity
import com.quavivik.services.driver.view.login.LoginActivity
import com.quavivik.services.driver.view.main.MainActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/**
 * Issue 19, jobs 1 and 2: the main screen's Account tab as the app starts it (App, a courier signed
 * in through the login screen's view model, the main screen) against the server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class AccountTabTest {

    @Test
    fun accountTabShowsTheProfileAndOpensTheProfileDetail() {
        val account = openAccountTab("+628190000001")
        val name = account.requireView().findViewById<TextView>(R.id.tvCourierName)
        assertEquals("Courier One", name.text.toString())
        assertEquals("CO", account.requireView().findViewById<TextView>(R.id.tvInitialName).text.toString())

        account.requireView().findViewById<View>(R.id.llProfil).performClick()
        val opened = waitFor { nextScreen() }
        assertEquals(AccountDetailActivity::class.java.name, opened.component!!.className)
        val detail = Robolectric.buildActivity(AccountDetailActivity::class.java, opened).setup().get()
        val phone = waitFor { detail.findViewById<TextView>(R.id.tvPhoneNumber).text.toString().ifEmpty { null } }
        assertEquals("08190000001", phone)
    }

    @Test
    fun logoutGoesOffDutyDropsThePushTokenAndReturnsToLogin() {
        val phone = "+628190000002"
        val account = openAccountTab(phone)
        server.state.courier(phone)!!.fcmToken = "device-token"
        account.requireView().findViewById<View>(R.id.btnLogout).performClick()
        val login = waitFor { nextScreen() }
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        assertTrue(login.getBooleanExtra("EXTRA_FROM_LOGOUT", false))
        assertNull(server.state.courier(phone)!!.fcmToken)
        assertTrue(account.requireActivity().isFinishing)
    }

    /** Signs the courier in as the login screen does, opens the main screen and its Account tab. */
    private fun openAccountTab(phone: String): AccountFragment {
        server.state.addCourier(phone, "courier123", if (phone.endsWith("1")) "Courier One" else "Courier Two")
        val login = LoginViewModelFactory(MixpanelTracker()).create(LoginViewModel::class.java)
        login.login(phone, "courier123")
        // Signed in once the profile and master data have loaded after the session was stored.
        waitFor { login.masterDataState.value?.status?.takeIf { it != ResourceStatus.LOADING } }
        assertNull(login.loginState.value?.exception)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.navAccount
        return waitFor { accountFragment(main)?.takeIf { it.view?.findViewById<TextView>(R.id.tvCourierName)?.text?.isNotEmpty() == true } }
    }

    /** The next screen of the app started (the home screen's permission requests pass by). */
    private fun nextScreen(): Intent? = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        .firstOrNull { it.component != null }

    private fun accountFragment(main: FragmentActivity): AccountFragment? =
        main.supportFragmentManager.findFragmentByTag("main_tab_ACCOUNT")?.childFragmentManager
            ?.fragments?.filterIsInstance<AccountFragment>()?.firstOrNull()

    private fun <T> waitFor(value: () -> T?): T {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("nothing came")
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
