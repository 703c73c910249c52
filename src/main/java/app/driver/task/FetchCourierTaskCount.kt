/*
 * Emits, once, whatever Long the repository's getLatestTaskId returns; it takes no input before
 * buildSingle.
 */
package app.driver.task

import app.task2.TaskRepository
import core.usecase.SingleUseCase
import io.reactivex.Single

class FetchCourierTaskCount(private val repo: TaskRepository) : SingleUseCase<Long>() {

    override fun buildSingle(): Single<Long> {
        return repo.getLatestTaskId()
    }
}
