/*
 * Asks the repository whether the task with the stored id is locked; id stays 0 until setTaskId
 * runs.
 */
package app.driver.task

import app.task2.TaskRepository
import core.usecase.SingleUseCase

class TaskByIdUseCase(private val repository: TaskRepository) : SingleUseCase<Boolean>() {
    private var id: Long = 0L

    override fun buildSingle() = repository.isTaskLocked(id)

    fun setTaskId(id: Long) {
        this.id = id
    }
}
