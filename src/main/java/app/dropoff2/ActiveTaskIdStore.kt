/*
 * Reads and writes the active task id by passing each call straight to TaskRepository, holding no
 * state of its own.
 */
package app.dropoff2

import app.task2.TaskRepository

class ActiveTaskIdStore(private val taskRepository: TaskRepository) {

    fun getActiveTaskId(): String? {
        return taskRepository.getActiveTaskIdValue()
    }

    fun setActiveTaskId(value: String) {
        taskRepository.setActiveTaskId(value)
    }

}
