package com.quavivik.services.driver.account

import com.quavivik.services.driver.awaitSingle
import account.AccountService
import account.usecase.CanRequestOtpUseCase
import account.usecase.ChangePasswordUseCase
import account.usecase.CreatePinUseCase
import account.usecase.GetCurrentUserUseCase
import account.usecase.ForgotPinUseCase
import account.usecase.GetProfileUseCase
import account.usecase.LogoutUseCase
import account.usecase.SetAccountTypeUseCase
import account.usecase.SetUpFcmTokenUseCase
import account.usecase.ResetPinUseCase
import account.usecase.ExchangeOtpUseCase
import account.usecase.GetOtpExpiryUseCase
import account.usecase.ResetPasswordUseCase
import account.usecase.SendOtpUseCase
import android.app.Application
import android.os.Looper
import androidx.room.Room
import app.account.AccountApi
import app.account.AccountRepository
import app.courier2.PinRequestType
import app.data.LoginRequest
import com.google.gson.Gson
import com.quavivik.services.driver.data.RoomDatabase
import driver.storage.DriverPreferences
import inject.network.LoginModule
import io.reactivex.Single
import okhttp3.OkHttpClient
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import security.SecureStore
import stubserver.StubServer

/**
 * The account use cases over the program's AccountService (AccountRepository with the app's
 * preferences and user store) against the server stand-in. The Retrofit is built as NetworkModule
 * builds it, and the stores as SecurityModule and DatabaseModule provide them (those modules and
 * the app's interceptors wait for App).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccountUseCasesTest {
    private val context = RuntimeEnvironment.getApplication()
    private val preferences = DriverPreferences(context, SecureStore(context))
    private val database = Room.inMemoryDatabaseBuilder(context, RoomDatabase::class.java).allowMainThreadQueries().build()
    private val retrofit = retrofitWith(null)
    private val account = accountOver(retrofit)

    /** The session token goes in the Authorization header, as the app's HeaderInterceptor sends it. */
    private fun retrofitWith(token: String?): Retrofit = Retrofit.Builder()
        .addConverterFactory(GsonConverterFactory.create(Gson()))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .baseUrl("${server.baseUrl}v1/")
        .client(OkHttpClient.Builder().addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().apply { token?.let { header("Authorization", it) } }.build())
        }.build())
        .build()

    private fun accountOver(retrofit: Retrofit): AccountService = AccountRepository(retrofit.create(AccountApi::class.java),
        retrofit.create(AccountApi::class.java), database.getSettingsDao(), preferences)

    /** The AccountService of a courier who has logged in. */
    private fun signedIn(phone: String, password: String = "courier123"): AccountService {
        server.state.addCourier(phone, password, "Courier $phone")
        val token = awaitSingle(loginService().login(LoginRequest(phone, password))).token
        return accountOver(retrofitWith(token))
    }

    @Test
    fun profileIsFetchedAndKeptForTheAccountTab() {
        val signedIn = signedIn("+628444444444")
        val user = awaitSingle(GetProfileUseCase(signedIn).execute())
        assertEquals("Courier +628444444444", user.fullName)
        assertEquals("08444444444", user.phoneNumber)
        val kept = awaitSingle(GetCurrentUserUseCase(signedIn).execute())
        assertEquals(user.courierId, kept.courierId)
        assertEquals("Courier +628444444444", kept.fullName)
    }

    @Test
    fun changedPasswordIsWhatTheNextLoginChecks() {
        val signedIn = signedIn("+628555555555")
        val change = ChangePasswordUseCase(signedIn)
        change.setPasswordChangeRequest("wrong-password", "newsecret2")
        assertEquals(400, (runCatching { awaitSingle(change.execute()) }.exceptionOrNull() as HttpException).code())
        change.setPasswordChangeRequest("courier123", "newsecret2")
        awaitSingle(change.execute())

        assertFalse(logsIn("+628555555555", "courier123"))
        assertTrue(logsIn("+628555555555", "newsecret2"))
    }

    @Test
    fun fcmTokenIsRegisteredAndLogoutRemovesIt() {
        val phone = "+628777777777"
        val signedIn = signedIn(phone)
        assertTrue(awaitSingle(SetUpFcmTokenUseCase(signedIn).apply { setToken("device-token-1") }.execute()).success)
        assertEquals("device-token-1", server.state.courier(phone)!!.fcmToken)
        LogoutUseCase(signedIn).execute().test().apply {
            for (i in 0 until 200) { shadowOf(Looper.getMainLooper()).idle(); if (completions() > 0) break; Thread.sleep(10) }
        }.assertComplete()
        assertNull(server.state.courier(phone)!!.fcmToken)
    }

    @Test
    fun pinIsSetWithTheOtpTokenAndANewPinMustDiffer() {
        val phone = "+628666666666"
        val signedIn = signedIn(phone)
        val otp = awaitSingle(SendOtpUseCase(signedIn).apply { requestOtp(phone, "PIN_REGISTER") }.execute())
        val exchange = ExchangeOtpUseCase(signedIn).apply { setOtpExchangeRequest(otp.getOtpId(), server.state.lastOtp(phone)!!.code) }
        val token = awaitSingle(exchange.execute()).getToken()
        assertTrue(awaitSingle(ResetPinUseCase(signedIn).apply { setResetPinRequest(token, "123456", "123456") }.execute()).success)
        assertEquals(true, awaitSingle(GetProfileUseCase(signedIn).execute()).isPinSet)

        val newPin = CreatePinUseCase(signedIn)
        newPin.setCreatePinRequest("123456")
        assertEquals(422, (runCatching { awaitSingle(newPin.execute()) }.exceptionOrNull() as HttpException).code())
        newPin.setCreatePinRequest("654321")
        assertTrue(awaitSingle(newPin.execute()).success)
    }

    @Test
    fun forgottenPinIsReplacedWithTheOtpToken() {
        val phone = "+628888888888"
        val signedIn = signedIn(phone)
        server.state.courier(phone)!!.pin = "123456"
        assertTrue(awaitSingle(SetAccountTypeUseCase(signedIn).apply { setAccountType(PinRequestType.FORGOT) }.execute()).success)
        val otp = awaitSingle(SendOtpUseCase(signedIn).apply { requestOtp(phone, "PIN_FORGOT") }.execute())
        val exchange = ExchangeOtpUseCase(signedIn).apply { setOtpExchangeRequest(otp.getOtpId(), server.state.lastOtp(phone)!!.code) }
        val token = awaitSingle(exchange.execute()).getToken()
        assertTrue(awaitSingle(ForgotPinUseCase(signedIn).apply { setForgotPinRequest(token, "222222", "222222") }.execute()).success)
        assertEquals("222222", server.state.courier(phone)!!.pin)
    }

    @Test
    fun forgotPasswordOtpAndNewPasswordIsWhatTheNextLoginChecks() {
        val phone = "+628111111111"
        server.state.addCourier(phone, "courier123", "Forgetful Courier")
        val otp = awaitSingle(SendOtpUseCase(account).apply { requestOtp(phone) }.execute())
        val code = server.state.lastOtp(phone)!!.code
        val exchange = ExchangeOtpUseCase(account).apply { setOtpExchangeRequest(otp.getOtpId(), code) }
        val token = awaitSingle(exchange.execute()).getToken()
        awaitSingle(ResetPasswordUseCase(account).apply { setResetPasswordRequest("newsecret1", token, phone) }.execute())

        assertFalse(logsIn(phone, "courier123"))
        assertTrue(logsIn(phone, "newsecret1"))
    }

    @Test
    fun anotherOtpWaitsUntilTheLastOnesWaitIsOver() {
        val phone = "+628222222222"
        server.state.addCourier(phone, "courier123", "Impatient Courier")
        val canRequest = CanRequestOtpUseCase(account)
        canRequest.setPhoneNumberAndTime(phone, System.currentTimeMillis())
        assertTrue(awaitSingle(canRequest.execute()))

        val before = System.currentTimeMillis()
        awaitSingle(SendOtpUseCase(account).apply { requestOtp(phone) }.execute())
        val waitEnds = awaitSingle(GetOtpExpiryUseCase(account).apply { setPhoneNumber(phone) }.execute())
        assertTrue(waitEnds >= before + 5 * 60_000L)

        canRequest.setPhoneNumberAndTime(phone, System.currentTimeMillis())
        assertFalse(awaitSingle(canRequest.execute()))
        canRequest.setPhoneNumberAndTime(phone, waitEnds)
        assertTrue(awaitSingle(canRequest.execute()))
    }

    @Test
    fun anExpiredOtpIsRefused() {
        val phone = "+628333333333"
        server.state.addCourier(phone, "courier123", "Slow Courier")
        val otp = awaitSingle(SendOtpUseCase(account).apply { requestOtp(phone) }.execute())
        val code = server.state.lastOtp(phone)!!.code
        val later = server.state.now().plusSeconds(server.state.otpSeconds + 1)
        server.state.now = { later }
        try {
            val exchange = ExchangeOtpUseCase(account).apply { setOtpExchangeRequest(otp.getOtpId(), code) }
            val error = runCatching { awaitSingle(exchange.execute()) }.exceptionOrNull()
            assertEquals(400, (error as HttpException).code())
        } finally {
            server.state.now = { java.time.Instant.now() }
        }
    }

    private fun logsIn(phone: String, password: String): Boolean {
        return runCatching { awaitSingle(loginService().login(LoginRequest(phone, password))) }.isSuccess
    }

    private fun loginService() = LoginModule().let { it.provideLoginService(it.provideLoginApi(retrofit)) }

    companion object {
        private lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StubServer().start()
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }
}
