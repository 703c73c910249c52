/*
 * Passes TaskRemoteSource's pending-sync check through directly, without extending SingleUseCase
 * or holding state.
 */
package usecase

import driver.task.api.TaskRemoteSource

class ToggleUseCase(private val repository: TaskRemoteSource) {

    fun checkTaskPendingSync() = repository.hasPendingSync()
}
