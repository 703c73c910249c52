/*
 * Drives the transfer task detail screen: it loads a transfer task group's detail and sends cancel
 * and confirm requests, reporting each as LOADING, then SUCCESS or ERROR, through LiveData.
 * bindTransferTask must run first, because it stores the group id, priority, receiver id and role
 * that fetchTaskDetail needs. Cancel and confirm each have a single-id form and a list form. The
 * single-id form reports through one-shot SingleLiveEvents, plus a result event on success. The
 * list form reports through a retained MutableLiveData. Each use case holds its own request, so it
 * is configured and then executed.
 */
package app.transferdetail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import api.common.SuccessResponse
import app.base.BaseViewModel
import app.driver.task.CancelTransferTaskUseCase
import app.driver.task.ConfirmTransferTaskUseCase
import app.driver.task.TransferTaskAssignUseCase
import app.event2.SingleLiveEvent
import app.extensions.subscribeObservableWithHandlers
import app.result.Resource
import app.result.ResourceStatus
import app.usecase.BigpackWeightConfigUseCase
import app.util2.LocationHelper
import com.quavivik.services.driver.domain.task.entity.ActorTransferTask
import com.quavivik.services.driver.domain.task.entity.TaskType

class TransferTaskDetailViewModel(
    private val getTransferTaskDetailUseCase: TransferTaskAssignUseCase,
    private val cancelTransferTaskUseCase: CancelTransferTaskUseCase,
    private val confirmTransferTaskUseCase: ConfirmTransferTaskUseCase,
    private val bigpackWeightConfigUseCase: BigpackWeightConfigUseCase
) : BaseViewModel() {
    /**
     * These are the request parameters for fetchTaskDetail, and only bindTransferTask fills them.
     * The three nullable ones stay null until then, which turns fetchTaskDetail into a no-op.
     * courierReceiverId starts at 0 and keeps its last value if the bound task has no receiver id.
     */
    private var transferTaskGroupId: String? = null
    private var priority: String? = null
    private var courierReceiverId: Int = 0
    private var requesterRole: String? = null

    private val taskDetailState = MutableLiveData<Resource<ActorTransferTask>>()
    private val taskDetailStateLive: LiveData<Resource<ActorTransferTask>> = taskDetailState

    val taskDetailLiveData: LiveData<Resource<ActorTransferTask>>
        get() = taskDetailStateLive

    private val cancelState = MutableLiveData<Resource<SuccessResponse>>()
    val cancelStateLive: LiveData<Resource<SuccessResponse>> = cancelState

    /**
     * This is a one-shot event for the single-id cancel, so a screen that observes again does not
     * replay it. cancelResultEvent below carries only the response and is set only on success.
     */
    private val cancelEvent = SingleLiveEvent<Resource<SuccessResponse>>()
    val cancelEventLive: LiveData<Resource<SuccessResponse>> = cancelEvent

    private val cancelResultEvent = SingleLiveEvent<SuccessResponse>()
    val cancelResultLive: LiveData<SuccessResponse> = cancelResultEvent

    /**
     * Each outcome is paired with the action string so observers can tell which action a status
     * belongs to, e.g. action to Resource(SUCCESS, response).
     */
    private val confirmState = MutableLiveData<Pair<String, Resource<SuccessResponse>>>()
    val confirmStateLive: LiveData<Pair<String, Resource<SuccessResponse>>> = confirmState

    private val confirmEvent = SingleLiveEvent<Pair<String, Resource<SuccessResponse>>>()
    val confirmEventLive: LiveData<Pair<String, Resource<SuccessResponse>>> = confirmEvent

    private val confirmResultEvent = SingleLiveEvent<Pair<String, SuccessResponse>>()
    val confirmResultLive: LiveData<Pair<String, SuccessResponse>> = confirmResultEvent

    /**
     * The use case is asked on every read, and the value is not cached.
     */
    val isBigpackWeightConfigEnabled: Boolean
        get() = bigpackWeightConfigUseCase.check()

    fun cancelTaskGroup(taskGroupIds: Long) {
        cancelEvent.value = Resource(ResourceStatus.LOADING)

        with(cancelTransferTaskUseCase) {
            // The request must be built on the use case before execute() below, which sends it.
            // The single id is wrapped in a one-element list.
            buildCancelTransferRequest(listOf(taskGroupIds))
            addToDisposables(
                subscribeObservableWithHandlers(
                    execute(),
                    {
                        cancelEvent.value = Resource(ResourceStatus.SUCCESS, it)
                        // This fires after the status event and only on success. Errors reach
                        // observers through cancelEvent alone.
                        cancelResultEvent.value = it
                    },
                    {
                        cancelEvent.value = Resource(ResourceStatus.ERROR, it)
                    }
                )
            )
        }
    }

    fun cancelTaskGroups(taskGroupIds: List<Long>) {
        cancelState.value = Resource(ResourceStatus.LOADING)

        with(cancelTransferTaskUseCase) {
            buildCancelTransferRequest(taskGroupIds)
            addToDisposables(
                subscribeObservableWithHandlers(
                    execute(),
                    {
                        cancelState.value = Resource(ResourceStatus.SUCCESS, it)
                    },
                    {
                        cancelState.value = Resource(ResourceStatus.ERROR, it)
                    }
                )
            )
        }
    }

    fun confirmTaskGroup(taskGroupIds: Long, action: String, reason: String? = null) {
        confirmEvent.value = action to Resource(ResourceStatus.LOADING)

        with(confirmTransferTaskUseCase) {
            // As with cancel, the ids, action and optional reason are set on the use case before
            // execute().
            setConfirmRequest(listOf(taskGroupIds), action, reason)

            addToDisposables(
                subscribeObservableWithHandlers(
                    execute(),
                    {
                        confirmEvent.value = action to Resource(ResourceStatus.SUCCESS, it)
                        confirmResultEvent.value = action to it
                    },
                    {
                        confirmEvent.value = action to Resource(ResourceStatus.ERROR, it)
                    }
                )
            )
        }
    }

    fun confirmTaskGroups(taskGroupIds: List<Long>, action: String, reason: String? = null) {
        confirmState.value = action to Resource(ResourceStatus.LOADING)

        with(confirmTransferTaskUseCase) {
            setConfirmRequest(taskGroupIds, action, reason)
            addToDisposables(
                subscribeObservableWithHandlers(
                    execute(),
                    {
                        confirmState.value = action to Resource(ResourceStatus.SUCCESS, it)
                    },
                    {
                        confirmState.value = action to Resource(ResourceStatus.ERROR, it)
                    }
                )
            )
        }
    }

    fun fetchTaskDetail(latitude: Double, longitude: Double) {
        val tasksGroupId = transferTaskGroupId
        val taskType = priority
        val role = requesterRole

        // All three values must come from bindTransferTask. Otherwise nothing is emitted, not even
        // LOADING.
        if (tasksGroupId != null && taskType != null && role != null) {
            taskDetailState.value = Resource(ResourceStatus.LOADING)
            getTransferTaskDetailUseCase.setAssignParams(
                courierReceiverId,
                tasksGroupId,
                latitude,
                longitude,
                taskType,
                role
            )
            addToDisposables(
                subscribeObservableWithHandlers(
                    getTransferTaskDetailUseCase.execute(),
                    {
                        taskDetailState.value = Resource(ResourceStatus.SUCCESS, it)
                    },
                    {
                        taskDetailState.value = Resource(ResourceStatus.ERROR, it)
                    }
                )
            )
        }
    }

    fun bindTransferTask(actorTransferTask: ActorTransferTask) {
        // Pick-up tasks use the pick-up priority, all other types the delivery one
        val firstTaskType = actorTransferTask.tasks.first().taskType
        val taskType = when (firstTaskType) {
            TaskType.PICKUP_GROUP,
            TaskType.PICK_UP -> TaskType.PICK_UP.piority
            else -> TaskType.DELIVERY.piority
        }

        transferTaskGroupId = actorTransferTask.transferTaskGroupId
        priority = taskType
        actorTransferTask.courierReceiverId?.let {
            courierReceiverId = it.toInt()
        }
        // The role sent with the detail request depends only on isRequester().
        requesterRole = if (actorTransferTask.isRequester()) "REQUESTER" else "RECEIVER"
    }

    override fun onStop() {
        super.onStop()

        // The detail is reloaded whenever onStop runs, using the current location. A missing
        // location sends 0.0 for that coordinate, and the location is read once per coordinate.
        fetchTaskDetail(
            LocationHelper.getCurrentLocation()?.latitude ?: 0.0,
            LocationHelper.getCurrentLocation()?.longitude ?: 0.0
        )
    }
}
