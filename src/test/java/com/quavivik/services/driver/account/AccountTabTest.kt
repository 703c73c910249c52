/*
 * Runs the Account tab from end to end. Each test puts a courier on the stub server, signs in,
 * opens the main screen and selects the Account tab, then taps a row and follows the started
 * Intent into the next activity. The server is started once per class, and its base URL is
 * published as the app.api.base system property before any test signs in. Couriers are kept per
 * phone number, so each test uses its own number. Tests poll with waitFor because the app's
 * network work finishes off the main thread.
 */
package com.quavivik.services.driver.account

import android.view.View
import android.widget.TextView
import com.quavivik.services.driver.R
import com.quavivik.services.driver.nextScreen
import com.quavivik.services.driver.openTab
import com.quavivik.services.driver.signInAndOpenMain
import com.quavivik.services.driver.waitFor
import com.quavivik.services.driver.view.account.AccountFragment
import com.quavivik.services.driver.view.account.detail.AccountBankDetailActivity
import com.quavivik.services.driver.view.account.detail.AccountDetailActivity
import com.quavivik.services.driver.view.forgotpwd.ReceiveOTPActivity
import com.quavivik.services.driver.view.login.LoginActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubserver.Courier
import stubserver.StubServer

/**
 * The main screen's Account tab as the app starts it (App, a courier signed
 * in through the login screen's view model, the main screen) against the server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class AccountTabTest {

    @Test
    fun accountTabShowsTheProfileAndOpensTheProfileDetail() {
        // A number ending in 1 makes openAccountTab add the courier as "Courier One", the name
        // checked next.
        val account = openAccountTab("+628190000001")
        val name = account.requireView().findViewById<TextView>(R.id.tvCourierName)
        assertEquals("Courier One", name.text.toString())
        assertEquals("CO", account.requireView().findViewById<TextView>(R.id.tvInitialName).text.toString())

        account.requireView().findViewById<View>(R.id.llProfil).performClick()
        val opened = waitFor { nextScreen() }
        assertEquals(AccountDetailActivity::class.java.name, opened.component!!.className)
        val detail = Robolectric.buildActivity(AccountDetailActivity::class.java, opened).setup().get()
        // The detail screen fills the phone after its own load, so empty text is mapped to null to
        // keep waitFor polling. The stored +628190000001 is expected to show with its +62 prefix
        // as 0, giving 08190000001.
        val phone = waitFor { detail.findViewById<TextView>(R.id.tvPhoneNumber).text.toString().ifEmpty { null } }
        assertEquals("08190000001", phone)
    }

    @Test
    fun logoutGoesOffDutyDropsThePushTokenAndReturnsToLogin() {
        val phone = "+628190000002"
        val account = openAccountTab(phone)
        // The token is set on the server record after sign-in, so nothing done during sign-in can
        // overwrite it, and the null checked below comes from the logout.
        server.state.courier(phone)!!.fcmToken = "device-token"
        account.requireView().findViewById<View>(R.id.btnLogout).performClick()
        val login = waitFor { nextScreen() }
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        // The extra marks the login as reached through logout, and isFinishing confirms the main
        // activity closed itself on the way there.
        assertTrue(login.getBooleanExtra("EXTRA_FROM_LOGOUT", false))
        assertNull(server.state.courier(phone)!!.fcmToken)
        assertTrue(account.requireActivity().isFinishing)
    }

    @Test
    fun changePasswordAsksForAnOtpFirstAndNotAgainBeforeItsWaitIsOver() {
        val phone = "+628190000005"
        val account = openAccountTab(phone)
        account.requireView().findViewById<View>(R.id.llChangePassword).performClick()
        val otp = waitFor { nextScreen() }
        assertEquals(ReceiveOTPActivity::class.java.name, otp.component!!.className)
        assertEquals("extra_page_change_password", otp.getStringExtra("extra_next_page"))
        // The OTP screen must receive the id of the OTP the server just issued for this phone,
        // read from the server's last OTP record.
        assertEquals(server.state.lastOtp(phone)!!.id, otp.getIntExtra("extra_otp_id", -1))

        // A second request within the OTP's wait opens nothing.
        account.requireView().findViewById<View>(R.id.llChangePassword).performClick()
        // waitFor with a value that is always present idles the main looper once. A hundred rounds
        // with 10 ms sleeps give background work roughly a second to start a screen, and none may
        // start.
        repeat(100) { waitFor { Unit }; Thread.sleep(10) }
        assertNull(nextScreen())
    }

    @Test
    fun aKvpCourierSeesTheBankAccountTheProfileCarries() {
        val phone = "+628190000006"
        // Built directly so courierType and bank can be set. The id is the list size plus one, for
        // example 3 when two couriers exist.
        server.state.couriers += Courier(server.state.couriers.size + 1L, phone, "courier123", "Courier Kvp", courierType = "KVP").apply {
            bank = mapOf("bank_id" to "7", "bank_name" to "Bank Satu", "bank_account" to "1234567890", "bank_account_name" to "Courier Kvp")
        }
        openAccountTab(phone).requireView().findViewById<View>(R.id.llBankAccount).performClick()
        val opened = waitFor { nextScreen() }
        assertEquals(AccountBankDetailActivity::class.java.name, opened.component!!.className)
        val bank = Robolectric.buildActivity(AccountBankDetailActivity::class.java, opened).setup().get()
        // Empty text maps to null, so waitFor polls until the bank detail has loaded. The bank
        // name is checked only after the number has shown.
        assertEquals("1234567890", waitFor { bank.findViewById<TextView>(R.id.tvBankAccountNumber).text.toString().ifEmpty { null } })
        assertEquals("Bank Satu", bank.findViewById<TextView>(R.id.tvBankName).text.toString())
    }

    /** Signs the courier in, opens the main screen and its Account tab once the profile shows. */
    private fun openAccountTab(phone: String): AccountFragment {
        // Adds the courier only when the phone is new. A number ending in 1 is named "Courier
        // One", and any other is named "Courier Two".
        server.state.courier(phone) ?: server.state.addCourier(phone, "courier123", if (phone.endsWith("1")) "Courier One" else "Courier Two")
        val account = openTab<AccountFragment>(signInAndOpenMain(phone), R.id.navAccount, "ACCOUNT")
        // Returns only once the name text is non-empty, so callers see a loaded profile.
        waitFor { account.view?.findViewById<TextView>(R.id.tvCourierName)?.text?.ifEmpty { null } }
        return account
    }

    companion object {
        private lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StubServer().start()
            // Set before any test signs in, so the app's API calls go to this server.
            System.setProperty("app.api.base", server.baseUrl)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }
}
