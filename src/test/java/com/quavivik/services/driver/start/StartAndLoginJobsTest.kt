/*
 * Exercises the start and login screens end to end inside the Robolectric-created App, against a
 * StubServer started once per class with a single courier. Each test builds activities from the
 * intents the app started, found with nextActivity, and drives them with clicks and typed text.
 * Work runs on Robolectric's paused main looper and also on real background threads. settle and
 * pass therefore alternate 50 ms of looper time with 20 ms of real sleep, and settle stops as soon
 * as its condition holds. Tests that change the courier's password put it back, because every test
 * shares the server state.
 */
package com.quavivik.services.driver.start

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import app.analytics.MixpanelTracker
import app.result.ResourceStatus
import app.viewmodel.LoginViewModel
import app.viewmodel.LoginViewModelFactory
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.quavivik.services.driver.R
import com.quavivik.services.driver.allFragments
import com.quavivik.services.driver.service.WebSocketService
import com.quavivik.services.driver.service.location.DispatchLocationService
import com.quavivik.services.driver.view.account.changepassword.ChangePasswordActivity
import com.quavivik.services.driver.view.forgotpwd.ForgotPasswordActivity
import com.quavivik.services.driver.view.forgotpwd.NewPasswordActivity
import com.quavivik.services.driver.view.forgotpwd.ReceiveOTPActivity
import com.quavivik.services.driver.view.login.LoginActivity
import com.quavivik.services.driver.view.login.LoginFragment
import com.quavivik.services.driver.view.main.MainActivity
import com.quavivik.services.driver.view.register.RegisterOnBoardingActivity
import com.quavivik.services.driver.view.splash.SplashActivity
import com.quavivik.services.driver.waitFor
import com.quavivik.services.driver.widget.CustomEditText
import com.quavivik.services.driver.widget.CustomEditTextChangePassword
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer
import java.time.Duration

/**
 * The start and login jobs from the app's start (App under Robolectric) against the server stand-in: the
 * splash routes and version gate, log in, forgot and change password, session expiry and the
 * registration onboarding, each through its real screens.
 */
@RunWith(RobolectricTestRunner::class)
class StartAndLoginJobsTest {
    /**
     * The App Robolectric created for the current test. Its shadow records the activities started
     * and the services stopped.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun splashRoutesALoggedOutCourierToLogin() {
        // No session has been saved in this test, so the splash goes to login.
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        assertEquals(LoginActivity::class.java.name, nextActivity()?.component?.className)
    }

    @Test
    fun splashRoutesALoggedInCourierToTheMainScreen() {
        // logIn saves a session through the real view model before the splash is built.
        logIn()
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        assertEquals(MainActivity::class.java.name, nextActivity()?.component?.className)
    }

    @Test
    fun splashBlocksAnOutdatedVersionWithTheUpdateDialog() {
        // Sets a da_version_code default that makes the splash show its update-required dialog.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>("da_version_code" to 247020))
        try {
            val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
            assertTrue(settle { ShadowDialog.getLatestDialog()?.isShowing == true })
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            assertTrue(texts(dialog.window!!.decorView).contains(app.getString(R.string.update_required_message)))
            // While the dialog shows, no other screen has been started.
            assertNull(shadowOf(app).nextStartedActivity)
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            assertTrue(settle { splash.isFinishing })
        } finally {
            // The finally block brings back 0 even when an assertion above fails.
            FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>("da_version_code" to 0))
        }
    }

    @Test
    fun logInOpensTheMainScreen() {
        val login = loginScreen()
        login.findViewById<CustomEditText>(R.id.etPhone).setText("08123456789")
        login.findViewById<CustomEditTextChangePassword>(R.id.etPassword).setText(PASSWORD)
        login.findViewById<View>(R.id.btnLogin).performClick()
        // The loading dialog runs its progress to the end, then the main screen opens.
        assertEquals(MainActivity::class.java.name, nextActivity()?.component?.className)
        // The login screen finishes once the main screen starts.
        assertTrue(login.isFinishing)
    }

    @Test
    fun logInErrorsShowForAWrongPasswordAndAnEmptyField() {
        val login = loginScreen()
        // Clicking with both fields empty shows the all-fields-required message.
        login.findViewById<View>(R.id.btnLogin).performClick()
        assertTrue(settle { texts(login.window.decorView).contains(app.getString(R.string.error_all_fields_required)) })
        // The message goes before the next login: Material's SnackbarManager holds a bar queued behind a shown one only
        // weakly, so a garbage collection while the first is still there loses the second.
        assertTrue(settle { !texts(login.window.decorView).contains(app.getString(R.string.error_all_fields_required)) })

        login.findViewById<CustomEditText>(R.id.etPhone).setText(PHONE)
        login.findViewById<CustomEditTextChangePassword>(R.id.etPassword).setText("wrong-password")
        login.findViewById<View>(R.id.btnLogin).performClick()
        // The server's answer, then its snackbar.
        val answer = ViewModelProvider(login.allFragments().filterIsInstance<LoginFragment>().single())[LoginViewModel::class.java].loginState
        // Waits first for the ERROR status, then for the snackbar shown from it.
        waitFor { answer.value?.takeIf { it.status == ResourceStatus.ERROR } }
        assertTrue(settle { texts(login.window.decorView).contains("Wrong phone number or password") })
        // After the error the button is enabled again and the screen stays open.
        assertTrue(login.findViewById<View>(R.id.btnLogin).isEnabled)
        assertFalse(login.isFinishing)
    }

    @Test
    fun forgotPasswordSendsAnOtpLimitsItsResendAndSetsANewPassword() {
        loginScreen().findViewById<View>(R.id.tvForgotPassword).performClick()
        // start builds the activity from the captured intent and lets 300 ms of app time pass
        // before returning it.
        val forgot = start<ForgotPasswordActivity>(nextActivity()!!)
        forgot.findViewById<CustomEditText>(R.id.editPhone).setText(PHONE)
        forgot.findViewById<View>(R.id.btSubmitForgotpassword).performClick()

        val otp = start<ReceiveOTPActivity>(nextActivity()!!)
        // Submitting before any code is typed puts the otp_time_limit text into tvError.
        otp.findViewById<View>(R.id.btSubmitOTP).performClick()
        assertTrue(settle { otp.findViewById<TextView>(R.id.tvError).text == app.getString(R.string.otp_time_limit) })
        // The code is the last OTP the StubServer recorded for PHONE. Typing it is enough to start
        // the next screen, which the following line picks up.
        otp.findViewById<EditText>(R.id.edtOTP).setText(server.state.lastOtp(PHONE)!!.code)

        val reset = start<NewPasswordActivity>(nextActivity()!!)
        reset.findViewById<CustomEditTextChangePassword>(R.id.editNewPassword).setText("fresh-pass-1")
        reset.findViewById<CustomEditTextChangePassword>(R.id.editConfirmNewPassword).setText("fresh-pass-1")
        reset.findViewById<View>(R.id.btSubmitNewpassword).performClick()
        // The new password reaches the server asynchronously, hence settle.
        assertTrue(settle { server.state.courier(PHONE)!!.password == "fresh-pass-1" })
        // Puts the password back for the other tests that sign in as this courier.
        server.state.courier(PHONE)!!.password = PASSWORD
    }

    @Test
    fun changePasswordAfterTheOtpStepChangesItOnTheServer() {
        logIn()
        // ChangePasswordActivity is opened directly with the PHONE_TOKEN and PHONE_NUMBER extras,
        // skipping the OTP screens.
        val intent = Intent(app, ChangePasswordActivity::class.java).putExtra("PHONE_TOKEN", "t").putExtra("PHONE_NUMBER", PHONE)
        val change = start<ChangePasswordActivity>(intent)
        change.findViewById<CustomEditTextChangePassword>(R.id.etOldPassword).setText(PASSWORD)
        change.findViewById<CustomEditTextChangePassword>(R.id.etNewPassword).setText("changed-pass-2")
        change.findViewById<CustomEditTextChangePassword>(R.id.etPassword).setText("changed-pass-2")
        change.findViewById<View>(R.id.btnChangePassword).performClick()
        assertTrue(settle { change.isFinishing })
        assertEquals(1001, shadowOf(change).resultCode)
        assertEquals("changed-pass-2", server.state.courier(PHONE)!!.password)
        server.state.courier(PHONE)!!.password = PASSWORD
    }

    @Test
    fun anExpiredSessionStopsTheServicesAndForcesLogin() {
        logIn()
        // Closing the courier's sessions on the server means the main screen built next meets a
        // closed session.
        server.state.closeSessions(server.state.courier(PHONE)!!)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        var relogin: Intent? = null
        // nextStartedActivity removes each intent it returns. Intents for other screens are
        // skipped, and the first login intent is kept.
        assertTrue(settle { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == LoginActivity::class.java.name }?.also { relogin = it } != null })
        assertTrue(relogin!!.getBooleanExtra("EXTRA_RE_LOGIN", false))
        // nextStoppedService removes one record per call. generateSequence stops at the first
        // null, so this collects every stopped service.
        val stopped = generateSequence { shadowOf(app).nextStoppedService?.component?.className }.toList()
        assertTrue(stopped.containsAll(listOf(DispatchLocationService::class.java.name, WebSocketService::class.java.name)))

        val login = start<LoginActivity>(relogin!!)
        // The re-login extra makes the login screen open the leave-app dialog.
        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).contains(login.getString(R.string.leave_app_and_login_again)))
    }

    @Test
    fun registerOpensTheOnboardingPagesUntilTheLast() {
        loginScreen().findViewById<View>(R.id.tvRegisterCourierAction).performClick()
        val onboarding = start<RegisterOnBoardingActivity>(nextActivity()!!)
        assertTrue(texts(onboarding.window.decorView).contains("Deliver with us"))
        // Two Next clicks move from the first page to the third, whose text is checked. One more
        // click there finishes the onboarding.
        repeat(2) { onboarding.findViewById<View>(R.id.btnNext).performClick() }
        assertTrue(settle { texts(onboarding.window.decorView).contains("Get paid weekly") })
        onboarding.findViewById<View>(R.id.btnNext).performClick()
        assertTrue(onboarding.isFinishing)
    }

    /**
     * Opens the login screen directly, as the entry point of the forgot-password, register and
     * login tests.
     */
    private fun loginScreen(): LoginActivity = start(Intent(app, LoginActivity::class.java))

    private inline fun <reified T : Activity> start(intent: Intent): T =
        Robolectric.buildActivity(T::class.java, intent).setup().get().also { pass(300) }

    /** Signs in as the login screen does, through the LoginViewModel that App's graph fills. */
    private fun logIn() {
        // This builds the view model the login screen uses. Sign-in is taken as done when its
        // masterDataState reaches SUCCESS.
        val login = LoginViewModelFactory(MixpanelTracker()).create(LoginViewModel::class.java)
        login.login(PHONE, PASSWORD)
        assertTrue(settle { login.masterDataState.value?.status == ResourceStatus.SUCCESS })
    }

    /**
     * Runs the main thread, 50 ms of the app's clock a step, and lets the app's background work go on until [done]
     * holds: a minute at most, however busy the machine.
     */
    private fun settle(done: () -> Boolean): Boolean {
        // The deadline uses wall-clock time, because the looper's clock moves only when idleFor
        // advances it.
        val end = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < end) {
            // idleFor advances the paused main-looper clock by 50 ms and runs whatever falls due.
            // The sleep gives real background threads time to post their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return true
            Thread.sleep(20)
        }
        // One last check after the deadline, so a condition met on the final step still counts.
        return done()
    }

    /** Lets [millis] of the app's clock pass, 50 ms a step, with its background work going on. */
    private fun pass(millis: Long) = repeat((millis / 50).toInt()) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(20)
    }

    private fun nextActivity(): Intent? {
        var next: Intent? = null
        // The popped intent is kept, because nextStartedActivity removes it from the shadow. The
        // result is null if nothing starts within a minute.
        settle { shadowOf(app).nextStartedActivity?.also { next = it } != null }
        return next
    }

    /**
     * Collects visible TextView texts depth-first. A hidden group hides its whole subtree, and
     * views that are neither groups nor text views add nothing.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView -> listOf(view.text.toString())
        else -> emptyList()
    }

    companion object {
        /**
         * PHONE and PASSWORD belong to the courier startServer registers. Tests that change the
         * password set it back to PASSWORD.
         */
        private const val PHONE = "+628123456789"
        private const val PASSWORD = "courier123"
        private lateinit var server: StubServer

        /** The server starts, and the app's base URLs point at it, before the application is created. */
        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StubServer().start()
            // Only this one courier is added, so every test signs in as the same account.
            server.state.addCourier(PHONE, PASSWORD, "Demo Courier")
            System.setProperty("app.api.base", server.baseUrl)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }
}
