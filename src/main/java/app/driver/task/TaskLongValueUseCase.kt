/*
 * Returns the repository's task start time value; it takes no input and keeps no state.
 */
package app.driver.task

import app.task2.TaskRepository

class TaskLongValueUseCase(private val repository: TaskRepository) {
    fun getLongValue() = repository.getTaskStartTime()
}
