package com.quavivik.services.driver.history

import android.app.Application
import android.os.Looper
import app.data.LoginRequest
import app.di.service2.HistoryApi
import app.di.service2.HistoryModule
import app.result.ResourceStatus
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.quavivik.services.driver.awaitSingle
import com.quavivik.services.driver.domain.task.entity.TaskStatus
import driver.task.api.TaskRemoteSource
import history.search.HistorySearchViewModel
import history2.HistoryFilter
import inject.network.LoginModule
import java.time.LocalDate
import okhttp3.OkHttpClient
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import selriro.HistoryTab
import stubserver.NotAccepted
import stubserver.StubServer
import stubserver.Task
import stubserver.notAccepted
import stubserver.tasks
import usecase.SearchQueryUseCase
import usecase.ShipmentDateListUseCase
import usecase.ShipmentDetailUseCase
import usecase.ShipmentListUseCase
import usecase.ShipmentSearchUseCase
import usecase.TaskDetailUseCase

/**
 * The history jobs through the history use cases over the repository that HistoryModule provides
 * (the Retrofit as NetworkModule builds it, with the session token the app's HeaderInterceptor
 * sends; those wait for App), against the server stand-in's closed tasks and offers not accepted.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HistoryJobsTest {
    private val today = LocalDate.now().toString()

    /** A courier with a delivered, a cancelled and a still open task today. */
    private fun historyOf(phone: String): Pair<TaskRemoteSource, List<Task>> {
        val courier = server.state.addCourier(phone, "courier123", "Courier $phone")
        val tasks = listOf("POD", "CRRCNC", "CRRBUY").map { status ->
            server.state.tasks.add(courier, if (status == "POD") "DELIVERY" else "PICKUP", "Toko $status", "Jl. Mawar").also { it.status = status }
        }
        val token = awaitSingle(LoginModule().let { it.provideLoginService(it.provideLoginApi(retrofit(null))) }
            .login(LoginRequest(phone, "courier123"))).token
        val api = retrofit(token).create(HistoryApi::class.java)
        return HistoryModule().provideHistoryRepository(api, api, api, FirebaseRemoteConfig.getInstance()) to tasks
    }

    @Test
    fun taskHistoryListsTheDaysClosedTasksByStatusTabAndNoneForADayWithout() {
        val (history, tasks) = historyOf("+628122000001")
        val list = ShipmentDateListUseCase(history)
        list.setParams(date = today, filter = HistoryFilter.ALL)
        assertEquals(listOf(tasks[0].shipmentId, tasks[1].shipmentId), awaitSingle(list.execute()).data.map { it.shipmentId })
        list.setParams(date = today, filter = HistoryFilter.FAILURE)
        assertEquals(listOf(TaskStatus.CRRCNC), awaitSingle(list.execute()).data.map { it.statusHistory })
        list.setParams(date = LocalDate.now().minusDays(1).toString())
        assertTrue(awaitSingle(list.execute()).data.isEmpty())

        assertEquals(today, awaitSingle(ShipmentListUseCase(history).execute()).last().date)
    }

    @Test
    fun offersNotAcceptedAreListedByWhoLetThemGo() {
        val (history, tasks) = historyOf("+628122000002")
        val courierId = tasks[0].courierId
        server.state.notAccepted += NotAccepted(1, courierId, "SHP7001", "REJECT", "DRIVER", "${today}T09:00:00Z")
        server.state.notAccepted += NotAccepted(2, courierId, "SHP7002", "IGNORE", "SYSTEM", "${today}T10:00:00Z")
        val offers = ShipmentSearchUseCase(history)
        offers.setParams(date = today, filter = HistoryTab.ALL)
        assertEquals(2, awaitSingle(offers.execute()).data.size)
        offers.setParams(date = today, filter = HistoryTab.SYSTEM)
        assertEquals(listOf("SHP7002"), awaitSingle(offers.execute()).data.map { it.shipmentId })

        val detail = awaitSingle(ShipmentDetailUseCase(history).apply { setShipmentId("SHP7002") }.execute())
        assertEquals(TaskStatus.IGNORE, detail.statusId)
        assertTrue(detail.isIgnoreAndReject)
        val rejected = awaitSingle(ShipmentDetailUseCase(history).apply { setShipmentId("SHP7001") }.execute())
        assertEquals(TaskStatus.REJECT, rejected.statusId)
    }

    @Test
    fun searchHistoryFindsAClosedTaskByItsShipmentId() {
        val (history, tasks) = historyOf("+628122000003")
        val viewModel = HistorySearchViewModel(SearchQueryUseCase(history), ShipmentSearchUseCase(history))
        viewModel.searchHistory(tasks[1].shipmentId)
        val result = awaitLiveResult { viewModel.getSearchResult().value?.takeIf { it.status != ResourceStatus.LOADING } }
        assertEquals(listOf(tasks[1].id), result.data!!.data.map { it.taskId })
        viewModel.searchHistory(tasks[2].shipmentId)
        assertTrue(awaitLiveResult { viewModel.getSearchResult().value?.takeIf { it.status == ResourceStatus.SUCCESS && it.data!!.data.isEmpty() } }.data!!.data.isEmpty())
    }

    @Test
    fun historyDetailShowsTheDeliveredTasksProofPhotoAndSignature() {
        val (history, tasks) = historyOf("+628122000004")
        val detail = awaitSingle(TaskDetailUseCase(history).apply { setTaskParams(tasks[0].id, today) }.execute())
        assertEquals(TaskStatus.POD, detail.statusId)
        assertEquals(listOf("proof/${tasks[0].shipmentId}-1.jpg"), detail.proofs)
        assertEquals("signature/${tasks[0].shipmentId}.png", detail.signature)
        assertEquals(listOf(TaskStatus.POD), detail.listHistoryStatus!!.map { it.status })

        val cancelled = awaitSingle(TaskDetailUseCase(history).apply { setTaskParams(tasks[1].id, today) }.execute())
        assertTrue(cancelled.proofs!!.isEmpty())
    }

    private fun <T> awaitLiveResult(read: () -> T?): T {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            read()?.let { return it }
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
