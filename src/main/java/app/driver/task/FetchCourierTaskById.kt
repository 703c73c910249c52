/*
 * Looks up one CourierTask by id: setTaskId stores the id and buildSingle passes it to
 * getCourierTaskById; if setTaskId never ran, id 0 is sent.
 */
package app.driver.task

import app.task2.TaskRepository
import com.quavivik.services.driver.domain.task.entity.CourierTask
import core.usecase.SingleUseCase
import io.reactivex.Single

class FetchCourierTaskById(private val repo: TaskRepository) : SingleUseCase<CourierTask>() {

    private var taskId: Long = 0

    override fun buildSingle(): Single<CourierTask> {
        return repo.getCourierTaskById(taskId)
    }

    fun setTaskId(taskId: Long) {
        this.taskId = taskId
    }
}
