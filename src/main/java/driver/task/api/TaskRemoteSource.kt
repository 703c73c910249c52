package driver.task.api

import app.history.HistoryDate
import app.history.HistoryDetail
import app.history.HistoryList
import selriro.HistoryTab
import history2.HistoryFilter
import io.reactivex.Single
import shipmenthistory.ShipmentHistoryFilter

/**
 * Contract for history reads. List and date queries each come in three variants keyed by
 * HistoryTab, HistoryFilter or ShipmentHistoryFilter, all paged by page and perPage. hasHistory
 * alone returns a plain value instead of a Single.
 */
interface TaskRemoteSource {
    fun getHistoryDetailByShipment(shipmentId: String): Single<HistoryDetail>

    fun getHistoryDatesByShipmentFilter(
        date: String,
        page: Int,
        perPage: Int,
        filter: ShipmentHistoryFilter
    ): Single<List<HistoryDate>>

    fun hasHistory(): Boolean

    fun getHistoryDatesByTab(date: String, page: Int, perPage: Int, filter: HistoryTab): Single<List<HistoryDate>>

    fun getHistoryDatesByFilter(date: String, page: Int, perPage: Int, filter: HistoryFilter): Single<List<HistoryDate>>

    fun getTaskHistoryDetail(taskId: Long, date: String): Single<HistoryDetail>

    fun getHistoryListByFilter(date: String, page: Int, perPage: Int, filter: HistoryFilter): Single<HistoryList>

    fun getShipmentHistoryList(
        shipmentId: String,
        date: String,
        page: Int,
        perPage: Int,
        filter: ShipmentHistoryFilter
    ): Single<HistoryList>

    fun getHistoryListByTab(date: String, page: Int, perPage: Int, filter: HistoryTab): Single<HistoryList>

    fun getTaskHistoryDetailByDate(taskId: Long, date: String): Single<HistoryDetail>

    fun searchHistory(query: String): Single<HistoryList>
}
