/*
 * Wraps the repository's getCourierTasks call as a SingleUseCase; it takes no input, so
 * buildSingle needs no setup call first.
 */
package app.driver.task

import app.task2.TaskRepository
import com.quavivik.services.driver.domain.task.entity.CourierTask
import core.usecase.SingleUseCase
import io.reactivex.Single

class FetchAllCourierTasks(private val repo: TaskRepository) : SingleUseCase<List<CourierTask>>() {

    override fun buildSingle(): Single<List<CourierTask>> {
        return repo.getCourierTasks()
    }
}
