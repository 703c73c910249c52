package app.driver.task

import app.task2.TaskRepository
import com.quavivik.services.driver.data.task.entity.SubmitTransferTaskRequest
import com.quavivik.services.driver.data.task.entity.SubmitTransferTaskResponse
import core.usecase.SingleUseCase
import io.reactivex.Single

class SubmitTransferTaskUseCase(private val repo: TaskRepository) : SingleUseCase<SubmitTransferTaskResponse>() {
    private lateinit var submitTransferTaskRequest: SubmitTransferTaskRequest

    override fun buildSingle(): Single<SubmitTransferTaskResponse> {
        return repo.submitTransferTask(submitTransferTaskRequest)
    }

    /**
     * Takes a ready-made request rather than separate fields. It must be called before
     * buildSingle, which throws on an unset lateinit request.
     */
    fun setSubmitTransferTaskRequest(data: SubmitTransferTaskRequest) {
        submitTransferTaskRequest = data
    }
}
