/*
 * Wraps the repository's observeTimeLimit result as a Long result; it takes no input.
 */
package app.driver.task

import app.task2.TaskRepository
import core.usecase.SingleUseCase

class LatestTaskIdUseCase(private val taskRepository: TaskRepository) : SingleUseCase<Long>() {
    override fun buildSingle() = taskRepository.observeTimeLimit()
}
