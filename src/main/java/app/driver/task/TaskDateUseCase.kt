/*
 * Stores a task date string through setDutyStartDate and reads a value back through getSessionId.
 */
package app.driver.task

import app.task2.TaskRepository

class TaskDateUseCase(private val taskRepository: TaskRepository) {
    fun getTaskDate() = taskRepository.getSessionId()
    fun setTaskDate(date: String) = taskRepository.setDutyStartDate(date)
}
