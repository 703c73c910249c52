/*
 * Reads and sets the repository's duty flag; this class holds no state of its own.
 */
package app.driver.task

import app.task2.TaskRepository

class DutyStatusUseCase(private val taskRepository: TaskRepository) {
    fun isDuty() = taskRepository.isDuty()
    fun setDuty(duty: Boolean) = taskRepository.setDuty(duty)
}
