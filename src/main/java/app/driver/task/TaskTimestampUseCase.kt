/*
 * Returns the repository's delivery deadline and freeze end time values, storing nothing.
 */
package app.driver.task

import app.task2.TaskRepository

class TaskTimestampUseCase(private val repository: TaskRepository) {
    fun getLatestTimestamp() = repository.getDeliveryDeadline()
    fun getTimestampLimit() = repository.getFreezeEndTime()
}
