/*
 * isEnabled and setEnabled read and write the repository's task-frozen flag; the class holds no
 * state.
 */
package app.dropoff2

import app.task2.TaskRepository

class TaskFlagStore(private val taskRepository: TaskRepository) {

    fun isEnabled(): Boolean {
        return taskRepository.isTaskFrozen()
    }

    fun setEnabled(isActive: Boolean) {
        taskRepository.setTaskFrozen(isActive)
    }

}
