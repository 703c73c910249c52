/*
 * Declares the Retrofit endpoints for the current driver's shipment history: paged lists of
 * finished tasks, the detail of one task, free-text search, not-accepted dispatches, and
 * transfer-task history with its detail. Each call returns an RxJava Single that emits one parsed
 * response or an error. List calls take page, per_page and a filter as query parameters, and
 * detail calls put the id into the URL path.
 */
package app.di.service2

import history2.HistoryFilter
import selriro.HistoryTab
import app.history3.HistoryDetailResponse
import app.history3.SelriRoAndRejectResponse
import app.history3.HistoryResponse
import app.history3.HistoryTransferResponse
import app.history3.HistoryTransferTaskDetailResponse
import com.quavivik.services.driver.data.history.entity.HistoryBySearchResponse
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import app.history2.HistoryFilter as TransferHistoryFilter

interface HistoryApi {

    @GET("shipment/task/me/done")
    fun getHistory(
        @Query("date") date: String,
        @Query("time_zone") timeZone: String,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int,
        @Query("filter") filter: HistoryFilter
    ): Single<HistoryResponse>

    @GET("shipment/task/me/done/{taskId}")
    fun getHistoryDetail(
        @Path("taskId") taskId: Long,
        @Query("date") date: String,
        @Query("time_zone") timeZone: String
    ): Single<HistoryDetailResponse>

    @GET("shipment/task/me/search")
    fun getHistoryBySearch(
        @Query("time_zone") timeZone: String,
        @Query("query") query: String
    ): Single<HistoryBySearchResponse>

    @GET("dispatch/me/not-accept")
    fun getSelriRoAndReject(
        @Query("date") date: String = "",
        @Query("time_zone") timeZone: String,
        @Query("page") page: Int = 1,
        @Query("per_page") perPage: Int = 10,
        @Query("type") filter: HistoryTab,
        @Query("shipment_id") shipmentId: String? = null
    ): Single<SelriRoAndRejectResponse>

    @GET("shipment/task/me/not-accept/detail/{shipment_id}")
    fun getSelriRoAndRejectDetail(
        @Path("shipment_id") shipmentId: String
    ): Single<HistoryDetailResponse>

    /**
     * Transfer history takes its own filter type. It is imported under an alias because both
     * filter classes share a simple name.
     */
    @GET("shipment/transfer-task/me/history")
    fun getHistoryTransfer(
        @Query("date") date: String,
        @Query("time_zone") timeZone: String,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int,
        @Query("filter") filter: TransferHistoryFilter
    ): Single<HistoryTransferResponse>

    @GET("shipment/transfer-task/me/history/{taskId}")
    fun getHistoryTransferDetail(
        @Path("taskId") taskId: Long,
        @Query("date") date: String,
        @Query("time_zone") timeZone: String
    ): Single<HistoryTransferTaskDetailResponse>
}
