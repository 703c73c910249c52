/*
 * Loads one courier task by id and publishes the progress through task as a Resource: LOADING
 * first, then SUCCESS with the task or ERROR with the failure.
 */
package app.pickup2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.driver.task.FetchCourierTaskById
import app.extensions.subscribeObservableWithHandlers
import app.result.Resource
import app.result.ResourceStatus
import com.quavivik.services.driver.domain.task.entity.CourierTask

class PickUpCanceledViewModel(private val getTaskDetailUseCase: FetchCourierTaskById) : BaseViewModel() {

    private val mutableTask = MutableLiveData<Resource<CourierTask>>()
    val task = mutableTask as LiveData<Resource<CourierTask>>

    fun loadTaskDetail(
        taskId: Long
    ) {
        mutableTask.postValue(Resource(ResourceStatus.LOADING))
        // The use case keeps the id as its own state, so it is set before execute builds the
        // stream that fetches it.
        getTaskDetailUseCase.setTaskId(taskId)

        // Both handlers use postValue, so results arriving off the main thread are still delivered
        // to observers on the main thread.
        subscribeObservableWithHandlers(
            getTaskDetailUseCase.execute(),
            onSuccess = { taskDetail -> mutableTask.postValue(Resource(ResourceStatus.SUCCESS, taskDetail)) },
            onError = { error -> mutableTask.postValue(Resource(ResourceStatus.ERROR, error)) }
        )
    }
}
