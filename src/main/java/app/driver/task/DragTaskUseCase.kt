package app.driver.task

import api.common.SuccessResponse
import app.task2.TaskRepository
import com.quavivik.services.driver.data.task.entity.DragTaskRequest
import core.usecase.SingleUseCase
import io.reactivex.Single

class DragTaskUseCase(private val repo: TaskRepository) : SingleUseCase<SuccessResponse>() {

    private lateinit var dragTaskRequest: DragTaskRequest

    override fun buildSingle(): Single<SuccessResponse> {
        return repo.dragTask(dragTaskRequest)
    }

    /**
     * Either neighbour id may be null and is passed on as null. Call this before buildSingle,
     * which throws if no request exists.
     */
    fun setDragTaskRequest(taskId: Long, beforeTaskId: Long?, afterTaskId: Long?) {
        dragTaskRequest = DragTaskRequest(
            taskId = taskId,
            beforeTaskId = beforeTaskId,
            afterTaskId = afterTaskId
        )
    }
}
