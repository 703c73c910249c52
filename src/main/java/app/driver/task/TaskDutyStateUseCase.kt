/*
 * Delegates to hasActiveDuty and getQueueRefreshTime on TaskRepository, keeping no state.
 */
package app.driver.task

import app.task2.TaskRepository

class TaskDutyStateUseCase(private val repository: TaskRepository) {
    fun isOnDuty() = repository.hasActiveDuty()
    fun getDutyDuration() = repository.getQueueRefreshTime()
}
