package com.quavivik.services.driver.leave

import account.usecase.ChangePhoneNumberUseCase
import account.usecase.GetAppConfigUseCase
import account.usecase.PagedAccountListUseCase
import account.usecase.VerifyAccountUseCase
import android.app.Application
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.room.Room
import app.account.AccountApi
import app.account.AccountRepository
import app.analytics.MixpanelTracker
import app.data.LoginRequest
import app.leave.LeaveFormViewModel
import app.result.Resource
import app.result.ResourceStatus
import com.google.gson.Gson
import com.quavivik.services.driver.awaitSingle
import com.quavivik.services.driver.data.RoomDatabase
import courier.leave.HistoryLeave
import driver.storage.DriverPreferences
import inject.network.LoginModule
import java.util.Date
import okhttp3.OkHttpClient
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import security.SecureStore
import stubserver.StubServer
import stubserver.leaves

/**
 * Requesting leave and the leave history with its cancel, through LeaveFormViewModel over the
 * account use cases and the program's AccountRepository (the Retrofit as NetworkModule builds it,
 * with the session token the app's HeaderInterceptor sends; those wait for App), against the
 * server stand-in's LeaveArea.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LeaveJobsTest {
    private val context = RuntimeEnvironment.getApplication()
    private val tomorrow = Date(System.currentTimeMillis() + 24 * 3600 * 1000L)

    private fun leaveFormOf(phone: String): LeaveFormViewModel {
        server.state.addCourier(phone, "courier123", "Courier $phone")
        val token = awaitSingle(LoginModule().let { it.provideLoginService(it.provideLoginApi(retrofit(null))) }
            .login(LoginRequest(phone, "courier123"))).token
        val api = retrofit(token).create(AccountApi::class.java)
        val database = Room.inMemoryDatabaseBuilder(context, RoomDatabase::class.java).allowMainThreadQueries().build()
        val account = AccountRepository(api, api, database.getSettingsDao(), DriverPreferences(context, SecureStore(context)))
        return LeaveFormViewModel(GetAppConfigUseCase(account), PagedAccountListUseCase(account),
            VerifyAccountUseCase(account), ChangePhoneNumberUseCase(account), MixpanelTracker())
    }

    @Test
    fun requestLeaveIsRefusedWithoutAReasonOrWithTheEndBeforeTheStartAndSubmittedWhenFilled() {
        val leave = leaveFormOf("+628123000001")
        val form = leave.leaveForms.single().apply { date = tomorrow; customLeave = true; startHour = "13:00"; endHour = "16:00" }
        assertFalse(leave.isAllFormsValid())
        form.reason = "Family event"
        form.endHour = "10:00"
        assertFalse(leave.isAllFormsValid())
        form.endHour = "16:00"
        assertTrue(leave.isAllFormsValid())

        leave.submitLeaveForms()
        assertEquals(ResourceStatus.SUCCESS, settled(leave.submitResult).status)
        val kept = server.state.leaves.single { it.reason == "Family event" }
        assertEquals("WAITING" to "13:00", kept.status to kept.startTime)
    }

    @Test
    fun leaveHistoryShowsTheSubmittedLeaveAndItsCancel() {
        val leave = leaveFormOf("+628123000002")
        leave.leaveForms.single().apply { date = tomorrow; reason = "Doctor visit" }
        leave.submitLeaveForms()
        settled(leave.submitResult)
        leave.loadHistory(1)
        val waiting = settled(leave.historyResult).data!!.data.single()
        assertEquals(HistoryLeave.LeaveStatus.WAITING, waiting.status)

        leave.cancelLeave(waiting.courierLeaveId)
        assertEquals(ResourceStatus.SUCCESS, settled(leave.cancelResult).status)
        leave.loadHistory(1)
        assertEquals(HistoryLeave.LeaveStatus.CANCELED, settled(leave.historyResult).data!!.data.single().status)
        leave.cancelLeave(waiting.courierLeaveId)
        assertEquals(ResourceStatus.ERROR, settled(leave.cancelResult).status)
    }

    /** The first value after LOADING, as the screen's observer gets it. */
    private fun <T> settled(live: LiveData<Resource<T>>): Resource<T> {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            live.value?.takeIf { it.status != ResourceStatus.LOADING }?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("no result")
    }

    companion object {
        private val server = StubServer().start()

        private fun retrofit(token: String?): Retrofit = Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .baseUrl("${server.baseUrl}v1/")
            .client(OkHttpClient.Builder().addInterceptor { chain ->
                chain.proceed(chain.request().newBuilder().apply { token?.let { header("Authorization", it) } }.build())
            }.build())
            .build()

        @AfterClass @JvmStatic
        fun stop() = server.stop()
    }
}
