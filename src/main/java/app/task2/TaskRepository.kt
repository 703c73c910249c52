/*
 * Declares the contract for task data: synchronous getters and setters for session, token, duty
 * and flag state, alongside RxJava calls for task operations. A Single emits one value or an
 * error, a Completable only signals completion or error, and a Flowable such as searchCourierTasks
 * can emit repeatedly. The store classes in dropoff2 delegate to the flag, token and active-id
 * methods here, and SubmitRescheduleUseCase calls submitBulkTasks.
 */
package app.task2

import api.common.SuccessResponse
import api.common.SuccessWithMessageResponse
import api.common.TaskFinishResponse
import app.dropoff.data2.PickUpFinishTaskRequest
import app.result.Resource
import com.quavivik.services.driver.data.task.entity.AddDeliveryRequest
import com.quavivik.services.driver.data.task.entity.AddDeliveryResponse
import com.quavivik.services.driver.data.task.entity.AddPickupTimeLimitRequest
import com.quavivik.services.driver.data.task.entity.CancelQueueTaskRequest
import com.quavivik.services.driver.data.task.entity.CancelTaskFreezeRequest
import com.quavivik.services.driver.data.task.entity.CancelTaskRequest
import com.quavivik.services.driver.data.task.entity.CancelTransferTaskRequest
import com.quavivik.services.driver.data.task.entity.ConfirmTransferTaskRequest
import com.quavivik.services.driver.data.task.entity.ConfirmationCodeRequest
import com.quavivik.services.driver.data.task.entity.ConfirmationCodeResponse
import com.quavivik.services.driver.data.task.entity.DeliveryFinishTaskRequest
import com.quavivik.services.driver.data.task.entity.DeliveryFinishWithUploadImageTaskRequest
import com.quavivik.services.driver.data.task.entity.DeliveryValidateLocationRequest
import com.quavivik.services.driver.data.task.entity.DragTaskRequest
import com.quavivik.services.driver.data.task.entity.FreezeTimerTaskResponse
import com.quavivik.services.driver.data.task.entity.PickUpGroupStartTaskRequest
import com.quavivik.services.driver.data.task.entity.SubmitTransferTaskRequest
import com.quavivik.services.driver.data.task.entity.SubmitTransferTaskResponse
import com.quavivik.services.driver.data.task.entity.TransferTaskCountResponse
import com.quavivik.services.driver.data.task.entity.TransferTaskCourierListResponse
import com.quavivik.services.driver.domain.dropoff.entity.DropOffParcel
import com.quavivik.services.driver.domain.task.entity.ActorTransferTask
import com.quavivik.services.driver.domain.task.entity.CourierQueueTask
import com.quavivik.services.driver.domain.task.entity.CourierTask
import com.quavivik.services.driver.domain.task.entity.DeliveryProof
import com.quavivik.services.driver.domain.task.entity.DeliveryValidateLocation
import com.quavivik.services.driver.domain.task.entity.PrefCountDown
import com.quavivik.services.driver.domain.task.entity.TransferTaskList
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

interface TaskRepository {
    fun isLoggedIn(): Boolean
    fun clearSession()
    /**
     * Nullable, so callers must handle a session with no id.
     */
    fun getSessionId(): String?
    fun setTaskActive(isActive: Boolean)
    /**
     * Sets the frozen flag that isTaskFrozen reads back; TaskFlagStore exposes this pair as
     * isEnabled and setEnabled.
     */
    fun setTaskFrozen(isActive: Boolean)
    /**
     * Read by TaskActivityStore.isActive and written through setTaskActive.
     */
    fun isTaskActive(): Boolean
    fun isTaskFrozen(): Boolean
    /**
     * Nullable, and TaskTokenStore forwards it unchanged, so its callers must handle null too.
     */
    fun getAccessToken(): String?
    fun setAccessTokenValue(value: String)
    /**
     * Nullable like getAccessToken; this interface declares no setter for the refresh token.
     */
    fun getRefreshToken(): String?
    fun getActiveTaskIdValue(): String?
    fun setActiveTaskId(value: String)
    fun clearLocalData()
    fun setDuty(duty: Boolean)
    fun setDutyStartDate(date: String)
    fun setDutyEndDate(date: String)
    /**
     * Only the end date has a getter here; the start date and duty date can be written through
     * this interface but not read back.
     */
    fun getDutyEndDate(): String?
    fun setDutyDate(date: String)
    /**
     * A Flowable, so the count can be pushed again as it changes instead of being fetched once.
     */
    fun observeTaskCount(): Flowable<Int>
    fun getTransferTaskCount(): Single<TransferTaskCountResponse>
    fun getDriverName(): String?
    fun getLatestTaskId(): Single<Long>
    /**
     * Takes a Long id, unlike the String id held by getActiveTaskIdValue.
     */
    fun getCourierTaskById(taskId: Long): Single<CourierTask>
    fun getShipmentStatus(shipmentId: String): Single<SuccessResponse>
    fun getFreezeTimer(): Single<FreezeTimerTaskResponse>
    /**
     * This call and getTransferTaskListByLocation take the same coordinates and paging, with
     * coordinates first, and wrap the page in Resource inside a Single.
     */
    fun getTransferTaskList(
        latitude: Double,
        longitude: Double,
        page: Int,
        perPage: Int
    ): Single<Resource<TransferTaskList>>

    fun getTransferTaskListByLocation(
        latitude: Double,
        longitude: Double,
        page: Int,
        perPage: Int
    ): Single<Resource<TransferTaskList>>

    fun isAutoAssignEnabled(): Single<Boolean>
    fun cancelQueueTask(cancelQueueTaskRequest: CancelQueueTaskRequest): Single<SuccessResponse>
    fun addPickupTimeLimit(addPickupTimeLimitRequest: AddPickupTimeLimitRequest): Single<SuccessResponse>
    fun getCourierTasks(): Single<List<CourierTask>>
    fun getCourierTasksCached(): Single<List<CourierTask>>
    /**
     * This plural form emits a list for the package id, while getCourierTaskByPackage emits one
     * CourierTask.
     */
    fun getCourierTasksByPackage(packageId: String): Single<List<CourierTask>>
    fun getCourierTaskByPackage(packageId: String): Single<CourierTask>
    fun getCourierTasksByAddress(address: String): Single<List<CourierTask>>
    /**
     * This paged search puts page and perPage before the coordinates, the reverse of
     * getTransferTaskList, so check argument order when calling it.
     */
    fun searchCourierTasks(
        keyword: String,
        page: Int,
        perPage: Int,
        latitude: Double,
        longitude: Double
    ): Flowable<Resource<List<CourierTask>>>

    /**
     * Every filter, including the quantity and weight bounds, is a nullable String, so numbers
     * travel as text; paging and coordinates are required.
     */
    fun getCourierTaskList(
        taskType: String?,
        sortType: String?,
        productType: String?,
        orderType: String?,
        minQuantity: String?,
        maxQuantity: String?,
        minWeight: String?,
        maxWeight: String?,
        page: Int,
        perPage: Int,
        latitude: Double,
        longitude: Double
    ): Flowable<Resource<List<CourierTask>>>


    fun getCourierQueueTasks(): Single<List<CourierQueueTask>>
    fun getCourierQueueTask(
        shipmentId: String,
        latitude: Double,
        longitude: Double
    ): Single<CourierQueueTask>

    fun addDelivery(addDeliveryRequest: AddDeliveryRequest): Single<AddDeliveryResponse>
    fun cancelTask(cancelTaskRequest: CancelTaskRequest): Single<SuccessResponse>
    /**
     * Returns SuccessWithMessageResponse, unlike the SuccessResponse from cancelTask and
     * cancelTransferTask.
     */
    fun cancelTaskFreeze(cancelTaskRequest: CancelTaskFreezeRequest): Single<SuccessWithMessageResponse>
    fun cancelTransferTask(cancelTransferTaskRequest: CancelTransferTaskRequest): Single<SuccessResponse>
    /**
     * phoneNumber is the only optional argument; courierEligible is passed as a list of Strings.
     */
    fun getTransferCourierList(
        transferTaskType: String,
        latitude: Double,
        longitude: Double,
        origin: String,
        phoneNumber: String?,
        courierEligible: List<String>
    ): Single<TransferTaskCourierListResponse>

    fun getTransferTasksByType(
        transferTaskType: String,
        latitude: Double,
        longitude: Double
    ): Flowable<Resource<List<CourierTask>>>

    fun submitTransferTask(submitTransferTaskRequest: SubmitTransferTaskRequest): Single<SubmitTransferTaskResponse>
    fun confirmTransferTask(confirmTransferTaskRequest: ConfirmTransferTaskRequest): Single<SuccessResponse>
    fun requestConfirmationCode(confirmationCodeRequest: ConfirmationCodeRequest): Single<ConfirmationCodeResponse>
    /**
     * The primary, secondary and retry start calls share one signature, and dropOffParcel is
     * nullable in each.
     */
    fun startPickUpGroupPrimary(
        request: PickUpGroupStartTaskRequest,
        dropOffParcel: DropOffParcel?
    ): Single<TaskFinishResponse>

    fun startPickUpGroupSecondary(
        request: PickUpGroupStartTaskRequest,
        dropOffParcel: DropOffParcel?
    ): Single<TaskFinishResponse>

    fun startPickUpGroupWithRetry(
        request: PickUpGroupStartTaskRequest,
        dropOffParcel: DropOffParcel?
    ): Single<TaskFinishResponse>

    /**
     * destinationCourierId is the only nullable argument.
     */
    fun getActorTransferTask(
        destinationCourierId: Int?,
        transferTaskGroupId: String,
        latitude: Double,
        longitude: Double,
        transferTaskType: String,
        transferActor: String
    ): Single<ActorTransferTask>

    /**
     * Completable, so the caller learns only that the call finished or failed, with no value.
     */
    fun finishTask(taskId: Long): Completable
    fun dragTask(dragTaskRequest: DragTaskRequest): Single<SuccessResponse>
    /**
     * Synchronous Long, while observeTimeLimit wraps its Long in a Single.
     */
    fun getFreezeEndTime(): Long
    fun isDuty(): Boolean
    fun isPermissionGranted(): Boolean
    /**
     * Asynchronous check that takes a task id, while isTaskActive and isTaskFrozen are synchronous
     * and take none.
     */
    fun isTaskLocked(taskId: Long): Single<Boolean>
    fun setRetryAttempt(attempt: Int)
    fun getTaskStartTime(): Long
    fun clearCache()
    fun savePrefCountDown(prefCountDown: PrefCountDown)
    fun validateDeliveryLocation(request: DeliveryValidateLocationRequest): Single<DeliveryValidateLocation>

    fun checkDropOffParcel(dropOffParcel: DropOffParcel): Single<Boolean>

    fun getDeliveryProofs(): Single<List<DeliveryProof>>
    fun submitDeliveryProof(deliveryProof: DeliveryProof): Completable
    /**
     * Takes a function from DeliveryProof to DeliveryProof together with a task id, and emits a
     * DeliveryProof.
     */
    fun updateDeliveryProof(taskId: Long, update: (DeliveryProof) -> DeliveryProof): Single<DeliveryProof>
    /**
     * Like submitDeliveryProof, this returns a Completable and yields no value.
     */
    fun uploadDeliveryProof(deliveryProof: DeliveryProof): Completable
    fun observeTimeLimit(): Single<Long>
    fun observeDutyStatus(): Single<Boolean>
    /**
     * Single<Unit> emits once with no useful value, so it only marks completion or error.
     */
    fun refresh(): Single<Unit>
    fun hasActiveDuty(): Boolean

    /**
     * Takes a batch and emits one list of TaskFinishResponse; the image variant below adds an
     * isNewApi switch.
     */
    fun finishDeliveries(request: List<DeliveryFinishTaskRequest>): Single<List<TaskFinishResponse>>
    fun finishDeliveriesWithImages(
        request: List<DeliveryFinishWithUploadImageTaskRequest>,
        isNewApi: Boolean
    ): Single<List<TaskFinishResponse>>

    fun hasPendingTasks(): Boolean
    fun getQueueRefreshTime(): Long
    fun getDeliveryDeadline(): Long
    /**
     * Called by SubmitRescheduleUseCase with the list it received in assignRequest.
     */
    fun submitBulkTasks(request: List<PickUpFinishTaskRequest>): Single<SuccessResponse>

}
