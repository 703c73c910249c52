package driver.task.api

import app.history.HistoryDate
import app.history.HistoryDetail
import app.history.HistoryList
import selriro.HistoryTab
import app.history2.HistoryFilter as TransferHistoryFilter
import io.reactivex.Single
import history2.HistoryFilter as ShipmentHistoryFilter

/**
 * Contract for history reads. List and date queries each come in three variants keyed by
 * HistoryTab, TransferHistoryFilter or ShipmentHistoryFilter, all paged by page and perPage. hasHistory
 * alone returns a plain value instead of a Single.
 */
interface TaskRemoteSource {
    fun getShipment(shipmentId: String): Single<HistoryDetail>

    fun fetchTaskPageByCriteria(
        date: String,
        page: Int,
        perPage: Int,
        filter: ShipmentHistoryFilter
    ): Single<List<HistoryDate>>

    fun hasPendingSync(): Boolean

    fun fetchTaskPage(date: String, page: Int, perPage: Int, filter: HistoryTab): Single<List<HistoryDate>>

    fun fetchTaskPageByQuery(date: String, page: Int, perPage: Int, filter: TransferHistoryFilter): Single<List<HistoryDate>>

    fun getShipmentForTask(taskId: Long, date: String): Single<HistoryDetail>

    fun fetchTaskDetailPage(date: String, page: Int, perPage: Int, filter: TransferHistoryFilter): Single<HistoryList>

    fun fetchTaskDetailPageForShipment(
        shipmentId: String?,
        date: String,
        page: Int,
        perPage: Int,
        filter: HistoryTab
    ): Single<HistoryList>

    fun fetchTaskDetailPageByCriteria(date: String, page: Int, perPage: Int, filter: ShipmentHistoryFilter): Single<HistoryList>

    fun getShipmentForTaskOnDate(taskId: Long, date: String): Single<HistoryDetail>

    fun searchTasks(query: String): Single<HistoryList>
}
