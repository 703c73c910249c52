/*
 * Implements TaskRepository by combining the remote task endpoints with local stores for tasks,
 * queue tasks, offline requests, drop-off parcels and delivery proofs, plus driver preferences and
 * remote config values. A list read goes to the server, drops tasks still pending in the offline
 * queue, stamps each task with the list totals, then saves the page locally. When such a read
 * fails, several of them fall back to the stored copy. Finishing, cancelling and starting pickups
 * delete or move the affected local task only after the server reports success. Many small methods
 * read or write one preference, often in pairs where a setter's value is returned by a getter.
 */
package app.courier.task

import app.db.OfflineTaskRequestDao
import app.di.providers.TaskApi
import app.dropoff.data2.PickUpFinishTaskRequest
import app.extensions.isNetworkError
import app.mapper.CourierTaskMapper
import app.mapper.DeliveryValidateLocationMapper
import app.mapper.DropOffParcelMapper
import app.mapper.JsonMapper
import app.result.Resource
import app.result.ResourceStatus
import app.task.repository.CourierQueueTaskRepository
import app.task.repository.CourierTaskRepository
import app.task.repository.DeliveryProofRepository
import app.task.repository.DropOffParcelRepository
import app.task2.TaskRepository
import app.util2.AnalyticsHelper
import app.util2.FilePartFactory
import api.common.ErrorResponse
import api.common.SuccessResponse
import api.common.SuccessWithMessageResponse
import api.common.TaskFinishResponse
import api.error.ResponseException
import driver.storage.DriverPreferences
import stringsimilarity.StringSimilarity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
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
import com.quavivik.services.driver.data.task.entity.CourierTaskListResponse
import com.quavivik.services.driver.data.task.entity.CourierTaskResponse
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
import com.quavivik.services.driver.domain.task.entity.FilterTaskType
import com.quavivik.services.driver.domain.task.entity.PrefCountDown
import com.quavivik.services.driver.domain.task.entity.TransferTaskList
import com.quavivik.services.driver.view.app.App
import com.quavivik.services.driver.view.task.list.TasksFragment
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File
import api.common.DataListResponse
import app.mapper.ActorTransferTaskMapper
import app.mapper.CourierQueueTaskMapper
import app.mapper.TransferTaskListMapper
import app.model.OfflineTaskRequest
import com.quavivik.services.driver.data.task.entity.ActorTransferTaskDetailResponse
import com.quavivik.services.driver.data.task.entity.CourierQueueTaskResponse
import com.quavivik.services.driver.data.task.entity.DeliveryValidateLocationResponse
import com.quavivik.services.driver.data.task.entity.TransferTaskListResponse
import com.quavivik.services.driver.domain.task.entity.TaskStatus
import io.reactivex.SingleSource

/**
 * Holds four TaskApi clients. api serves most single calls; apiV2 serves pickup, cancel,
 * delivery-finish, similar-task and picked-packet calls; apiV4 serves the task list and search;
 * apiV3 or apiV4 serves the delivery-with-image call. Remote-calling methods write their results
 * back into the local stores, so later cached reads reflect them.
 */
class CourierTaskRepositoryImpl(
    private val api: TaskApi,
    private val apiV2: TaskApi,
    private val apiV3: TaskApi,
    private val apiV4: TaskApi,
    private val dao: CourierTaskRepository,
    private val queueTaskDao: CourierQueueTaskRepository,
    private val offlineTaskRequestDao: OfflineTaskRequestDao,
    private val dropOffParcelDao: DropOffParcelRepository,
    private val prefs: DriverPreferences,
    private val deliveryProofDao: DeliveryProofRepository,
    private val remoteConfig: FirebaseRemoteConfig
) : TaskRepository {
    /**
     * Orders tasks ascending by their sort field. Equal values compare as 0, and because
     * sortedWith is stable, such tasks keep their input order.
     */
    internal object QueueTaskSortComparator : Comparator<CourierTask> {
        override fun compare(a: CourierTask, b: CourierTask): Int = compareValues(a.sort, b.sort)
    }

    /**
     * Converts a list of task responses to domain tasks through CourierTaskMapper.mapAll.
     */
    internal object CourierTaskResponseListMapper : (List<CourierTaskResponse>) -> List<CourierTask> {
        override fun invoke(list: List<CourierTaskResponse>): List<CourierTask> =
            CourierTaskMapper.mapAll(list)
    }
    /**
     * Performs the same conversion through CourierTaskMapper.mapAll.
     */
    internal object CourierTaskResponseListMapperB : (List<CourierTaskResponse>) -> List<CourierTask> {
        override fun invoke(list: List<CourierTaskResponse>): List<CourierTask> =
            CourierTaskMapper.mapAll(list)
    }

    /**
     * Returns a new list sorted with QueueTaskSortComparator; sortedWith leaves the input list as
     * it was.
     */
    internal object QueueTaskSortMapper : (List<CourierTask>) -> List<CourierTask> {
        override fun invoke(list: List<CourierTask>): List<CourierTask> = list.sortedWith(QueueTaskSortComparator)
    }

    /**
     * Unwraps the data field of a paged list response and maps every element to a domain task.
     */
    internal object CourierTaskListWrapperMapper : (DataListResponse<CourierTaskResponse>) -> List<CourierTask> {
        override fun invoke(response: DataListResponse<CourierTaskResponse>): List<CourierTask> =
            CourierTaskMapper.mapAll(response.data)
    }

    /**
     * Keeps a task when isPickUp or isBundle is true; a task matching both still appears once,
     * since filter tests each element once.
     */
    internal object PickUpOrBundleFilter : (List<CourierTask>) -> List<CourierTask> {
        override fun invoke(list: List<CourierTask>): List<CourierTask> = list.filter {
            it.isPickUp() || it.isBundle()
        }
    }

    /**
     * Wraps an already mapped list in a SUCCESS resource with no check, so an empty list also
     * yields SUCCESS.
     */
    internal object SuccessListWrapper : (List<CourierTask>) -> Resource<List<CourierTask>> {
        override fun invoke(list: List<CourierTask>): Resource<List<CourierTask>> =
            Resource(ResourceStatus.SUCCESS, list)
    }
    /**
     * Wraps a mapped list as SUCCESS in the same way.
     */
    internal object SuccessListWrapperB : (List<CourierTask>) -> Resource<List<CourierTask>> {
        override fun invoke(list: List<CourierTask>): Resource<List<CourierTask>> =
            Resource(ResourceStatus.SUCCESS, list)
    }

    /**
     * Maps and wraps in one step, so a mapping exception is thrown from invoke rather than
     * returned as an ERROR resource.
     */
    internal object SuccessCourierTaskListMapper : (List<CourierTaskResponse>) -> Resource<List<CourierTask>> {
        override fun invoke(list: List<CourierTaskResponse>): Resource<List<CourierTask>> =
            Resource(ResourceStatus.SUCCESS, CourierTaskMapper.mapAll(list))
    }

    // Parsing failures are reported as an empty, successful task list.
    internal object EmptyTaskListOnParseError : (Throwable) -> SingleSource<out Resource<List<CourierTask>>> {
        /**
         * Any other throwable, for example a network failure, is re-emitted unchanged through
         * Single.error, so the subscriber still receives it.
         */
        override fun invoke(throwable: Throwable): SingleSource<out Resource<List<CourierTask>>> =
            when (throwable) {
                is IllegalArgumentException, is NullPointerException -> Single.just(
                    Resource(ResourceStatus.SUCCESS, emptyList<CourierTask>())
                )
                else -> Single.error(throwable)
            }
    }

    /**
     * Discards whatever throwable it receives. Passing it as an onError handler keeps RxJava from
     * routing the failure to its global error handler.
     */
    internal object IgnoreError : (Throwable) -> Unit {
        override fun invoke(error: Throwable) {}
    }

    /**
     * Maps a location-validation response to its domain form.
     */
    internal object ValidateLocationMapper : (DeliveryValidateLocationResponse) -> DeliveryValidateLocation {
        override fun invoke(response: DeliveryValidateLocationResponse): DeliveryValidateLocation =
            DeliveryValidateLocationMapper.map(response)
    }

    /**
     * Maps a transfer-task detail response to an ActorTransferTask.
     */
    internal object ActorTransferTaskDetailMapper : (ActorTransferTaskDetailResponse) -> ActorTransferTask {
        override fun invoke(response: ActorTransferTaskDetailResponse): ActorTransferTask =
            ActorTransferTaskMapper.map(response)
    }

    /**
     * Maps one queue-task response to its domain form.
     */
    internal object QueueTaskMapper : (CourierQueueTaskResponse) -> CourierQueueTask {
        override fun invoke(response: CourierQueueTaskResponse): CourierQueueTask =
            CourierQueueTaskMapper.map(response)
    }

    /**
     * Unwraps the data list of a queue response and maps each entry; getCourierQueueTasks uses it
     * before caching the result.
     */
    internal object QueueTaskListWrapperMapper : (DataListResponse<CourierQueueTaskResponse>) -> List<CourierQueueTask> {
        override fun invoke(response: DataListResponse<CourierQueueTaskResponse>): List<CourierQueueTask> =
            CourierQueueTaskMapper.mapAll(response.data)
    }

    /**
     * Returns true only when taskStatus equals TaskStatus.CRRPIC; any other status gives false.
     */
    internal object CrrpicStatusFilter : (CourierTask) -> Boolean {
        override fun invoke(task: CourierTask): Boolean = task.taskStatus == TaskStatus.CRRPIC
    }

    /**
     * Maps a transfer list response and wraps it as SUCCESS, the same steps the two transfer-list
     * methods below perform inline.
     */
    internal object SuccessTransferTaskListMapper : (TransferTaskListResponse) -> Resource<TransferTaskList> {
        override fun invoke(response: TransferTaskListResponse): Resource<TransferTaskList> =
            Resource(ResourceStatus.SUCCESS, TransferTaskListMapper.map(response))
    }

    /**
     * Adapts a given CourierTaskMapper instance to a function type, so it can be passed wherever a
     * (CourierTaskResponse) -> CourierTask is expected.
     */
    internal class CourierTaskMapperReference(private val mapper: CourierTaskMapper) : (CourierTaskResponse) -> CourierTask {
        override fun invoke(response: CourierTaskResponse): CourierTask = mapper.map(response)
    }

    /**
     * Is built with one task-list response and then applied to the current offline queue.
     * mapTaskListResponse calls it inside flatMap, so the filtering runs only after the offline
     * items are loaded.
     */
    internal class RemoveOfflineTasks(private val response: CourierTaskListResponse) :
        (List<OfflineTaskRequest>) -> SingleSource<out List<CourierTaskResponse>> {
        override fun invoke(offlineList: List<OfflineTaskRequest>): SingleSource<out List<CourierTaskResponse>> {
            var data: List<CourierTaskResponse> = response.data
            // Tasks still waiting in the offline queue are left out.
            for (offlineTask in offlineList) {
                // Each pass rebuilds the list without one offline task id, so n tasks and m queued
                // requests cost n times m comparisons. For example, tasks 1, 2 and 3 with task 2
                // queued offline leave 1 and 3, and an empty queue leaves the response data as it
                // was.
                data = data.asSequence().filter { it.taskId != offlineTask.getTaskId() }.toMutableList()
            }
            // Every task carries the list-wide totals.
            for (task in data) {
                // The response objects are changed in place. A missing pagination block or a
                // missing remainingAddTime sets the field to 0 rather than leaving it unset.
                task.totalPickup = response.pagination?.totalPickup ?: 0
                task.totalDelivery = response.pagination?.totalDelivery ?: 0
                task.totalQuantity = response.pagination?.totalQuantity ?: 0
                task.totalPacket = response.pagination?.totalPacket ?: 0
                task.remainingAddTime = response.remainingAddTime ?: 0
            }
            // Single.just is needed because flatMap expects a SingleSource; the filtering and
            // stamping above already ran synchronously inside invoke.
            return Single.just(data)
        }
    }

    /**
     * Stores a fixed parcel through the given save function when invoked. The response content,
     * including its status, is not inspected.
     */
    internal class SaveDropOffParcelOnFinish(
        private val parcel: DropOffParcel?,
        private val save: (DropOffParcel) -> Unit
    ) : (TaskFinishResponse) -> Unit {
        /**
         * A null parcel makes the call do nothing.
         */
        override fun invoke(response: TaskFinishResponse) {
            if (parcel != null) {
                save(parcel)
            }
        }
    }


    /**
     * Writes alarmReminderDropoffOnepackStatus, which isTaskFrozen reads back.
     */
    override fun setTaskFrozen(isActive: Boolean) {
        prefs.alarmReminderDropoffOnepackStatus = isActive
    }

    /**
     * Passes the freeze-status request straight through; no local state is read or written.
     */
    override fun getFreezeTimer(): Single<FreezeTimerTaskResponse> {
        return api.getFreezeStatus()
    }

    /**
     * Stores the value in lastOnepackTimerReminder, the same preference getAccessToken returns.
     */
    override fun setAccessTokenValue(value: String) {
        prefs.lastOnepackTimerReminder = value
    }

    /**
     * Stores the value in lastCommonTimerReminder, the preference getActiveTaskIdValue returns.
     */
    override fun setActiveTaskId(value: String) {
        prefs.lastCommonTimerReminder = value
    }

    override fun getActiveTaskIdValue(): String {
        return prefs.lastCommonTimerReminder
    }

    /**
     * Emits from the local queue store's count, which changes as getCourierQueueTasks inserts and
     * as cancelQueueTask and getShipmentStatus delete.
     */
    override fun observeTaskCount(): Flowable<Int> {
        return queueTaskDao.getCount()
    }

    /**
     * Returns true when the preferences report an access token, as decided by
     * prefs.hasAccessToken.
     */
    override fun isLoggedIn(): Boolean {
        return prefs.hasAccessToken()
    }

    /**
     * Only sets onboardingHasBeenShowBefore to true, the flag isAutoAssignEnabled returns; no
     * store is emptied.
     */
    override fun clearSession() {
        prefs.onboardingHasBeenShowBefore = true
    }

    /**
     * Reads a Long from remote config; Firebase Remote Config returns 0 when the key has no value.
     */
    override fun getFreezeEndTime(): Long {
        return remoteConfig.getLong("da_freeze_point")
    }

    /**
     * Returns firstDateRangeHistoryFilter, the same preference setDutyDate writes.
     */
    override fun getRefreshToken(): String {
        return prefs.firstDateRangeHistoryFilter
    }

    /**
     * Reads alarmReminderDropoffCommonStatus, written by setTaskActive.
     */
    override fun isTaskActive(): Boolean {
        return prefs.alarmReminderDropoffCommonStatus
    }

    /**
     * Reads another remote config Long, which is 0 when unset.
     */
    override fun getTaskStartTime(): Long {
        return remoteConfig.getLong("da_idle_time")
    }

    override fun getDriverName(): String {
        return prefs.sendbirdUserNickname
    }

    /**
     * Reads a remote config Long, which is 0 when no value exists for the key.
     */
    override fun getDeliveryDeadline(): Long {
        return remoteConfig.getLong("da_freeze_time")
    }

    /**
     * Returns the stored tasks in store order; getCourierTasksCached is the sorted variant.
     */
    override fun getCourierTasks(): Single<List<CourierTask>> {
        return dao.getTasks()
    }

    /**
     * Reads a remote config Long, which defaults to 0.
     */
    override fun getQueueRefreshTime(): Long {
        return remoteConfig.getLong("da_radius_pickup")
    }

    /**
     * Single.just captures prefs.endTime when this method is called, not at subscription, so a
     * late subscriber still sees the value from call time. savePrefCountDown writes this value.
     */
    override fun getLatestTaskId(): Single<Long> {
        return Single.just(prefs.endTime)
    }

    /**
     * Writes the flag that isTaskActive reads.
     */
    override fun setTaskActive(isActive: Boolean) {
        prefs.alarmReminderDropoffCommonStatus = isActive
    }

    /**
     * Reads a remote config Boolean, which is false when the key has no value.
     */
    override fun hasActiveDuty(): Boolean {
        return remoteConfig.getBoolean("da_is_radius_pickup_active")
    }

    /**
     * Writes attempt into checkAttemptFreezeTask as given, with no range check.
     */
    override fun setRetryAttempt(attempt: Int) {
        prefs.checkAttemptFreezeTask = attempt
    }

    /**
     * Sets guidePhotoStatus to true, which hasPendingTasks then returns; no cached data is
     * removed.
     */
    override fun clearCache() {
        prefs.guidePhotoStatus = true
    }

    /**
     * Sorts stored tasks ascending by sort; sortedBy is stable, so tasks with equal sort keep
     * their store order.
     */
    override fun getCourierTasksCached(): Single<List<CourierTask>> {
        return dao.getTasks().map { tasks ->
            tasks.sortedBy { it.sort }
        }
    }

    /**
     * Wraps the mapped response as SUCCESS. With no fallback attached, a failed request reaches
     * the subscriber as an error.
     */
    override fun getTransferTaskListByLocation(latitude: Double, longitude: Double, page: Int, perPage: Int): Single<Resource<TransferTaskList>> {
        return api.getTransferTasks(latitude, longitude, page, perPage).map {
            Resource(ResourceStatus.SUCCESS, TransferTaskListMapper.map(it))
        }
    }

    /**
     * Follows the same steps as getTransferTaskListByLocation but calls the incoming-transfer
     * endpoint.
     */
    override fun getTransferTaskList(latitude: Double, longitude: Double, page: Int, perPage: Int): Single<Resource<TransferTaskList>> {
        return api.getIncomingTransferTasks(latitude, longitude, page, perPage).map {
            Resource(ResourceStatus.SUCCESS, TransferTaskListMapper.map(it))
        }
    }

    /**
     * Returns onboardingHasBeenShowBefore, captured at call time by Single.just; clearSession sets
     * it to true.
     */
    override fun isAutoAssignEnabled(): Single<Boolean> {
        return Single.just(prefs.onboardingHasBeenShowBefore)
    }

    /**
     * Reads dutyStatus, written by setDuty.
     */
    override fun isDuty(): Boolean {
        return prefs.dutyStatus
    }

    override fun getAccessToken(): String {
        return prefs.lastOnepackTimerReminder
    }

    override fun setDuty(duty: Boolean) {
        prefs.dutyStatus = duty
    }

    override fun submitDeliveryProof(deliveryProof: DeliveryProof): Completable {
        // Sends historyId as a plain form field beside the file parts.
        val endDeliveryHistoryId = RequestBody.create(MultipartBody.FORM, deliveryProof.historyId.toString())

        val signaturePart = FilePartFactory.create(
            "signature",
            File(deliveryProof.signature)
        )

        // Photos are named from 1, not 0: two photos give the parts proof1 and proof2, and an
        // empty photo list sends only the signature and historyId.
        val proofPart = ArrayList<MultipartBody.Part>()
        deliveryProof.proofPhotos.forEachIndexed { index, photo ->
            proofPart.add(FilePartFactory.create("proof${index + 1}", File(photo)))
        }

        // The stored proof is deleted only after the upload completes, so a failed upload keeps it
        // in deliveryProofDao, where getDeliveryProofs can still return it.
        return api.uploadProof(endDeliveryHistoryId, signaturePart, proofPart)
            .doOnComplete {
                deliveryProofDao.delete(deliveryProof)
            }.doOnError { error ->
                // Logs the failed upload request when the proof endpoint fails and logging is enabled remotely
                try {
                    // A throwable that is not a ResponseException throws ClassCastException here,
                    // and a null response throws at the !! below. Both land in the catch, so
                    // nothing is logged.
                    val responseException = error as ResponseException?
                    val rawResponse = responseException?.response
                    val resource = Resource<ErrorResponse>(ResourceStatus.ERROR, rawResponse!!)
                    val errorResponse = resource.data
                    val analytic = AnalyticsHelper
                    val response = analytic.getResponse()
                    val request = response?.request
                    // Calling toString on a null url yields the text null, which isProofUrl then
                    // tests.
                    val url = response?.request?.url.toString().trim()
                    // Logging needs both a URL that AnalyticsHelper recognises as a proof URL and
                    // the remote flag, which reads false when unset.
                    val isNeedLog =
                        analytic.isProofUrl(url) && remoteConfig.getBoolean("da_failed_proof_log")

                    if (isNeedLog) {
                        val app = App.instance
                        val jsonMapper = JsonMapper
                        analytic.logEvent(
                            app,
                            "failed_task_me_proof", analytic.buildLogBundle(
                                url, jsonMapper.headersToJson(request?.headers),
                                jsonMapper.proofToJson(deliveryProof),
                                jsonMapper.headersToJson(response?.headers),
                                Gson().toJson(errorResponse)
                            )
                        )
                    }
                } catch (e: Exception) {
                    // Exceptions from the logging are printed and swallowed. doOnError does not
                    // consume the original error, which still reaches the subscriber.
                    e.printStackTrace()
                }
            }
    }

    /**
     * Returns lastDateHistoryFilter, which setDutyStartDate writes.
     */
    override fun getSessionId(): String {
        return prefs.lastDateHistoryFilter
    }

    override fun updateDeliveryProof(
        taskId: Long,
        update: (DeliveryProof) -> DeliveryProof
    ): Single<DeliveryProof> {
        // Loads the stored proof for taskId, applies update, stores the result through
        // uploadDeliveryProof and emits it. update runs twice, once for the stored copy and once
        // for the emitted one, so the two match only when update gives equal results for equal
        // input.
        return getDeliveryProof(taskId)
            .flatMap { proof ->
                uploadDeliveryProof(update(proof))
                    .toSingleDefault(update(proof))
            }
    }

    override fun getCourierTasksByPackage(packageId: String): Single<List<CourierTask>> {
        // Uses apiV2 and maps the response data without touching the local store.
        return apiV2.getSimilarTasks(packageId).map { CourierTaskMapper.mapAll(it.data) }
    }

    /**
     * Reads one stored proof by task id and converts the store's result to a Single.
     */
    fun getDeliveryProof(taskId: Long): Single<DeliveryProof> {
        return deliveryProofDao.getDeliveryProofById(taskId).toSingle()
    }

    /**
     * Moves a task from the task store to the parcel store. The parcel is inserted first and the
     * task with the same taskId is deleted afterwards, so an insert that throws leaves the task in
     * place.
     */
    private fun saveDropOffParcel(dropOffParcel: DropOffParcel) {
        dropOffParcelDao.insertAll(listOf(dropOffParcel))
        dao.deleteById(dropOffParcel.taskId)
    }

    /**
     * On page 1 the stored set is replaced according to type, so stale tasks of that kind
     * disappear; later pages only append. For example, DELIVERY on page 1 calls
     * replaceDeliveryTasks, and page 2 calls insertAll. Any type other than DELIVERY or PICKUP,
     * null included, replaces all tasks.
     */
    private fun saveCourierTasks(list: List<CourierTask>, type: String?, page: Int) {
        if (page == 1) {
            when (type) {
                FilterTaskType.DELIVERY.toString() -> {
                    dao.replaceDeliveryTasks(list)
                }
                FilterTaskType.PICKUP.toString() -> {
                    dao.replacePickUpTasks(list)
                }
                else -> {
                    dao.replaceAllTasks(list)
                }
            }
        } else {
            dao.insertAll(list)
        }
    }

    /**
     * Keeps only return drop-off tasks, maps each one to a parcel and inserts it with its own
     * insertAll call.
     */
    private fun saveDropOffParcels(list: List<CourierTask>) {
        list.asSequence()
            .filter { it.isReturnDO }
            .forEach { task ->
                val dropOffParcel = DropOffParcelMapper.map(task)
                dropOffParcelDao.insertAll(listOf(dropOffParcel))
            }
    }

    /**
     * Reads the offline queue once per response and passes it to RemoveOfflineTasks; if reading
     * the queue fails, the whole list request fails.
     */
    private fun mapTaskListResponse(data: CourierTaskListResponse): Single<List<CourierTaskResponse>> {
        // Tasks waiting in the offline queue are left out, and each task carries the list's totals.
        return offlineTaskRequestDao.getItems().flatMap(RemoveOfflineTasks(data)::invoke)
    }

    override fun uploadDeliveryProof(deliveryProof: DeliveryProof): Completable {
        // Inserts the proof into deliveryProofDao when subscribed, with no network call. The
        // Completable returned by the callable is ignored by Completable.fromCallable.
        return Completable.fromCallable {
            deliveryProofDao.insertAll(listOf(deliveryProof))
            Completable.complete()
        }
    }

    /**
     * Finishes several pickups in one apiV2 call. When the response's success flag is true, every
     * requested task id is deleted locally; when it is false, none are.
     */
    override fun submitBulkTasks(request: List<PickUpFinishTaskRequest>): Single<SuccessResponse> {
        return apiV2.finishPickup(request)
            .doOnSuccess {
                if (it.success) {
                    request.forEach { item ->
                        dao.deleteById(item.taskId)
                    }
                }
            }
    }

    override fun refresh(): Single<Unit> {
        // Fetches picked packets, stores the return drop-off ones as parcels and emits Unit; the
        // other mapped tasks are not kept.
        return apiV2.getPickedPackets().map {
            saveDropOffParcels(CourierTaskMapper.mapAll(it.data))
        }
    }

    override fun getCourierTaskList(
        type: String?,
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
    ): Flowable<Resource<List<CourierTask>>> {
        // ALL is sent to the server as no type filter. saveCourierTasks below still gets the
        // original type, so ALL on page 1 ends in replaceAllTasks.
        val courierType = if (type == FilterTaskType.ALL.toString()) {
            null
        } else {
            type
        }

        // The null second argument is the keyword slot that searchCourierTasks fills.
        return apiV4.getTasks(
            courierType,
            null,
            sortType,
            productType,
            orderType,
            minQuantity,
            maxQuantity,
            minWeight,
            maxWeight,
            page,
            perPage,
            latitude,
            longitude
        ).flatMap { data ->
            mapTaskListResponse(data)
        }.map {
            // Saving runs in doOnSuccess ahead of onErrorResumeNext, so an exception thrown while
            // saving also takes the fallback branch below.
            CourierTaskMapper.mapAll(it)
        }.doOnSuccess { list ->
            saveCourierTasks(list, type, page)
        }.onErrorResumeNext { throwable ->
            // Network failures, or when no filter is active, fall back to the locally stored tasks
            if (!throwable.isNetworkError() && TasksFragment.filterActive) {
                if (throwable is IllegalArgumentException) {
                    saveCourierTasks(emptyList(), type, page)
                }
                Single.just(emptyList())
            } else {
                // Both the empty list and the cached fallback are wrapped as SUCCESS below; only
                // an error from the cached read itself reaches the subscriber.
                getCourierTasksCachedSingle()
            }
        }.map { data ->
            Resource(ResourceStatus.SUCCESS, data)
        }.toFlowable()
    }

    // Lowercases, shortens common Indonesian address words and strips punctuation and whitespace
    private fun normalizeAddress(address: String): String {
        // Example: "Jalan Merdeka No. 5" lowercases to "jalan merdeka no. 5". The jalan rule turns
        // it into " jl merdeka no. 5", punctuation removal gives " jl merdeka no 5", and
        // whitespace removal gives "jlmerdekano5". The words match as prefixes, so "jalanan"
        // becomes " jlan". Non-ASCII letters are removed as well.
        return address.toLowerCase()
            .replace("(?i)((\\A|\\s)(gang))".toRegex(), " gg")
            .replace("(?i)((\\A|\\s)(jalan))".toRegex(), " jl")
            .replace("(?i)((\\A|\\s)(komplek))".toRegex(), " komp")
            .replace("(?i)((\\A|\\s)(kecamatan))".toRegex(), " kec")
            .replace("(?i)((\\A|\\s)(kelurahan))".toRegex(), " kel")
            .replace("(?i)((\\A|\\s)(kabupaten))".toRegex(), " kab")
            .replace("[^A-Za-z0-9 ]".toRegex(), "")
            .replace("\\s+".toRegex(), "")
    }

    /**
     * Performs the same sorted read as getCourierTasksCached and serves as the fallback for
     * getCourierTaskList.
     */
    private fun getCourierTasksCachedSingle(): Single<List<CourierTask>> {
        val courierTasksSingle = dao.getTasks()

        return courierTasksSingle.map { tasks ->
            tasks.sortedBy { it.sort }
        }
    }

    /**
     * Sets nearbyShipmentOnboardingTabMap to true; no store is emptied.
     */
    override fun clearLocalData() {
        prefs.nearbyShipmentOnboardingTabMap = true
    }

    override fun getTransferTaskCount(): Single<TransferTaskCountResponse> {
        return api.getTransferTaskCount()
    }

    /**
     * Calls assignFavorite and, on success, removes the shipment from the local queue store. The
     * response is emitted unchanged either way, and a failed request leaves the store untouched.
     */
    override fun getShipmentStatus(shipmentId: String): Single<SuccessResponse> {
        return api.assignFavorite(shipmentId)
            .flatMap {
                if (it.success) {
                    queueTaskDao.deleteById(shipmentId)
                }

                Single.just(it)
            }
    }

    override fun submitTransferTask(submitTransferTaskRequest: SubmitTransferTaskRequest): Single<SubmitTransferTaskResponse> {
        // Passes the transfer submission straight to api with no local change.
        return api.submitTransferTask(submitTransferTaskRequest)
    }

    override fun getDeliveryProofs(): Single<List<DeliveryProof>> {
        // Returns every stored proof, including those whose upload has not yet completed.
        return deliveryProofDao.getDeliveryProofs()
    }

    /**
     * The keyword goes in the second slot and every filter is null. The result is not saved
     * locally, and any error, network or parsing, becomes an empty SUCCESS list with no cached
     * fallback.
     */
    override fun searchCourierTasks(keyword: String, page: Int, perPage: Int, latitude: Double, longitude: Double): Flowable<Resource<List<CourierTask>>> {
        return apiV4.getTasks(
            null,
            keyword,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            page,
            perPage,
            latitude,
            longitude
        ).flatMap { data ->
            mapTaskListResponse(data)
        }.map {
            Resource(ResourceStatus.SUCCESS, CourierTaskMapper.mapAll(it))
        }.onErrorResumeNext {
            Single.just(Resource(ResourceStatus.SUCCESS, emptyList()))
        }.toFlowable()
    }

    override fun cancelTransferTask(cancelTransferTaskRequest: CancelTransferTaskRequest): Single<SuccessResponse> {
        return api.cancelTransferTask(cancelTransferTaskRequest)
    }

    override fun confirmTransferTask(confirmTransferTaskRequest: ConfirmTransferTaskRequest): Single<SuccessResponse> {
        return api.confirmTransferTask(confirmTransferTaskRequest)
    }

    override fun isPermissionGranted(): Boolean {
        return remoteConfig.getBoolean("da_local_storage_camera")
    }

    override fun getTransferTasksByType(
        transferTaskType: String,
        latitude: Double,
        longitude: Double
    ): Flowable<Resource<List<CourierTask>>> {
        // Drops offline-queued tasks like the list methods do, but has no error fallback and saves
        // nothing.
        return api.getTransferTaskList(transferTaskType, latitude, longitude).flatMap { data ->
            mapTaskListResponse(data)
        }.map {
            CourierTaskMapper.mapAll(it)
        }.map { data ->
            Resource(ResourceStatus.SUCCESS, data)
        }.toFlowable()
    }

    /**
     * Writes firstDateRangeHistoryFilter, which getRefreshToken returns.
     */
    override fun setDutyDate(date: String) {
        prefs.firstDateRangeHistoryFilter = date
    }

    override fun getCourierTaskByPackage(packageId: String): Single<CourierTask> {
        // Maps one task found by package id; nothing is cached.
        return api.getTaskByPackageId(packageId).map(CourierTaskMapper::map)
    }

    override fun dragTask(dragTaskRequest: DragTaskRequest): Single<SuccessResponse> {
        return api.dragTask(dragTaskRequest)
    }

    override fun validateDeliveryLocation(request: DeliveryValidateLocationRequest): Single<DeliveryValidateLocation> {
        // Maps the validation response to its domain form; errors propagate unchanged.
        return api.validateDeliveryLocation(request).map {
            DeliveryValidateLocationMapper.map(it)
        }
    }

    /**
     * On subscription, deletes the task with taskId from the local store and emits true; a failing
     * delete arrives as an error, not as false.
     */
    override fun isTaskLocked(taskId: Long): Single<Boolean> {
        return Single.fromCallable {
            dao.deleteById(taskId)
            true
        }
    }

    override fun observeTimeLimit(): Single<Long> {
        // Captures prefs.millisLeft at call time; savePrefCountDown writes this value.
        return Single.just(prefs.millisLeft)
    }

    override fun addPickupTimeLimit(addPickupTimeLimitRequest: AddPickupTimeLimitRequest): Single<SuccessResponse> {
        return api.addPickupTime(addPickupTimeLimitRequest)
    }

    override fun getCourierTasksByAddress(address: String): Single<List<CourierTask>> {
        // Both sides are normalized the same way, so "Jl. Merdeka" and "Jalan Merdeka" both become
        // "jlmerdeka" before the comparison.
        val s = StringSimilarity(2)
        val rawAddress = normalizeAddress(address)
        // Only stored tasks are searched. Return drop-off and COD tasks are dropped, a null
        // address counts as empty, the 0.0..0.05 range includes both ends, and matches come back
        // sorted by sort.
        return dao.getTasks().map { tasks ->
            tasks.filter { !it.isReturnDO && !it.isCOD }
                .filter { item ->
                    val taskAddress = item.address ?: ""
                    // Keeps only tasks whose normalized address is almost identical
                    s.compare(rawAddress, normalizeAddress(taskAddress)) in 0.0..0.05
                }.sortedBy { it.sort }
        }
    }

    override fun getCourierTaskById(taskId: Long): Single<CourierTask> {
        // Fetches one task by id from api and maps it; nothing is cached.
        return api.getTaskById(taskId).map(CourierTaskMapper::map)
    }

    override fun getCourierQueueTasks(): Single<List<CourierQueueTask>> {
        // Fresh queue tasks are inserted into queueTaskDao. Any error, including one from that
        // insert, falls back to the stored queue, so the result may be stale and fails only when
        // the stored read fails.
        return api.getPickupQueue().map {
            QueueTaskListWrapperMapper(it)
        }.doOnSuccess {
            queueTaskDao.insertAll(it)
        }.onErrorResumeNext {
            queueTaskDao.getQueuedTasks()
        }
    }

    override fun getCourierQueueTask(
        shipmentId: String,
        latitude: Double,
        longitude: Double
    ): Single<CourierQueueTask> {
        // Falls back on any error to the stored queue task with the same shipmentId.
        return api.getPickupQueueTask(shipmentId, latitude, longitude).map {
            CourierQueueTaskMapper.map(it)
        }.onErrorResumeNext {
            queueTaskDao.findById(shipmentId)
        }
    }

    override fun startPickUpGroupPrimary(request: PickUpGroupStartTaskRequest, dropOffParcel: DropOffParcel?): Single<TaskFinishResponse> {
        // When status is true and a parcel is given, the task moves to the parcel store through
        // saveDropOffParcel; with a null parcel nothing local changes.
        return apiV2.startPickupGroup(request).doOnSuccess {
            if (it.status && dropOffParcel != null) {
                saveDropOffParcel(dropOffParcel)
            }
        }
    }

    override fun startPickUpGroupSecondary(request: PickUpGroupStartTaskRequest,
                                           dropOffParcel: DropOffParcel?): Single<TaskFinishResponse> {
        // On a true status, the task is deleted using the taskId from the response, not from the
        // request, and no parcel is stored.
        return apiV2.startPickupGroup(request).doOnSuccess {
            if (it.status) {
                dao.deleteById(it.taskId)
            }
        }
    }

    override fun startPickUpGroupWithRetry(request: PickUpGroupStartTaskRequest, dropOffParcel: DropOffParcel?): Single<TaskFinishResponse> {
        // Takes the same steps as startPickUpGroupPrimary: one apiV2 call, and the parcel move
        // only on a true status with a non-null parcel.
        return apiV2.startPickupGroup(request).doOnSuccess {
            if (it.status && dropOffParcel != null) {
                saveDropOffParcel(dropOffParcel)
            }
        }
    }

    override fun finishTask(taskId: Long): Completable {
        // Removes the stored drop-off parcel for taskId when subscribed; the task store is not
        // touched.
        return Completable.fromCallable {
            dropOffParcelDao.deleteById(taskId)
        }
    }

    override fun cancelTask(cancelTaskRequest: CancelTaskRequest): Single<SuccessResponse> {
        // On success, deletes the cancelled task by the request's taskId. The response passes
        // through unchanged, and a false flag keeps the task stored.
        return apiV2.cancelPickup(cancelTaskRequest).flatMap {
            if (it.success) {
                dao.deleteById(cancelTaskRequest.taskId)
            }

            Single.just(it)
        }
    }

    override fun finishDeliveries(request: List<DeliveryFinishTaskRequest>): Single<List<TaskFinishResponse>> {
        // The server answers per task, so each response item is checked. For example, three
        // requests answered true, false, true delete two tasks and keep the failed one stored.
        // Errors are printed and still propagate.
        return apiV2.finishDelivery(request).doOnError {
            it.printStackTrace()
        }.doOnSuccess {
            val successOnly = it.filter { item ->
                item.status
            }

            successOnly.forEach { item ->
                dao.deleteById(item.taskId)
            }
        }
    }

    override fun finishDeliveriesWithImages(
        request: List<DeliveryFinishWithUploadImageTaskRequest>,
        isNewApi: Boolean
    ): Single<List<TaskFinishResponse>> {
        // isNewApi picks apiV4 over apiV3; the success handling then matches finishDeliveries.
        return (if (isNewApi) apiV4 else apiV3).finishDeliveryWithImage(request).doOnSuccess {
            val successOnly = it.filter { item ->
                item.status
            }

            successOnly.forEach { item ->
                dao.deleteById(item.taskId)
            }
        }
    }

    override fun addDelivery(addDeliveryRequest: AddDeliveryRequest): Single<AddDeliveryResponse> {
        // Passes the request to api.startDelivery with no local change.
        return api.startDelivery(addDeliveryRequest)
    }

    override fun requestConfirmationCode(confirmationCodeRequest: ConfirmationCodeRequest): Single<ConfirmationCodeResponse> {
        // Sends the code request to api.verifyPickupCode and returns its response as is.
        return api.verifyPickupCode(confirmationCodeRequest)
    }

    override fun getActorTransferTask(destinationCourierId: Int?, transferTaskGroupId: String, latitude: Double, longitude: Double, transferTaskType: String, transferActor: String): Single<ActorTransferTask> {
        // Maps the detail response through ActorTransferTaskDetailMapper; a null
        // destinationCourierId is passed on as null.
        return api.getTransferTaskDetail(destinationCourierId, transferTaskGroupId, latitude, longitude, transferTaskType, transferActor).map {
            ActorTransferTaskDetailMapper(it)
        }
    }

    override fun cancelQueueTask(cancelQueueTaskRequest: CancelQueueTaskRequest): Single<SuccessResponse> {
        // Works like cancelTask but on the queue store, keyed by the request's shipmentId.
        return api.cancelPickupQueue(cancelQueueTaskRequest).flatMap {
            if (it.success) {
                queueTaskDao.deleteById(cancelQueueTaskRequest.shipmentId)
            }

            Single.just(it)
        }
    }

    override fun cancelTaskFreeze(cancelTaskFreezeRequest: CancelTaskFreezeRequest): Single<SuccessWithMessageResponse> {
        // Sends the request through api.sendDriverAction; no preference or store changes here.
        return api.sendDriverAction(cancelTaskFreezeRequest)
    }

    /**
     * Returns guidePhotoStatus, which clearCache sets to true.
     */
    override fun hasPendingTasks(): Boolean {
        return prefs.guidePhotoStatus
    }

    override fun getTransferCourierList(
        transferTaskType: String,
        latitude: Double,
        longitude: Double,
        origin: String,
        phoneNumber: String?,
        courierEligible: List<String>
    ): Single<TransferTaskCourierListResponse> {
        // Forwards every argument unchanged, including a null phoneNumber and an empty
        // courierEligible list.
        return api.getNearestCouriers(
            transferTaskType,
            latitude,
            longitude,
            origin,
            phoneNumber,
            courierEligible
        )
    }

    override fun setDutyEndDate(date: String) {
        // This is read back by `getDutyEndDate`.
        prefs.lastDateRangeHistoryFilter = date
    }

    override fun getDutyEndDate(): String {
        return prefs.lastDateRangeHistoryFilter
    }

    /**
     * Writes lastDateHistoryFilter, which getSessionId returns.
     */
    override fun setDutyStartDate(date: String) {
        prefs.lastDateHistoryFilter = date
    }

    override fun checkDropOffParcel(dropOffParcel: DropOffParcel): Single<Boolean> {
        // Runs saveDropOffParcel on subscription and emits true; a store failure arrives as an
        // error, never as false.
        return Single.fromCallable {
            saveDropOffParcel(dropOffParcel)
            true
        }
    }

    override fun observeDutyStatus(): Single<Boolean> {
        // Captures prefs.timerRunning at call time; savePrefCountDown writes this value.
        return Single.just(prefs.timerRunning)
    }

    /**
     * Reads the flag written by setTaskFrozen.
     */
    override fun isTaskFrozen(): Boolean {
        return prefs.alarmReminderDropoffOnepackStatus
    }

    override fun savePrefCountDown(prefCountDown: PrefCountDown) {
        // Writes the three countdown values that observeTimeLimit, observeDutyStatus and
        // getLatestTaskId read back.
        prefs.millisLeft = prefCountDown.timeLeftInMilis
        prefs.timerRunning = prefCountDown.isTimerRunning
        prefs.endTime = prefCountDown.endTimeInMillis
    }

    companion object {

    }
}
