/*
 * Exposes the repository's observeTaskCount stream as a FlowableUseCase and passes each Int it
 * emits through unchanged.
 */
package app.driver.task

import app.task2.TaskRepository
import core.usecase.FlowableUseCase
import io.reactivex.Flowable

class FetchActiveTaskCount(private val repo: TaskRepository) : FlowableUseCase<Int>() {

    override fun buildFlowable(): Flowable<Int> {
        return repo.observeTaskCount()
    }
}
