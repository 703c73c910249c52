/*
 * isTaskFrozen returns whatever the repository's isPermissionGranted reports, unchanged.
 */
package app.driver.task

import app.task2.TaskRepository

class TaskFreezeChecker(private val repo: TaskRepository) {

    fun isTaskFrozen(): Boolean {
        return repo.isPermissionGranted()
    }
}
