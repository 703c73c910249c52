/*
 * Exposes the repository's observeDutyStatus Boolean as this use case's result.
 */
package app.driver.task

import app.task2.TaskRepository
import core.usecase.SingleUseCase

class TaskStatusUseCase(private val taskRepository: TaskRepository) : SingleUseCase<Boolean>() {
    override fun buildSingle() = taskRepository.observeDutyStatus()
}
