package app.driver.task

import app.task2.TaskRepository
import core.usecase.FlowableUseCase
import io.reactivex.h_2

class FetchActiveTaskCount(private val repo: TaskRepository) : FlowableUseCase<Int>() {

    /**
     * Hands back the repository's observed count stream; this class holds no state.
     */
    override fun buildFlowable2(): h_2<Int> {
        return repo.observeTaskCount()
    }
}
