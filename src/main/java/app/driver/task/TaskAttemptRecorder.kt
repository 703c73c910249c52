/*
 * Passes an attempt number straight to the repository's setRetryAttempt, with no checks.
 */
package app.driver.task

import app.task2.TaskRepository

class TaskAttemptRecorder(private val repo: TaskRepository) {

    fun recordAttempt(attempt: Int) {
        repo.setRetryAttempt(attempt)
    }
}
