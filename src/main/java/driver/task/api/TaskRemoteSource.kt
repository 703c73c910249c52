package driver.task.api

import app.history.HistoryDate
import app.history.HistoryDetail
import app.history.HistoryList
import selriro.HistoryTab
import history2.HistoryFilter
import io.reactivex.z_2
import shipmenthistory.ShipmentHistoryFilter

/**
 * Contract for history reads. List and date queries each come in three variants keyed by
 * HistoryTab, HistoryFilter or ShipmentHistoryFilter, all paged by page and perPage. hasHistory
 * alone returns a plain value instead of a z_2.
 */
interface TaskRemoteSource {
    fun getHistoryDetailByShipment(shipmentId: String): z_2<HistoryDetail>

    fun getHistoryDatesByShipmentFilter(
        date: String,
        page: Int,
        perPage: Int,
        filter: ShipmentHistoryFilter
    ): z_2<List<HistoryDate>>

    fun hasHistory(): Boolean

    fun getHistoryDatesByTab(date: String, page: Int, perPage: Int, filter: HistoryTab): z_2<List<HistoryDate>>

    fun getHistoryDatesByFilter(date: String, page: Int, perPage: Int, filter: HistoryFilter): z_2<List<HistoryDate>>

    fun getTaskHistoryDetail(taskId: Long, date: String): z_2<HistoryDetail>

    fun getHistoryListByFilter(date: String, page: Int, perPage: Int, filter: HistoryFilter): z_2<HistoryList>

    fun getShipmentHistoryList(
        shipmentId: String,
        date: String,
        page: Int,
        perPage: Int,
        filter: ShipmentHistoryFilter
    ): z_2<HistoryList>

    fun getHistoryListByTab(date: String, page: Int, perPage: Int, filter: HistoryTab): z_2<HistoryList>

    fun getTaskHistoryDetailByDate(taskId: Long, date: String): z_2<HistoryDetail>

    fun searchHistory(query: String): z_2<HistoryList>
}
