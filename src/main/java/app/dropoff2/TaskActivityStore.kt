/*
 * Gets and sets the task-active flag, passing each call directly to the matching TaskRepository
 * method.
 */
package app.dropoff2

import app.task2.TaskRepository

class TaskActivityStore(private val taskRepository: TaskRepository) {

    fun isActive(): Boolean {
        return taskRepository.isTaskActive()
    }

    fun setActive(isActive: Boolean) {
        taskRepository.setTaskActive(isActive)
    }

}
