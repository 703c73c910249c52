/*
 * Checks payroll totals, the week filter, the PIN lock and the balance check through view models
 * built by the app's factories, against a stub server. courier() seeds a courier and a balance and
 * logs in through the real login service over its own Retrofit. It then writes the session into
 * DriverPreferences, so the view models' later requests carry that courier's token. result() waits
 * for a Resource LiveData to move past LOADING, and every check reads its answer through it.
 */
package com.quavivik.services.driver.payroll

import androidx.lifecycle.LiveData
import api.error.ForbiddenException
import api.error.UnprocessableEntityException
import app.data.LoginRequest
import app.result.Resource
import app.result.ResourceStatus
import app.util2.DateUtil
import com.google.gson.Gson
import com.quavivik.services.driver.awaitSingle
import com.quavivik.services.driver.waitFor
import com.quavivik.services.driver.domain.payroll.entity.CheckoutBalance
import date.filter.DateFilterPeriod
import driver.storage.DriverPreferences
import inject.network.LoginModule
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import payroll.view.PayrollViewModel
import payroll.view.PayrollViewModelFactory
import pininput.InputPinViewModel
import pininput.InputPinViewModelFactory
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import security.SecureStore
import stubserver.Courier
import stubserver.Payable
import stubserver.StubServer
import java.util.Locale

/**
 * The rules the payroll jobs rest on (the range's totals, the PIN lock, the balance a withdrawal needs),
 * through the screens' view models as their factories get them from the app's graph against the server
 * stand-in; PayrollTabJobsTest drives the jobs themselves through the screens.
 */
@RunWith(RobolectricTestRunner::class)
class PayrollJobsTest {
    /**
     * Uses the same yyyy-MM-dd form as the payable dates, so today's payables fall inside a
     * today-to-today range.
     */
    private val today = DateUtil.formatDate(DateUtil.getNow(), "yyyy-MM-dd")

    /** A courier with a balance, logged in as the login screen stores the session. */
    private fun courier(phone: String, balance: Long = 100_000L): Courier {
        val courier = server.state.addCourier(phone, "courier123", "Courier $phone")
        server.state.payroll.balances[courier.id] = balance
        // Builds the login service from LoginModule against loginRetrofit, which points at the
        // stub server's v1/ path.
        val login = LoginModule().let { it.provideLoginService(it.provideLoginApi(loginRetrofit)) }
        val session = awaitSingle(login.login(LoginRequest(phone, "courier123")))
        // The token and its expiry go into preferences backed by SecureStore, for the view models
        // to read.
        DriverPreferences(app, SecureStore(app)).apply {
            accessToken = session.token
            driverExpiredAt = session.expiredAt
        }
        return courier
    }

    /**
     * Polls until the LiveData holds a value that is not LOADING, then returns it, whether it
     * succeeded or failed.
     */
    private fun <T> result(data: LiveData<Resource<T>>): Resource<T> =
        waitFor { data.value?.takeIf { it.status != ResourceStatus.LOADING } }

    private fun payrollScreen() = PayrollViewModelFactory().create(PayrollViewModel::class.java)
    private fun pinScreen() = InputPinViewModelFactory().create(InputPinViewModel::class.java)
    /**
     * Worked case: withdrawal(50_000) gives 52,500, 2,500 and 50,000 as the three amount
     * arguments.
     */
    private fun withdrawal(amount: Long) = CheckoutBalance("Courier", "BCA", "1234567890", amount + 2_500, 2_500, amount)

    @Test
    fun theRangesTotalsCountOnlyItsWorkByKind() {
        val courier = courier("+628130000001")
        // Worked case: 12,000 + 8,000 dated today make 20,000, while the 5,000 dated 2020 falls
        // outside the range. The payable with no taskType is counted as the one pickup.
        server.state.payroll.payables += listOf(Payable(1, courier.id, today, 12_000),
            Payable(2, courier.id, today, 8_000, taskType = "DELIVERY"), Payable(3, courier.id, "2020-01-01", 5_000))
        val screen = payrollScreen()

        screen.loadPayrollHeaderAndList(today, today)
        val (header, days) = result(screen.getPayrollHeaderLiveData()).data!!
        assertEquals(20_000L, header.totalAmount)
        assertEquals(1, header.totalPickUp)
        assertEquals(1, header.totalDelivery)
        // Both of today's payables fall into a single day entry.
        assertEquals(listOf(20_000L), days.map { it.totalAmountPerWork })
    }

    @Test
    fun thisWeekCountsTodaysWorkWhereTheLocalesWeekStartsOnMonday() {
        val courier = courier("+628130000002")
        server.state.payroll.payables += Payable(4, courier.id, today, 7_000)
        val locale = Locale.getDefault()
        // The default locale is JVM-wide, so it is restored in finally to keep other tests
        // unaffected even if an assertion fails.
        Locale.setDefault(Locale.FRANCE)
        try {
            val screen = payrollScreen()
            screen.applyDateFilter(DateFilterPeriod.THIS_WEEK)
            // The week starts on the Sunday not after today (on a Sunday, today itself).
            assertEquals(7_000L, result(screen.getPayrollHeaderLiveData()).data!!.first.totalAmount)
        } finally {
            Locale.setDefault(locale)
        }
    }

    @Test
    fun aLockedWithdrawalRefusesEvenTheRightPin() {
        // Setting the PIN on the courier object is what the server checks submitted PINs against.
        val courier = courier("+628130000004").apply { pin = "123456" }
        val pin = pinScreen()
        // The first two wrong PINs are refused with a 403 and no expDuration; the third refusal
        // carries one.
        repeat(2) {
            pin.submitCheckoutPin("000000", withdrawal(50_000))
            val refused = result(pin.pinResult).exception
            assertTrue(refused is ForbiddenException)
            assertEquals(403, refused!!.response.errorId)
            assertNull(refused.response.message?.expDuration)
        }
        pin.submitCheckoutPin("000000", withdrawal(50_000))
        assertNotNull(result(pin.pinResult).exception!!.response.message?.expDuration)
        // Locked: even the right PIN is refused until the lock ends.
        pin.submitCheckoutPin("123456", withdrawal(50_000))
        assertTrue(result(pin.pinResult).exception is ForbiddenException)
        // The balance is still 100,000, so no withdrawal went through.
        assertEquals(100_000L, server.state.payroll.balances[courier.id])
    }

    @Test
    fun withdrawalOverTheBalanceIsUnprocessable() {
        // The PIN is right and the courier is not locked, so the refusal checked below comes from
        // the withdrawal itself.
        courier("+628130000005", balance = 30_000).pin = "123456"
        val pin = pinScreen()
        pin.submitCheckoutPin("123456", withdrawal(25_000))
        assertTrue(result(pin.pinResult).exception is UnprocessableEntityException)
    }

    companion object {
        private lateinit var server: StubServer
        /**
         * A getter, so the application is looked up on each access instead of once when the class
         * loads.
         */
        private val app get() = RuntimeEnvironment.getApplication()
        /**
         * Lazy, so it is built on first use, after startServer has set the lateinit server it
         * reads.
         */
        private val loginRetrofit by lazy {
            Retrofit.Builder().addConverterFactory(GsonConverterFactory.create(Gson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).baseUrl("${server.baseUrl}v1/").build()
        }

        /** The server starts, and the app's base URLs point at it, before the application is created. */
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
