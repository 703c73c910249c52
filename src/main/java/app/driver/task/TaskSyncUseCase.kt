/*
 * Delegates to hasPendingTasks and clearCache on TaskRepository without keeping local state.
 */
package app.driver.task

import app.task2.TaskRepository

class TaskSyncUseCase(private val taskRepository: TaskRepository) {
    fun isSynced() = taskRepository.hasPendingTasks()
    fun syncTasks() = taskRepository.clearCache()
}
