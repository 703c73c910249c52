/*
 * Loads the queue of subscription tasks, fetches one task's detail, assigns a task and reads the
 * chat activation flag, posting each result to its own LiveData. Each call sets parameters on a
 * use case and then executes its observable. The subscription is added to the base view model's
 * disposables.
 */
package subscription

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.driver.task.FetchCourierQueueTasks
import app.driver.task.FetchQueueTaskByLocation
import app.driver.task.FetchTaskDetailByShipment
import app.extensions.subscribeObservableWithHandlers
import app.extensions.subscribeObservableWithSuccess
import app.result.Resource
import app.result.ResourceStatus
import app.usecase.ChatPosActivateUseCase
import com.quavivik.services.driver.domain.task.entity.CourierQueueTask

class SubscriptionViewModel(
    private val getQueueTaskListUseCase: FetchCourierQueueTasks,
    private val getQueueTaskDetailUseCase: FetchQueueTaskByLocation,
    private val assignQueueTaskUseCase: FetchTaskDetailByShipment,
    private val getChatPOSActivate: ChatPosActivateUseCase,
) :
    BaseViewModel() {

    /**
     * Moves through LOADING and then either SUCCESS with the list or ERROR with the failure.
     */
    private val _queueTaskListResult = MutableLiveData<Resource<List<CourierQueueTask>>>()
    val queueTaskListResult: LiveData<Resource<List<CourierQueueTask>>> = _queueTaskListResult

    /**
     * Only posted on success. A failed detail fetch leaves this value unchanged.
     */
    private val _queueTaskDetailResult = MutableLiveData<CourierQueueTask>()
    val queueTaskDetailResult: LiveData<CourierQueueTask> = _queueTaskDetailResult

    /**
     * On success it carries the position passed to assignQueueTask, not data from the use case, so
     * the observer can tell which row was assigned.
     */
    private val _assignResult = MutableLiveData<Resource<Int>>()
    val assignResult: LiveData<Resource<Int>> = _assignResult

    private val _chatPosActivateResult = MutableLiveData<Boolean>()
    val chatPosActivateResult: LiveData<Boolean> = _chatPosActivateResult


    fun fetchQueueTaskDetail(shipmentId: String, latitude: Double, longitude: Double) {
        // Parameters are stored on the use case before execute. A second call made before the
        // first executes overwrites them.
        getQueueTaskDetailUseCase.setShipmentLocation(shipmentId, latitude, longitude)
        addToDisposables(subscribeObservableWithSuccess(getQueueTaskDetailUseCase.execute(),
            { _queueTaskDetailResult.postValue(it) }))
    }


    fun loadQueueTaskList() {
        // postValue only keeps the latest pending value, so an observer may miss LOADING if the
        // result is posted before the main thread dispatches it.
        _queueTaskListResult.postValue(Resource(ResourceStatus.LOADING))
        addToDisposables(subscribeObservableWithHandlers(getQueueTaskListUseCase.execute(),
            {
                _queueTaskListResult.postValue(Resource(ResourceStatus.SUCCESS,
                    it))
            },
            {
                _queueTaskListResult.postValue(Resource(ResourceStatus.ERROR,
                    it))
            }))
    }


    /**
     * Does nothing beyond calling loadChatPosActivate.
     */
    fun refreshChatPosActivate() {
        loadChatPosActivate()
    }

    fun assignQueueTask(shipmentId: String, position: Int) {
        _assignResult.postValue(Resource(ResourceStatus.LOADING))
        // Must come before execute, which uses the shipment id stored on the use case.
        assignQueueTaskUseCase.setShipmentId(shipmentId)
        addToDisposables(subscribeObservableWithHandlers(assignQueueTaskUseCase.execute(),
            {
                _assignResult.postValue(Resource(ResourceStatus.SUCCESS,
                    position))
            },
            {
                _assignResult.postValue(Resource(ResourceStatus.ERROR,
                    it))
            }))
    }

    /**
     * Errors are passed to no handler here, so the flag is posted only on success.
     */
    fun loadChatPosActivate() {
        addToDisposables(subscribeObservableWithSuccess(getChatPOSActivate.execute(),
            _chatPosActivateResult::postValue))
    }

}
