package usecase

import app.history.HistoryDate
import core.usecase.SingleUseCase
import driver.task.api.TaskRemoteSource
import selriro.HistoryTab
import io.reactivex.Single
import app.util2.DateUtil
import java.util.Calendar

/**
 * Requests a page of HistoryDate entries through TaskRemoteSource by date, page, page size and
 * HistoryTab. Nothing here changes these fields, so each request uses page 1, 10 per page and ALL.
 */
class ShipmentFilterListUseCase(private val repository: TaskRemoteSource) : SingleUseCase<List<HistoryDate>>() {

    private val dateLocal = Calendar.getInstance().time

    /**
     * Formatted once as yyyy-MM-dd at construction, so an instance kept past midnight still asks
     * for the earlier day.
     */
    private var date: String = DateUtil.formatDate(dateLocal, "yyyy-MM-dd")
    private var page: Int = 1
    private var perPage: Int = 10

    private var filter: HistoryTab = HistoryTab.ALL

    override fun buildSingle(): Single<List<HistoryDate>> {
        return repository.fetchTaskPage(date, page, perPage, filter)
    }
}
