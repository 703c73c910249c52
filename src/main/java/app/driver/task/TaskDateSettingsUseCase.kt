/*
 * Each method forwards to one TaskRepository call: the setters store start and end date strings,
 * and the getters read values back.
 */
package app.driver.task

import app.task2.TaskRepository

class TaskDateSettingsUseCase(private val taskRepository: TaskRepository) {
    fun getStartDate() = taskRepository.getRefreshToken()
    fun getEndDate() = taskRepository.getDutyEndDate()
    fun setStartDate(date: String) = taskRepository.setDutyDate(date)
    fun setEndDate(date: String) = taskRepository.setDutyEndDate(date)
}
