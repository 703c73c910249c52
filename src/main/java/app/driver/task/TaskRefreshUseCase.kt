package app.driver.task

import app.task2.TaskRepository
import core.usecase.SingleUseCase

/**
 * Use case to refresh courier tasks.
 */
class TaskRefreshUseCase(private val repository: TaskRepository) :
    SingleUseCase<Unit>() {

    /**
     * Emits Unit, so subscribers learn only success or failure.
     */
    override fun buildSingle() = repository.refresh()
}
