package com.quavivik.services.driver.home

import android.app.Application
import android.os.Looper
import app.data.LoginRequest
import app.dispatch.DispatchModule
import com.google.gson.Gson
import dispatch.DispatchOnDutyUseCase
import dispatch.DispatchPickupConfirmUseCase
import dispatch.DispatchPickupRejectUseCase
import dispatch.DispatchSummaryUseCase
import inject.network.LoginModule
import io.reactivex.Single
import okhttp3.OkHttpClient
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import stubserver.StubServer
import stubserver.tasks

/**
 * Duty on/off and the pickup offers' confirm and reject, through the dispatch use cases over the
 * program's DispatchModule repository, against the server stand-in (the Retrofit as NetworkModule
 * builds it, with the session token the app's HeaderInterceptor sends; those wait for App).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DutyAndDispatchTest {

    private fun repositoryOf(phone: String) = DispatchModule().let { module ->
        server.state.addCourier(phone, "courier123", "Courier $phone")
        val token = run(LoginModule().let { it.provideLoginService(it.provideLoginApi(retrofit(null))) }
            .login(LoginRequest(phone, "courier123"))).token
        module.provideDispatchRepository(module.provideDispatchApi(retrofit(token)))
    }

    @Test
    fun goingOnDutyIsWhatTheHomeReadsBack() {
        val repository = repositoryOf("+628121000001")
        run(DispatchOnDutyUseCase(repository).apply { setRequest(true, true, "REGULAR") }.execute())
        val status = run(DispatchSummaryUseCase(repository).execute())
        assertTrue(status.onDuty)
        assertTrue(status.autoPickUp)
        run(DispatchOnDutyUseCase(repository).apply { setRequest(false, false, "REGULAR") }.execute())
        assertFalse(run(DispatchSummaryUseCase(repository).execute()).onDuty)
    }

    @Test
    fun pickupOfferIsConfirmedOnDutyAndThenRejectedWithItsHistoryId() {
        val phone = "+628121000002"
        val repository = repositoryOf(phone)
        server.state.tasks.add(server.state.courier(phone)!!, "PICKUP", "Toko Sinar", "Jl. Melati 2")
        val shipmentId = server.state.tasks.tasks.last().shipmentId
        val confirm = DispatchPickupConfirmUseCase(repository).apply { setRequest(null, shipmentId, "ACCEPT") }
        assertEquals(422, (runCatching { run(confirm.execute()) }.exceptionOrNull() as HttpException).code())

        run(DispatchOnDutyUseCase(repository).apply { setRequest(true, false, "REGULAR") }.execute())
        val historyId = run(confirm.execute()).historyId
        val reject = DispatchPickupRejectUseCase(repository)
        reject.setRejectParams(shipmentId, historyId + 1, "R1", null)
        assertEquals(404, (runCatching { run(reject.execute()) }.exceptionOrNull() as HttpException).code())
        reject.setRejectParams(shipmentId, historyId, "R1", "closed")
        assertTrue(run(reject.execute()).success)
    }

    @Test
    fun sentLocationKeepsTheDutyStateAndSetsTheNextReportTime() {
        val phone = "+628121000003"
        val repository = repositoryOf(phone)
        run(DispatchOnDutyUseCase(repository).apply { setRequest(true, false, "REGULAR") }.execute())
        val sent = run(repository.sendLocation(com.quavivik.services.driver.data.dispatch.entity.DispatchLocationRequest(-6.2, 106.8, "HOME")))
        assertEquals(30L, sent.maxTime)
        assertEquals(-6.2 to 106.8, server.state.tasks.locations[server.state.courier(phone)!!.id])
    }

    private fun retrofit(token: String?): Retrofit = Retrofit.Builder()
        .addConverterFactory(GsonConverterFactory.create(Gson()))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .baseUrl("${server.baseUrl}v1/")
        .client(OkHttpClient.Builder().addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().apply { token?.let { header("Authorization", it) } }.build())
        }.build())
        .build()

    /** Runs a use case's Single as the app does (io, then the main thread) and gives its value or throws its error. */
    private fun <T> run(single: Single<T>): T {
        val observer = single.test()
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (observer.valueCount() > 0 || observer.errorCount() > 0) break
            Thread.sleep(10)
        }
        observer.errors().firstOrNull()?.let { throw it }
        return observer.values().single()
    }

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
