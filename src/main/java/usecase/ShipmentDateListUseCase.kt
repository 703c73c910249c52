/*
 * Fetches one page of task details for a date and HistoryFilter through TaskRemoteSource. Until
 * setParams runs, it uses today's date, page 1, 10 per page and ALL.
 */
package usecase

import app.history.HistoryList
import core.usecase.SingleUseCase
import driver.task.api.TaskRemoteSource
import history2.HistoryFilter
import io.reactivex.Single
import app.util2.DateUtil
import java.util.Calendar

class ShipmentDateListUseCase(private val repository: TaskRemoteSource) : SingleUseCase<HistoryList>() {

    private val dateLocal = Calendar.getInstance().time

    private var date = DateUtil.getTodayDate()
    private var page: Int = 1
    private var perPage: Int = 10

    private var filter: HistoryFilter = HistoryFilter.ALL

    override fun buildSingle(): Single<HistoryList> {
        return repository.fetchTaskDetailPageByCriteria(date, page, perPage, filter)
    }

    /**
     * Each call overwrites all four fields, so omitted arguments reset to their defaults. For
     * example, setParams(d) after setParams(d, 3) goes back to page 1.
     */
    fun setParams(date: String, page: Int = 1, perPage: Int = 10, filter: HistoryFilter = HistoryFilter.ALL) {
        this.date = date
        this.page = page
        this.perPage = perPage
        this.filter = filter
    }
}
