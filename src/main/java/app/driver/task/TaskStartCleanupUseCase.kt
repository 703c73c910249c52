/*
 * Builds a Boolean from isAutoAssignEnabled, while clearTasks separately wipes the repository's
 * local data; the two calls are independent.
 */
package app.driver.task

import app.task2.TaskRepository
import core.usecase.SingleUseCase

class TaskStartCleanupUseCase(private val taskRepository: TaskRepository) :
    SingleUseCase<Boolean>() {
    override fun buildSingle() =
        taskRepository.isAutoAssignEnabled()

    fun clearTasks() {
        taskRepository.clearLocalData()
    }
}
