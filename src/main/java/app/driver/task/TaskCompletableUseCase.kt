/*
 * Builds a completable that asks the repository to finish the task whose id is kept in the private
 * id field.
 */
package app.driver.task

import app.task2.TaskRepository
import core.usecase.CompletableUseCase

class TaskCompletableUseCase(private val repository: TaskRepository) : CompletableUseCase() {
    private var id = 0L
    override fun buildCompletable() = repository.finishTask(taskId = id)
}
