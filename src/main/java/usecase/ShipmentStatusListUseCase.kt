package usecase

import app.history.HistoryDate
import app.history2.HistoryFilter
import core.usecase.SingleUseCase
import driver.task.api.TaskRemoteSource
import io.reactivex.Single
import app.util2.DateUtil
import java.util.Calendar

/**
 * Requests a page of HistoryDate entries through fetchTaskPageByQuery. No member changes the
 * fields, so each request sends page 1, 10 per page and HistoryFilter.ALL.
 */
class ShipmentStatusListUseCase(private val repository: TaskRemoteSource) : SingleUseCase<List<HistoryDate>>() {

    private val dateLocal = Calendar.getInstance().time

    /**
     * Captured once as yyyy-MM-dd when the instance is built, so it does not advance if the
     * instance outlives that day.
     */
    private var date: String = DateUtil.formatDate(dateLocal, "yyyy-MM-dd")
    private var page: Int = 1
    private var perPage: Int = 10

    private var filter: HistoryFilter = HistoryFilter.ALL

    override fun buildSingle(): Single<List<HistoryDate>> {
        return repository.fetchTaskPageByQuery(date, page, perPage, filter)
    }
}
