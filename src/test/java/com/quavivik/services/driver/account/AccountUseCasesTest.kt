/*
 * Calls the account use cases straight from the view-model factories, without screens. Each Single
 * is run with awaitSingle, and the effect is then checked on the stub server's courier record. OTP
 * flows take the id from the request, read the code from the server's last OTP for the phone and
 * exchange it for the token that PIN changes need. Time rules are driven either by passing
 * timestamps to the request-limit use case or by replacing the server's clock. A replaced clock
 * must be put back afterwards, because one server serves the whole class.
 */
package com.quavivik.services.driver.account

import api.error.BadRequestException
import api.error.UnprocessableEntityException
import app.analytics.MixpanelTracker
import app.forgotpwd.viewmodel.ReceiveOtpViewModelFactory
import app.setuppin.SetupPinViewModelFactory
import app.viewmodel.LoginViewModelFactory
import com.quavivik.services.driver.awaitSingle
import com.quavivik.services.driver.signIn
import forgotpin.ForgotPinViewModelFactory
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

/**
 * The account use cases as App's graph hands them to the OTP and PIN screens
 * (over its AccountService, AccountRepository) against the server stand-in. The profile, logout,
 * the OTP before a password change and the password's own screens are driven in AccountTabTest and
 * StartAndLoginJobsTest.
 */
@RunWith(RobolectricTestRunner::class)
class AccountUseCasesTest {

    @Test
    fun pinIsSetWithTheOtpTokenAndANewPinMustDiffer() {
        val phone = signedIn("+628666666666")
        val setup = SetupPinViewModelFactory()
        // The purpose string goes to requestOtp. otpToken then exchanges the issued code for the
        // token that the PIN setup request carries.
        val token = otpToken(awaitSingle(setup.otpRequestUseCase.apply { requestOtp(phone, "PIN_REGISTER") }.execute()).getOtpId(), phone)
        // The PIN and its confirmation match. Success is checked both in the reply and in the
        // stored record.
        assertTrue(awaitSingle(setup.setupPinUseCase.apply { setResetPinRequest(token, "123456", "123456") }.execute()).success)
        assertEquals("123456", server.state.courier(phone)!!.pin)

        val newPin = ForgotPinViewModelFactory().validateNewPinUseCase
        newPin.setCreatePinRequest("123456")
        // A new PIN equal to the one just set must fail with UnprocessableEntityException.
        // runCatching holds the error, so the same use case can be run again with a different PIN.
        assertTrue(runCatching { awaitSingle(newPin.execute()) }.exceptionOrNull() is UnprocessableEntityException)
        newPin.setCreatePinRequest("654321")
        assertTrue(awaitSingle(newPin.execute()).success)
    }

    @Test
    fun forgottenPinIsReplacedWithTheOtpToken() {
        val phone = signedIn("+628888888888")
        // The old PIN is placed on the record directly, so only the forgot-PIN path is exercised.
        server.state.courier(phone)!!.pin = "123456"
        val forgot = ForgotPinViewModelFactory()
        val token = otpToken(awaitSingle(forgot.otpRequestUseCase.apply { requestOtp(phone, "PIN_FORGOT") }.execute()).getOtpId(), phone)
        assertTrue(awaitSingle(forgot.updatePinUseCase.apply { setForgotPinRequest(token, "222222", "222222") }.execute()).success)
        assertEquals("222222", server.state.courier(phone)!!.pin)
    }

    @Test
    fun pushTokenIsRegisteredForTheCourier() {
        val phone = signedIn("+628777777777")
        val push = LoginViewModelFactory(MixpanelTracker()).pushFCMTokenUseCase
        assertTrue(awaitSingle(push.apply { setToken("device-token-1") }.execute()).success)
        assertEquals("device-token-1", server.state.courier(phone)!!.fcmToken)
    }

    @Test
    fun anotherOtpWaitsUntilTheLastOnesWaitIsOver() {
        val phone = "+628222222222"
        server.state.addCourier(phone, "courier123", "Impatient Courier")
        val pin = SetupPinViewModelFactory()
        val canRequest = pin.checkOtpRequestLimitUseCase
        // Nothing has been requested yet for this phone, so the current time must count as
        // allowed.
        canRequest.setPhoneNumberAndTime(phone, System.currentTimeMillis())
        assertTrue(awaitSingle(canRequest.execute()))

        val before = System.currentTimeMillis()
        awaitSingle(pin.otpRequestUseCase.apply { requestOtp(phone) }.execute())
        val waitEnds = awaitSingle(pin.getOtpRequestLimitUseCase.apply { setPhoneNumber(phone) }.execute())
        // The returned wait end must lie at least five minutes (300000 ms) after the moment before
        // the request. For example, a request at t gives t + 300000 or later.
        assertTrue(waitEnds >= before + 5 * 60_000L)

        canRequest.setPhoneNumberAndTime(phone, System.currentTimeMillis())
        assertFalse(awaitSingle(canRequest.execute()))
        // At exactly the wait end the check passes, so the boundary is inclusive.
        canRequest.setPhoneNumberAndTime(phone, waitEnds)
        assertTrue(awaitSingle(canRequest.execute()))
    }

    @Test
    fun anExpiredOtpIsRefused() {
        val phone = "+628333333333"
        server.state.addCourier(phone, "courier123", "Slow Courier")
        val otp = ReceiveOtpViewModelFactory()
        val otpId = awaitSingle(otp.otpRequestUseCase.apply { requestOtp(phone) }.execute()).getOtpId()
        val code = server.state.lastOtp(phone)!!.code
        // One second past the OTP's lifetime on the server's clock, so the code is stale without
        // the test having to sleep.
        val later = server.state.now().plusSeconds(server.state.otpSeconds + 1)
        server.state.now = { later }
        try {
            val error = runCatching { awaitSingle(otp.submitOtpUseCase.apply { setOtpExchangeRequest(otpId, code) }.execute()) }
            assertTrue(error.exceptionOrNull() is BadRequestException)
        } finally {
            // Restores the real clock even when the assertion fails. A clock left fixed in the
            // past would make later tests in the class see an expired time.
            server.state.now = { java.time.Instant.now() }
        }
    }

    /** Adds the courier to the stand-in and signs in through the login screen's view model. */
    private fun signedIn(phone: String): String {
        server.state.addCourier(phone, "courier123", "Courier $phone")
        signIn(phone)
        return phone
    }

    /** The token a right OTP code gives, from the OTP screen's exchange use case. */
    private fun otpToken(otpId: Int, phone: String): String {
        val exchange = ReceiveOtpViewModelFactory().submitOtpUseCase
        // The code comes from the server's last OTP for the phone, so it matches otpId only when
        // no other OTP was issued for that phone in between.
        return awaitSingle(exchange.apply { setOtpExchangeRequest(otpId, server.state.lastOtp(phone)!!.code) }.execute()).getToken()
    }

    companion object {
        private lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // One server per class. Tests use distinct phone numbers because couriers persist
            // across them.
            server = StubServer().start()
            System.setProperty("app.api.base", server.baseUrl)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }
}
