/*
 * Loads a HistoryDetail through getShipmentForTaskOnDate for a task id and date. Until
 * setTaskParams runs, it sends task id 0 and today's date from DateUtil.
 */
package usecase

import app.history.HistoryDetail
import core.usecase.SingleUseCase
import driver.task.api.TaskRemoteSource
import io.reactivex.Single
import app.util2.DateUtil

class TaskDetailUseCase(private val repository: TaskRemoteSource) : SingleUseCase<HistoryDetail>() {

    private var taskId: Long = 0

    private var date = DateUtil.getTodayDate()

    override fun buildSingle(): Single<HistoryDetail> {
        return repository.getShipmentForTaskOnDate(taskId, date)
    }

    fun setTaskParams(taskId: Long, date: String) {
        this.taskId = taskId
        this.date = date
    }
}
