/*
 * Fetches a page of task details for one shipment through fetchTaskDetailPageForShipment, using
 * date, page, page size and HistoryTab. setParams replaces all five fields at once.
 */
package usecase

import app.history.HistoryList
import core.usecase.SingleUseCase
import driver.task.api.TaskRemoteSource
import selriro.HistoryTab
import io.reactivex.Single
import app.util2.DateUtil
import java.util.Calendar

class ShipmentSearchUseCase(private val repository: TaskRemoteSource) : SingleUseCase<HistoryList>() {

    /**
     * Stays null until setParams supplies an id, and a null id is passed straight to the
     * repository.
     */
    private var shipmentId: String? = null

    private val dateLocal = Calendar.getInstance().time

    private var date = DateUtil.getTodayDate()
    private var page: Int = 1
    private var perPage: Int = 10

    private var filter: HistoryTab = HistoryTab.ALL

    override fun buildSingle(): Single<HistoryList> {
        return repository.fetchTaskDetailPageForShipment(shipmentId, date, page, perPage, filter)
    }

    /**
     * Unlike the field's initial getTodayDate() value, the date parameter defaults to an empty
     * string. Calling setParams without a date therefore sends an empty date, and other omitted
     * arguments also reset to defaults.
     */
    fun setParams(shipmentId: String? = null, date: String = "", page: Int = 1, perPage: Int = 10, filter: HistoryTab = HistoryTab.ALL) {
        this.shipmentId = shipmentId
        this.date = date
        this.page = page
        this.perPage = perPage
        this.filter = filter
    }
}
