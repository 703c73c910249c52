/*
 * Forwards the session check to repo.isLoggedIn and the session release to repo.clearSession.
 */
package app.driver.task

import app.task2.TaskRepository

class TaskSessionGuard(private val repo: TaskRepository) {

    fun isTaskSessionActive(): Boolean {
        return repo.isLoggedIn()
    }

    fun releaseTaskSession() {
        repo.clearSession()
    }
}
