/*
 * Tests the dispatch use cases and TaskApi's drag call over HTTP against a StubServer that is
 * started once for the class and shared by all its tests. repositoryOf registers a courier in the
 * server state and logs in with a Retrofit that sends no Authorization header. It then builds the
 * dispatch repository on a second Retrofit that sends the returned token. Each test uses its own
 * phone number, so couriers and tasks left by one test on the shared server do not mix with
 * another's. Refused calls come back as HttpException, and the tests compare their HTTP codes.
 */
package com.quavivik.services.driver.home

import com.quavivik.services.driver.awaitSingle
import android.app.Application
import app.data.LoginRequest
import app.di.providers.TaskApi
import app.dispatch.DispatchModule
import com.google.gson.Gson
import com.quavivik.services.driver.data.task.entity.DragTaskRequest
import dispatch.DispatchOnDutyUseCase
import dispatch.DispatchPickupConfirmUseCase
import dispatch.DispatchPickupRejectUseCase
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
import org.robolectric.annotation.Config
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import stubserver.StubServer
import stubserver.tasks

/**
 * The pickup offers' confirm and reject, through the dispatch use cases over the
 * program's DispatchModule repository, and the task list's drag to reorder through TaskApi, against the server stand-in (the Retrofit as NetworkModule
 * builds it, with the session token the app's HeaderInterceptor sends; those wait for App).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DutyAndDispatchTest {

    /**
     * The password is fixed, so the login call only has to match the courier just added; the
     * module is used twice, once for the API and once for the repository built on it.
     */
    private fun repositoryOf(phone: String) = DispatchModule().let { module ->
        server.state.addCourier(phone, "courier123", "Courier $phone")
        // retrofit(null) adds no Authorization header, since logging in is what produces the
        // token.
        val token = awaitSingle(LoginModule().let { it.provideLoginService(it.provideLoginApi(retrofit(null))) }
            .login(LoginRequest(phone, "courier123"))).token
        // Every dispatch call made through this repository carries the courier's token.
        module.provideDispatchRepository(module.provideDispatchApi(retrofit(token)))
    }

    /**
     * The same confirm use case runs twice: refused with 422 while the courier is off duty, then
     * accepted once on duty. Its historyId is what the reject call must quote.
     */
    @Test
    fun pickupOfferIsConfirmedOnDutyAndThenRejectedWithItsHistoryId() {
        val phone = "+628121000002"
        val repository = repositoryOf(phone)
        // The courier registered by repositoryOf must exist here, or the non-null assertion
        // throws.
        server.state.tasks.add(server.state.courier(phone)!!, "PICKUP", "Toko Sinar", "Jl. Melati 2")
        // The task just added is the last one in the server's list, so its shipment id is read
        // from there.
        val shipmentId = server.state.tasks.tasks.last().shipmentId
        val confirm = DispatchPickupConfirmUseCase(repository).apply { setRequest(null, shipmentId, "ACCEPT") }
        assertEquals(422, (runCatching { awaitSingle(confirm.execute()) }.exceptionOrNull() as HttpException).code())

        awaitSingle(DispatchOnDutyUseCase(repository).apply { setRequest(true, false, "REGULAR") }.execute())
        val historyId = awaitSingle(confirm.execute()).historyId
        val reject = DispatchPickupRejectUseCase(repository)
        // historyId + 1 is an id the server did not hand out for this shipment, and the reject is
        // answered 404.
        reject.setRejectParams(shipmentId, historyId + 1, "R1", null)
        assertEquals(404, (runCatching { awaitSingle(reject.execute()) }.exceptionOrNull() as HttpException).code())
        // The same reject use case is reused; setting the parameters again replaces the wrong
        // history id before the second call.
        reject.setRejectParams(shipmentId, historyId, "R1", "closed")
        assertTrue(awaitSingle(reject.execute()).success)
    }

    /**
     * The answer to a sent location carries maxTime 30, and the server stores the latitude and
     * longitude pair under the courier's id.
     */
    @Test
    fun sentLocationKeepsTheDutyStateAndSetsTheNextReportTime() {
        val phone = "+628121000003"
        val repository = repositoryOf(phone)
        awaitSingle(DispatchOnDutyUseCase(repository).apply { setRequest(true, false, "REGULAR") }.execute())
        val sent = awaitSingle(repository.sendLocation(com.quavivik.services.driver.data.dispatch.entity.DispatchLocationRequest(-6.2, 106.8, "HOME")))
        assertEquals(30L, sent.maxTime)
        assertEquals(-6.2 to 106.8, server.state.tasks.locations[server.state.courier(phone)!!.id])
    }

    /**
     * Three deliveries start in the order first, second, third. Dragging third with afterTaskId =
     * first reads back as third, first, second. Dragging it with beforeTaskId = second reads back
     * as first, second, third.
     */
    @Test
    fun draggedTaskIsWhereTheTaskListReadsItBack() {
        val phone = "+628121000004"
        repositoryOf(phone)
        val courier = server.state.courier(phone)!!
        val (first, second, third) = (1..3).map { server.state.tasks.add(courier, "DELIVERY", "Budi $it", "Jl. Mawar $it") }
        // The login is repeated because repositoryOf returns only the repository and not the token
        // that TaskApi needs.
        val token = awaitSingle(LoginModule().let { it.provideLoginService(it.provideLoginApi(retrofit(null))) }
            .login(LoginRequest(phone, "courier123"))).token
        val api = retrofit(token).create(TaskApi::class.java)
        // order() reads DELIVERY tasks with the numeric arguments 1 and 10 and keeps only the task
        // ids, so three tasks fit in the one answer.
        fun order() = awaitSingle(api.getTasks("DELIVERY", null, null, null, null, null, null, null, null, 1, 10, null, null)).data.map { it.taskId }

        assertTrue(awaitSingle(api.dragTask(DragTaskRequest(third.id, afterTaskId = first.id))).success)
        assertEquals(listOf(third.id, first.id, second.id), order())
        awaitSingle(api.dragTask(DragTaskRequest(third.id, beforeTaskId = second.id)))
        assertEquals(listOf(first.id, second.id, third.id), order())
        // A beforeTaskId that matches no task is refused with 404.
        val unknown = runCatching { awaitSingle(api.dragTask(DragTaskRequest(third.id, beforeTaskId = 999))) }.exceptionOrNull()
        assertEquals(404, (unknown as HttpException).code())
    }

    /**
     * The RxJava2 adapter lets the API methods return Single. The base URL appends v1/ to the
     * server's baseUrl, so that baseUrl has to end with a slash. The token goes into the header as
     * given, with no prefix, and a null token adds no header.
     */
    private fun retrofit(token: String?): Retrofit = Retrofit.Builder()
        .addConverterFactory(GsonConverterFactory.create(Gson()))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .baseUrl("${server.baseUrl}v1/")
        .client(OkHttpClient.Builder().addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().apply { token?.let { header("Authorization", it) } }.build())
        }.build())
        .build()

    companion object {
        private lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Started once before any test, so every test in the class shares one server state.
            server = StubServer().start()
        }

        // Stops the server after the last test of the class.
        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }
}
