/*
 * Fetches a FreezeTimerTaskResponse from the repository's getFreezeTimer as a SingleUseCase;
 * nothing needs setting first, so buildSingle can run at any time.
 */
package app.driver.task

import app.task2.TaskRepository
import com.quavivik.services.driver.data.task.entity.FreezeTimerTaskResponse
import core.usecase.SingleUseCase
import io.reactivex.Single

class FetchFreezeTimerTask(private val repo: TaskRepository) : SingleUseCase<FreezeTimerTaskResponse>() {

    override fun buildSingle(): Single<FreezeTimerTaskResponse> {
        return repo.getFreezeTimer()
    }
}
