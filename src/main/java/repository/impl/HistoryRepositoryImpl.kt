/*
 * Serves task and shipment history by calling one of three HistoryApi instances and turning each
 * response into app models through a mapper. Each method returns a single-shot Rx Single. The
 * DateUtil time-zone offset is read when the method is called, not when the Single is subscribed.
 * Paged methods pass date, page, perPage and the filter through unchanged. Only hasPendingSync
 * reads the remote config.
 */
package repository.impl

import app.history.HistoryDate
import app.history.HistoryDetail
import app.history.HistoryList
import app.history2.HistoryFilter
import selriro.HistoryTab
import history2.HistoryFilter as ShipmentHistoryFilter
import io.reactivex.Single
import app.mapper.ActorTaskMapper
import app.mapper.PackageListMapper
import app.mapper.PackageMapper
import app.mapper.ResponseToModelMapper
import app.mapper.SimpleItemMapper
import app.mapper.HistoryDetailMapper
import app.mapper.TaskResponseMapper
import app.mapper.TaskStatusMapper
import app.di.service2.HistoryApi
import driver.task.api.TaskRemoteSource
import app.util2.DateUtil

/**
 * The three HistoryApi parameters share one type, so passing them in another order silently
 * changes which instance serves each method.
 */
class HistoryRepositoryImpl(
    private val api: HistoryApi,
    private val apiV2: HistoryApi,
    private val apiV3: HistoryApi,
    private val remoteConfig: com.google.firebase.remoteconfig.FirebaseRemoteConfig
) : TaskRemoteSource {

    // V3 API uses different response format
    override fun fetchTaskPageByCriteria(
        date: String,
        page: Int,
        perPage: Int,
        filter: ShipmentHistoryFilter
    ): Single<List<HistoryDate>> =
        apiV3.getHistory(
            date,
            DateUtil.getTimeZoneOffset(),
            page,
            perPage,
            filter
        ).map { response ->
            ResponseToModelMapper.mapAll(response.filter)
        }

    /**
     * Same mapping as the criteria variant, but through getSelriRoAndReject on api with a
     * HistoryTab filter and no shipment id.
     */
    override fun fetchTaskPage(
        date: String,
        page: Int,
        perPage: Int,
        filter: HistoryTab
    ): Single<List<HistoryDate>> =
        api.getSelriRoAndReject(
            date,
            DateUtil.getTimeZoneOffset(),
            page,
            perPage,
            filter
        ).map { response ->
            ResponseToModelMapper.mapAll(response.filter)
        }

    /**
     * Returns the Firebase Remote Config boolean under a fixed key, which is false when no value
     * is set; no sync state is checked.
     */
    override fun hasPendingSync(): Boolean =
        remoteConfig.getBoolean("da_config_search_history")

    /**
     * Uses the same endpoint as fetchTaskDetailPage but keeps only the response's filter part,
     * mapped to HistoryDate items.
     */
    override fun fetchTaskPageByQuery(
        date: String,
        page: Int,
        perPage: Int,
        filter: HistoryFilter
    ): Single<List<HistoryDate>> =
        api.getHistoryTransfer(
            date,
            DateUtil.getTimeZoneOffset(),
            page,
            perPage,
            filter
        ).map { response -> ResponseToModelMapper.mapAll(response.filter) }

    /**
     * Builds the model from detail.data, then sets the status fields from detail.history on that
     * same model before emitting it.
     */
    override fun getShipmentForTask(
        taskId: Long,
        date: String
    ): Single<HistoryDetail> =
        api.getHistoryTransferDetail(
            taskId,
            date,
            DateUtil.getTimeZoneOffset()
        ).map { detail ->
            val model = TaskResponseMapper.map(detail.data)
            // Reversing flips the server order, so history [A, B, C] maps as C, B, A; a null
            // history stays null.
            val statuses = detail.history?.reversed()?.let(TaskStatusMapper::mapAll)
            // True for both null and empty, so a detail with history [] is flagged exactly like
            // one with no history.
            model.isIgnoreAndReject = statuses == null || statuses.isEmpty()
            model.listHistoryStatus = statuses
            model
        }

    /**
     * The whole getHistoryTransfer response goes to SimpleItemMapper to build a HistoryList.
     */
    override fun fetchTaskDetailPage(
        date: String,
        page: Int,
        perPage: Int,
        filter: HistoryFilter
    ): Single<HistoryList> =
        api.getHistoryTransfer(
            date,
            DateUtil.getTimeZoneOffset(),
            page,
            perPage,
            filter
        ).map { response -> SimpleItemMapper.map(response) }

    /**
     * A null shipmentId is passed to the API unchanged as the extra last argument.
     */
    override fun fetchTaskDetailPageForShipment(
        shipmentId: String?,
        date: String,
        page: Int,
        perPage: Int,
        filter: HistoryTab
    ): Single<HistoryList> =
        api.getSelriRoAndReject(
            date,
            DateUtil.getTimeZoneOffset(),
            page,
            perPage,
            filter,
            shipmentId
        ).map { response -> PackageListMapper.map(response) }

    /**
     * Detail counterpart of fetchTaskPageByCriteria: same apiV3 call, whole response mapped by
     * PackageMapper.
     */
    override fun fetchTaskDetailPageByCriteria(
        date: String,
        page: Int,
        perPage: Int,
        filter: ShipmentHistoryFilter
    ): Single<HistoryList> =
        apiV3.getHistory(
            date,
            DateUtil.getTimeZoneOffset(),
            page,
            perPage,
            filter
        ).map { response -> PackageMapper.map(response) }

    /**
     * Unlike getShipmentForTask, this uses apiV2 and maps the whole detail with HistoryDetailMapper.
     */
    override fun getShipmentForTaskOnDate(
        taskId: Long,
        date: String
    ): Single<HistoryDetail> =
        apiV2.getHistoryDetail(
            taskId,
            date,
            DateUtil.getTimeZoneOffset()
        ).map { detail -> HistoryDetailMapper.map(detail) }

    /**
     * Looks up by shipment id alone, sending no date or time-zone offset.
     */
    override fun getShipment(shipmentId: String): Single<HistoryDetail> =
        apiV2.getSelriRoAndRejectDetail(shipmentId).map { detail -> HistoryDetailMapper.map(detail) }

    /**
     * Sends only the offset and query, with no date, page or perPage.
     */
    override fun searchTasks(query: String): Single<HistoryList> =
        api.getHistoryBySearch(DateUtil.getTimeZoneOffset(), query).map { response -> ActorTaskMapper.map(response) }

    companion object
}
