/*
 * Exposes the repository's cached courier task list as this use case's result; it takes no
 * parameters and keeps no state.
 */
package app.driver.task

import app.task2.TaskRepository
import com.quavivik.services.driver.domain.task.entity.CourierTask
import core.usecase.SingleUseCase

class CourierTaskAllUseCase(private val repository: TaskRepository) :
    SingleUseCase<List<CourierTask>>() {

    override fun buildSingle() =
        repository.getCourierTasksCached()
}
