/*
 * Delivers the queue task list from the repository's getCourierQueueTasks as a SingleUseCase; no
 * parameter has to be set before buildSingle runs.
 */
package app.driver.task

import app.task2.TaskRepository
import com.quavivik.services.driver.domain.task.entity.CourierQueueTask
import core.usecase.SingleUseCase
import io.reactivex.Single

class FetchCourierQueueTasks(private val repo: TaskRepository) : SingleUseCase<List<CourierQueueTask>>() {

    override fun buildSingle(): Single<List<CourierQueueTask>> {
        return repo.getCourierQueueTasks()
    }
}
