/*
 * Completes a courier's confirmed tasks. Delivery tasks are packed into one image-upload finish
 * request, and pickup tasks are sent one by one through the use case that matches their kind. The
 * shared TaskConfirmViewModel supplies the task list, the confirmation data and the signature and
 * photo files, and each finished task is removed from it. deliveryFinishResult turns SUCCESS only
 * once that list is empty, and errors are posted there as well. When the signal is poor, the
 * connection is missing or a task's response fails, deliveries are stored offline as JSON. Each
 * use case is configured through setters before execute(), so that order matters.
 */
package app.courier.task2

import android.content.Context
import android.util.Base64
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import com.quavivik.services.driver.data.task.entity.DeliveryFinishTaskRequest
import com.quavivik.services.driver.data.task.entity.DeliveryFinishWithUploadImageTaskRequest
import com.quavivik.services.driver.data.task.entity.DeliveryValidateLocationRequest
import com.quavivik.services.driver.data.task.entity.PickUpGroupStartTaskRequest
import com.quavivik.services.driver.domain.task.entity.CourierTask
import com.quavivik.services.driver.domain.task.entity.DeliveryProof
import com.quavivik.services.driver.domain.task.entity.DeliveryValidateLocation
import com.quavivik.services.driver.domain.task.entity.PickupRadiusModel
import com.quavivik.services.driver.domain.task.entity.TaskConfirmParam
import app.usecase.AutoSaveImagePodActivateUseCase
import app.usecase.DeliveryFinishActivateUseCase
import app.usecase.PickupWeightVisibilityUseCase
import app.usecase.BigpackWeightConfigUseCase
import app.task.confirm.TaskConfirmViewModel
import api.error.NoConnectionException
import api.error.ResponseException
import app.extensions.subscribeLogged
import app.extensions.subscribeObservableWithHandlers
import app.extensions.subscribeObservableWithSuccess
import com.google.gson.Gson
import java.util.Date
import app.usecase2.LogLocationUseCase
import api.model.LogLocationRequest
import api.model.LogLocationRequest.LogEntry
import app.model.OfflineTaskRequest
import offline.OfflinePickupCollectUseCase
import app.result.Resource
import app.result.ResourceStatus
import app.driver.task.DeliveryFinishWithImageUseCase
import app.driver.task.DeliveryValidateLocationUseCase
import app.driver.task.DropOffParcelUseCase
import app.driver.task.PickUpGroupAssignUseCase
import app.driver.task.PickUpGroupFinishUseCase
import app.driver.task.PickUpGroupStartUseCase
import app.driver.task.SubmitDeliveryProofUseCase
import app.driver.task.TaskByIdUseCase
import app.util2.getSignalStrength

/**
 * Use cases are held as single instances and reconfigured for every call, so a request property or
 * setter must be set right before the matching execute() is subscribed. The task list, the
 * confirmation data and the files all come from activityViewModel, which this class also changes
 * by removing finished tasks.
 */
class DeliveryFinishViewModel constructor(
    private val pickUpStartTaskUseCase: PickUpGroupAssignUseCase,
    private val pickUpGroupStartTaskUseCase: PickUpGroupFinishUseCase,
    private val pickUpGroupMarketplaceStartTaskUseCase: PickUpGroupStartUseCase,
    private val deliveryFinishWithUploadImageTaskUseCase: DeliveryFinishWithImageUseCase,
    private val deliveryValidateLocationUseCase: DeliveryValidateLocationUseCase,
    private val saveOfflineTaskRequestUseCase: OfflinePickupCollectUseCase,
    private val delLocalTaskUseCase: TaskByIdUseCase,
    private val moveLocalTaskToDropOffUseCase: DropOffParcelUseCase,
    private val saveProofToLocalUseCase: SubmitDeliveryProofUseCase,
    private val activityViewModel: TaskConfirmViewModel,
    private val logLocationUseCase: LogLocationUseCase,
    private val getAutoSaveImagePODActivate: AutoSaveImagePodActivateUseCase,
    private val getNewApiDeliveryFinishActivate: DeliveryFinishActivateUseCase,
    private val pickupWeightVisibilityUseCase: PickupWeightVisibilityUseCase,
    private val bigpackWeightConfigUseCase: BigpackWeightConfigUseCase
) : BaseViewModel() {

    /**
     * Backing state for location validation; it moves LOADING, then SUCCESS with the result or
     * ERROR with the exception.
     */
    private val validateLocationResult = MutableLiveData<Resource<DeliveryValidateLocation>>()

    /**
     * Renames the private getter on the JVM so it does not clash with the public
     * getValidateLocationLiveData() function declared below, which would otherwise compile to the
     * same signature.
     */
    @get:JvmName("validateLocationLiveDataValue")
    private val validateLocationLiveData: LiveData<Resource<DeliveryValidateLocation>>
        get() = validateLocationResult

    /**
     * Single outcome channel for finishTask: LOADING at start, SUCCESS only when every courier
     * task has been removed, and ERROR from any failed submission through postError.
     */
    private val deliveryFinishResult = MutableLiveData<Resource<Unit>>()

    /**
     * Same JvmName rename as above, avoiding a clash with getDeliveryFinishLiveData().
     */
    @get:JvmName("deliveryFinishLiveDataValue")
    private val deliveryFinishLiveData: LiveData<Resource<Unit>>
        get() = deliveryFinishResult

    private val booleanResult = MutableLiveData<Resource<Boolean>>()

    private val booleanResultLiveData: LiveData<Resource<Boolean>>
        get() = booleanResult

    /**
     * Written by fetchBoolResult with the outcome of the new-API flag lookup.
     */
    private val loadingBoolResult = MutableLiveData<Resource<Boolean>>()

    private val loadingBoolResultLiveData: LiveData<Resource<Boolean>>
        get() = loadingBoolResult

    /**
     * Rebuilt on every finishDeliveryTasks call and read by buildUploadImageRequest as the data of
     * the upload request, so it must be filled before that builder runs.
     */
    private val deliveryFinishRequests = arrayListOf<DeliveryFinishTaskRequest>()

    /**
     * Passes the confirmed collect quantity to the use case unless statusDoPaper is exactly "Belum
     * ditanda tangan"; a null status also passes the check.
     */
    private fun submitCollectQuantity(
        useCase: PickUpGroupAssignUseCase,
        param: TaskConfirmParam,
        task: CourierTask
    ) {
        if (param.statusDoPaper != "Belum ditanda tangan") {
            useCase.setDropOffParcel(task, param.collectQuantity)
        }
    }

    /**
     * Order matters here: validateDeliveryLocation must set the request before execute() reads it.
     * Observers see LOADING first, then one SUCCESS or ERROR.
     */
    fun validateLocation(
        task: CourierTask,
        latitude: Double,
        longitude: Double
    ) {
        validateLocationResult.setValue(Resource(ResourceStatus.LOADING))
        validateDeliveryLocation(task, latitude, longitude)
        addToDisposables(
            deliveryValidateLocationUseCase.execute().subscribeObservableWithHandlers(
                { res -> validateLocationResult.setValue(Resource(ResourceStatus.SUCCESS, res)) },
                { err -> validateLocationResult.setValue(Resource(ResourceStatus.ERROR, err)) }
            )
        )
    }

    fun getValidateLocationLiveData(): LiveData<Resource<DeliveryValidateLocation>> =
        validateLocationLiveData

    /**
     * Entry point for finishing. Deliveries are batched through finishDeliveryTasks. For pickups,
     * the start is logged once and then each courier task is submitted on its own, and each one
     * removes itself on success, so SUCCESS is posted after the last one. shipmentId only matters
     * for pickups.
     */
    fun finishTask(
        shipmentId: String?,
        latitude: Double,
        longitude: Double,
        isDelivery: Boolean,
        reasonCod: String?,
        isCodRejected: Boolean,
        context: Context,
        pickupRadius: PickupRadiusModel
    ) {
        deliveryFinishResult.setValue(Resource(ResourceStatus.LOADING))
        if (isDelivery) {
            finishDeliveryTasks(latitude, longitude, reasonCod, isCodRejected, context)
        } else {
            // Logged before submission, because submitPickupTask overwrites each task's entityId
            // with shipmentId.
            logPickupStart(longitude, latitude, shipmentId)
            activityViewModel.getCourierTasks().forEach { task ->
                submitPickupTask(task, shipmentId, pickupRadius)
            }
        }
    }

    /**
     * The first matching case wins, and marketplace groups are checked before plain pickups and
     * bundles. A task that matches none of the three cases is not submitted, so it stays in the
     * list and onTaskCompleted will not see it empty. A null shipmentId becomes an empty entityId.
     */
    private fun submitPickupTask(
        task: CourierTask,
        shipmentId: String?,
        pickupRadius: PickupRadiusModel
    ) {
        when {
            task.isMarketplaceGroup() -> {
                task.entityId = shipmentId ?: ""
                submitMarketplacePickUp(task, pickupRadius)
            }

            task.isPickUp() -> {
                task.entityId = shipmentId ?: ""
                submitPickUpTask(task, pickupRadius)
            }

            task.isBundle() -> {
                task.entityId = shipmentId ?: ""
                submitBundlePickUp(task, pickupRadius)
            }
        }
    }

    /**
     * Builds one finish request per delivery task, wraps them with the signature and photos into a
     * single upload request, and hands that to syncDeliveryRequests. Non-delivery tasks in the
     * list are ignored here.
     */
    fun finishDeliveryTasks(
        latitude: Double,
        longitude: Double,
        reasonCod: String?,
        isCodRejected: Boolean,
        context: Context
    ) {
        val uploadRequest = arrayListOf<DeliveryFinishWithUploadImageTaskRequest>()
        val deliveryTasks = activityViewModel.getCourierTasks().filter(CourierTask::isDelivery)

        val logEntries = arrayListOf<LogEntry>()
        // One "pod" log entry per delivery task, all with the same coordinates; with no delivery
        // tasks an empty log request is still sent.
        deliveryTasks.forEach { task ->
            logEntries.add(
                LogEntry(
                    action = "pod",
                    packageId = task.entityId,
                    latitude = latitude,
                    longitude = longitude
                )
            )
        }
        saveLocationLogs(logEntries)

        // Cleared first so requests from an earlier attempt are not sent again with this batch.
        deliveryFinishRequests.clear()
        deliveryTasks.forEach { task ->
            val status = getTaskStatusCode(task, isCodRejected)
            deliveryFinishRequests.add(
                buildFinishTaskRequest(task, latitude, longitude, reasonCod, status)
            )
        }

        // The list always holds exactly one upload request, which is why the sync code reads
        // requests.first().
        uploadRequest.add(buildUploadImageRequest())
        syncDeliveryRequests(uploadRequest, context)
    }

    /**
     * Example: isAllowCodReject true and isCodRejected true gives "CODREJ"; if either is false the
     * status is "POD".
     */
    private fun getTaskStatusCode(task: CourierTask, isCodRejected: Boolean): String =
        if (task.isAllowCodReject && isCodRejected) "CODREJ" else "POD"

    /**
     * Stores a request as Gson JSON in the offline queue with the current epoch milliseconds as
     * createTime, then updates local data. A delivery task runs delLocalTaskUseCase for its id. A
     * pickup or bundle task with a known collectQuantity is copied with that quantity and passed
     * to the drop-off use case. Any other task just passes the save result through. After that,
     * proof is saved and the task is removed from the list.
     */
    private fun saveOfflinePickUpRequest(request: Any, task: CourierTask) {
        val payload = Gson().toJson(request)
        val offlineRequest = OfflineTaskRequest(
            id = 0L,
            params = payload,
            taskId = task.taskId,
            entityId = task.entityId,
            name = task.fullName ?: "",
            createTime = Date().time,
            taskType = task.taskType
        )

        saveOfflineTaskRequestUseCase.updateOfflinePickupCollect(offlineRequest)

        addToDisposables(
        saveOfflineTaskRequestUseCase
            .execute()
            .flatMap { isSaved ->
                val collectQuantity = activityViewModel.taskConfirmLiveData.value?.collectQuantity
                when {
                    task.isDelivery() -> {
                        val taskByIdUseCase = delLocalTaskUseCase
                        taskByIdUseCase.setTaskId(task.taskId)
                        taskByIdUseCase.execute()
                    }

                    (task.isPickUp() || task.isBundle()) && collectQuantity != null -> {
                        val dropOffUseCase = moveLocalTaskToDropOffUseCase
                        dropOffUseCase.setDropOffTask(task.copy(quantity = collectQuantity))
                        dropOffUseCase.execute()
                    }

                    else -> io.reactivex.Single.just(isSaved)
                }
            }
            .subscribeObservableWithHandlers(
                { saveProofAndContinue(task.taskId) { onTaskCompleted(task.taskId) } },
                { err -> postError(err) }
            )
        )
    }

    /**
     * Chooses between storing offline and sending now, based on the reported signal strength. Any
     * exception thrown inside the try, including one from the offline path, falls back to sending
     * over the network.
     */
    private fun syncDeliveryRequests(
        requests: List<DeliveryFinishWithUploadImageTaskRequest>,
        context: Context
    ) {
        // Set here as well so the poor-signal branch can read the batch back from the use case.
        deliveryFinishWithUploadImageTaskUseCase.request = requests
        try {
            when (getSignalStrength(context)) {
                // With a poor signal the requests are stored locally instead of being sent.
                "SIGNAL_STRENGTH_POOR" -> {
                    deliveryFinishWithUploadImageTaskUseCase.request.first().data?.let { tasks ->
                        saveOfflineTasksInBackground(tasks)
                    }
                }

                "SIGNAL_STRENGTH_MODERATE",
                "SIGNAL_STRENGTH_GOOD" -> syncWhenNetworkReady(requests)

                else -> syncWhenNetworkReady(requests)
            }
        } catch (_: Exception) {
            syncWhenNetworkReady(requests)
        }
    }

    /**
     * Two nested calls: first the new-API flag is fetched, then the upload runs with that flag and
     * the batch. A failure of the flag lookup is posted as an error without uploading.
     */
    private fun syncWhenNetworkReady(requests: List<DeliveryFinishWithUploadImageTaskRequest>) {
        addToDisposables(
        getNewApiDeliveryFinishActivate.execute().subscribeObservableWithHandlers({ isNewApi ->
            deliveryFinishWithUploadImageTaskUseCase.isNewApi = isNewApi
            deliveryFinishWithUploadImageTaskUseCase.request = requests

            addToDisposables(
                deliveryFinishWithUploadImageTaskUseCase.execute().subscribeObservableWithHandlers(
                    { responses ->
                        responses.forEach { response ->
                            if (!response.status) {
                                // Only the failed task's request is queued offline, matched by
                                // taskId; the other tasks in the batch are handled by their own
                                // responses.
                                requests.first().data?.filter { it.taskId == response.taskId }
                                    ?.let { failedTasks ->
                                        saveOfflineTasksInBackground(failedTasks)
                                    }
                            } else {
                                onTaskCompleted(response.taskId)
                            }
                        }
                        // Local signature and photo files are deleted only when every response
                        // succeeded, so queued offline requests still have their files.
                        if (responses.all { it.status }) deleteLocalSignatureFiles()
                        // Re-executes the location log with the request last set by
                        // saveLocationLogs.
                        addToDisposables(
                            logLocationUseCase.execute().subscribeLogged()
                        )
                    },
                    { err ->
                        when (err) {
                            is NoConnectionException -> {
                                // With no connection, the whole batch is queued offline rather
                                // than reported; every other error reaches observers.
                                deliveryFinishWithUploadImageTaskUseCase
                                    .request
                                    .first()
                                    .data
                                    ?.let { tasks -> saveOfflineTasksInBackground(tasks) }
                            }

                            else -> postError(err)
                        }
                    }
                )
            )
        }, { err -> postError(err) })
        )
    }

    /**
     * Matches each queued request to its courier task by taskId, because saving offline needs the
     * task's type, name and ids. A request without a matching task is dropped silently.
     */
    private fun saveOfflineTasksInBackground(tasks: List<DeliveryFinishTaskRequest>) {
        activityViewModel.getCourierTasks().forEach { task ->
            tasks.forEach { request ->
                if (task.taskId == request.taskId) {
                    saveOfflinePickUpRequest(request, task)
                }
            }
        }
    }

    private fun postError(err: ResponseException) {
        deliveryFinishResult.setValue(Resource(ResourceStatus.ERROR, err))
    }

    /**
     * Completion is counted by list size: with three tasks, SUCCESS is posted only after the third
     * removal empties the list.
     */
    private fun onTaskCompleted(taskId: Long) {
        activityViewModel.removeTaskById(taskId)
        if (activityViewModel.getCourierTasks().isEmpty()) {
            deliveryFinishResult.setValue(Resource(ResourceStatus.SUCCESS))
        }
    }

    /**
     * The request is set before execute() so this log run sends these entries; results are only
     * logged, and failures do not affect the finish flow.
     */
    private fun saveLocationLogs(logs: List<LogEntry>) {
        logLocationUseCase.setLogLocationRequest(
            LogLocationRequest(logs)
        )
        addToDisposables(logLocationUseCase.execute().subscribeLogged())
    }

    /**
     * Logs "pickup_start" for the current task from courierTaskLiveData, and does nothing if it is
     * null. Bundles log every picked-up shipment in every bundle. Marketplace tasks log every
     * picked-up group. Any other task logs one entry.
     */
    private fun logPickupStart(
        longitude: Double,
        latitude: Double,
        shipmentId: String?
    ) {
        activityViewModel.courierTaskLiveData.value?.let { task ->
            val logEntries = arrayListOf<LogEntry>()

            val addLog: (String?) -> Unit = { targetShipmentId ->
                logEntries.add(
                    LogEntry(
                        action = "pickup_start",
                        shipmentId = targetShipmentId,
                        latitude = latitude,
                        longitude = longitude
                    )
                )
            }

            when {
                task.isBundle() -> {
                    activityViewModel
                        .taskBundlesLiveData
                        .value
                        ?.forEach { bundle ->
                            bundle.shipmentList?.forEach { shipment ->
                                if (shipment.isPickedUp) {
                                    addLog(shipment.shipmentId)
                                }
                            }
                        }
                }

                task.isMarketplace() -> {
                    activityViewModel.taskGroupsLiveData.value?.forEach { marketplace ->
                        if (marketplace.isPickedUp) {
                            logEntries.add(
                                LogEntry(
                                    action = "pickup_start",
                                    shipmentId = marketplace.shipmentId,
                                    latitude = latitude,
                                    longitude = longitude
                                )
                            )
                        }
                    }
                }

                else -> {
                    // Only the exact text "null" falls back to the task's entityId; any other
                    // value, including a real null, is logged as given.
                    val shipmentId = if (shipmentId != "null") shipmentId else task.entityId
                    addLog(shipmentId)
                }
            }

            saveLocationLogs(logEntries)
        }
    }

    /**
     * Saves signature and photo paths as delivery proof, then continues. With no confirmation data
     * or no signature file, it skips straight to onStepCompleted. historyId stays null unless a
     * caller passes it.
     */
    private fun saveProofAndContinue(
        taskId: Long,
        historyId: Long? = null,
        onStepCompleted: () -> Unit
    ) {
        val cfg = activityViewModel.taskConfirmLiveData.value

        val signaturePath = cfg?.signature?.path ?: run {
            onStepCompleted()
            return
        }
        // Uses the photo copies rather than taskPhotosLiveData, which deleteLocalSignatureFiles
        // removes after a full success.
        val photoPaths = activityViewModel.photosCopyLiveData.value?.map { it.path } ?: emptyList()

        val proof = DeliveryProof(
            taskId = taskId,
            historyId = historyId,
            signature = signaturePath,
            proofPhotos = photoPaths
        )

        saveProofToLocalUseCase.setDeliveryProof(proof)
        // The next step runs whether saving the proof succeeds or fails.
        addToDisposables(
            saveProofToLocalUseCase.execute()
                .subscribe({ onStepCompleted() }, { onStepCompleted() })
        )
    }

    /**
     * Deletes the signature file and every task photo; the return values of delete() are ignored.
     */
    private fun deleteLocalSignatureFiles() {
        activityViewModel.taskConfirmLiveData.value?.signature?.delete()
        activityViewModel.taskPhotosLiveData.value?.forEach { it.delete() }
    }

    /**
     * Configures the group-finish use case and then runs it; on success only this task is removed.
     */
    private fun submitBundlePickUp(
        task: CourierTask,
        pickupRadius: PickupRadiusModel
    ) {
        submitGroupStart(task, pickupRadius)
        addToDisposables(
            pickUpGroupStartTaskUseCase.execute().subscribeObservableWithHandlers(
                { onTaskCompleted(task.taskId) },
                { err -> postError(err) }
            )
        )
    }

    /**
     * Same pattern for marketplace groups, using the group-start use case configured by
     * submitMarketplaceGroupStart.
     */
    private fun submitMarketplacePickUp(
        task: CourierTask,
        pickupRadius: PickupRadiusModel
    ) {
        submitMarketplaceGroupStart(task, pickupRadius)
        addToDisposables(
            pickUpGroupMarketplaceStartTaskUseCase.execute().subscribeObservableWithHandlers(
                { onTaskCompleted(task.taskId) },
                { err -> postError(err) }
            )
        )
    }

    /**
     * Same pattern for single pickups through the assign use case.
     */
    private fun submitPickUpTask(
        task: CourierTask,
        pickupRadius: PickupRadiusModel
    ) {
        submitPickUpStart(task, pickupRadius)
        addToDisposables(
            pickUpStartTaskUseCase.execute().subscribeObservableWithHandlers(
                { onTaskCompleted(task.taskId) },
                { err -> postError(err) }
            )
        )
    }

    /**
     * Only builds the request from the task id and coordinates; it is sent when validateLocation
     * calls execute().
     */
    private fun validateDeliveryLocation(
        task: CourierTask,
        latitude: Double,
        longitude: Double
    ) {
        deliveryValidateLocationUseCase.request =
            DeliveryValidateLocationRequest(
                taskId = task.taskId,
                location = DeliveryValidateLocationRequest.LocationRequest(
                    latitude = latitude,
                    longitude = longitude
                )
            )
    }

    /**
     * Reads the signature and photo files from disk and Base64-encodes them as JPEG data URIs.
     * Base64.DEFAULT wraps the output with line breaks. A missing signature is encoded from an
     * empty byte array instead of failing, and missing photos give an empty list.
     */
    private fun buildUploadImageRequest(): DeliveryFinishWithUploadImageTaskRequest {
        val signature = activityViewModel
            .taskConfirmLiveData
            .value
            ?.signature
            ?.readBytes()
        val encodedSignature = Base64.encodeToString(signature ?: ByteArray(0), Base64.DEFAULT)

        val photos = activityViewModel.taskPhotosLiveData
            .value
            ?.map { file -> file.readBytes() }
            ?.map { photo -> "data:image/jpeg;base64,${Base64.encodeToString(photo, Base64.DEFAULT)}" }
            ?: emptyList()

        return DeliveryFinishWithUploadImageTaskRequest().apply {
            this.signature = "data:image/jpeg;base64,$encodedSignature"
            this.proofs = photos
            // Points at the shared deliveryFinishRequests, so this must run after
            // finishDeliveryTasks has filled it.
            this.data = deliveryFinishRequests
        }
    }

    /**
     * Builds one task's finish request from the shared confirmation data. confirm is sent only
     * when a giver name exists, and isDoSigned is true only when statusDoPaper is exactly "Sudah
     * ditanda tangan".
     */
    private fun buildFinishTaskRequest(
        task: CourierTask,
        latitude: Double,
        longitude: Double,
        reasonCod: String?,
        status: String
    ): DeliveryFinishTaskRequest {
        val confirm = activityViewModel.taskConfirmLiveData.value
        val taskId = task.taskId

        val confirmRequest = if (confirm != null && confirm.giver != null) {
            DeliveryFinishTaskRequest.ConfirmRequest(
                relationId = activityViewModel.taskConfirmLiveData.value?.relation?.relationId,
                personName = confirm.giver!!
            )
        } else {
            null
        }

        // A null reasonCod sends no reason. Under "CODREJ" the text goes into note with an empty
        // reasonId; under "POD" the same text is sent as the reasonId.
        val reasonRequest = reasonCod?.let {
            if (status == "CODREJ") {
                DeliveryFinishTaskRequest.ReasonRequest(reasonId = "", note = it)
            } else {
                DeliveryFinishTaskRequest.ReasonRequest(reasonId = it)
            }
        }

        return DeliveryFinishTaskRequest(
            taskId = taskId,
            statusId = status,
            confirm = confirmRequest,
            reason = reasonRequest,
            location = DeliveryFinishTaskRequest.LocationRequest(latitude, longitude),
            podMethod = "SYNC_ON_LOCATION",
            isDoSigned = activityViewModel.taskConfirmLiveData.value?.statusDoPaper == "Sudah ditanda tangan"
        )
    }

    /**
     * Builds a single-shipment pickup request: one quantity row for the task's entityId, marked
     * picked up, with the confirmed collect quantity. The photos and pickup radius come from the
     * caller. Without confirmation data, nothing is configured.
     */
    private fun submitPickUpStart(
        task: CourierTask,
        pickupRadius: PickupRadiusModel
    ) {
        val photos = activityViewModel.taskPhotosLiveData
            .value
            ?.map { file -> file.readBytes() }
            ?.map { photo -> "data:image/jpeg;base64,${Base64.encodeToString(photo, Base64.DEFAULT)}" }
            ?: emptyList()

        activityViewModel.taskConfirmLiveData.value?.let { param ->
            val request = PickUpGroupStartTaskRequest(
                reason = pickupRadius.reason,
                taskId = task.taskId,
                confirm = PickUpGroupStartTaskRequest.ConfirmRequest(
                    quantity = listOf(
                        PickUpGroupStartTaskRequest.QuantityRequest(
                            shipmentId = task.entityId,
                            isPickedUp = true,
                            quantity = param.collectQuantity
                        )
                    ),
                    relationId = param.relation?.relationId,
                    personName = param.giver ?: ""
                ),
                isDoSignedInfo = param.statusDoPaper == "Sudah ditanda tangan",
                pickupProofImage = photos.toMutableList(),
                pickupRadius = PickUpGroupStartTaskRequest.PickupRadius(
                    radius = pickupRadius.radius,
                    isOutsideRadius = pickupRadius.isOutsideRadius,
                    latitude = pickupRadius.latitude,
                    longitude = pickupRadius.longitude
                )
            )

            pickUpStartTaskUseCase.request = request
            submitCollectQuantity(pickUpStartTaskUseCase, param, task)
        }
    }


    /**
     * Group variant: the quantities come from groupQuantity, isDoSignedInfo is always false, and
     * the collect quantity is always passed to setDropOffParcel, with no check of the paper
     * status.
     */
    private fun submitGroupStart(
        task: CourierTask,
        pickupRadius: PickupRadiusModel
    ) {
        val photos = activityViewModel.taskPhotosLiveData
            .value
            ?.map { file -> file.readBytes() }
            ?.map { photo -> "data:image/jpeg;base64,${Base64.encodeToString(photo, Base64.DEFAULT)}" }
            ?: emptyList()

        activityViewModel.taskConfirmLiveData.value?.let { param ->
            val request = PickUpGroupStartTaskRequest(
                reason = pickupRadius.reason,
                taskId = task.taskId,
                confirm = PickUpGroupStartTaskRequest.ConfirmRequest(
                    quantity = param.groupQuantity,
                    relationId = param.relation?.relationId,
                    personName = param.giver ?: ""
                ),
                isDoSignedInfo = false,
                pickupProofImage = photos.toMutableList(),
                pickupRadius = PickUpGroupStartTaskRequest.PickupRadius(
                    radius = pickupRadius.radius,
                    isOutsideRadius = pickupRadius.isOutsideRadius,
                    latitude = pickupRadius.latitude,
                    longitude = pickupRadius.longitude
                )
            )

            pickUpGroupStartTaskUseCase.request = request

            pickUpGroupStartTaskUseCase.setDropOffParcel(
                task = task,
                quantity = param.collectQuantity
            )
        }
    }

    /**
     * Marketplace variant: the quantities come from groupMarketplaceQuantity, and the signed flag
     * follows statusDoPaper as in the single-pickup request.
     */
    private fun submitMarketplaceGroupStart(
        task: CourierTask,
        pickupRadius: PickupRadiusModel
    ) {
        val photos = activityViewModel.taskPhotosLiveData
            .value
            ?.map { file -> file.readBytes() }
            ?.map { photo -> "data:image/jpeg;base64,${Base64.encodeToString(photo, Base64.DEFAULT)}" }
            ?: emptyList()

        activityViewModel.taskConfirmLiveData.value?.let { param ->
            val request = PickUpGroupStartTaskRequest(
                reason = pickupRadius.reason,
                taskId = task.taskId,
                confirm = PickUpGroupStartTaskRequest.ConfirmRequest(
                    quantity = param.groupMarketplaceQuantity,
                    relationId = param.relation?.relationId,
                    personName = param.giver ?: ""
                ),
                isDoSignedInfo = param.statusDoPaper == "Sudah ditanda tangan",
                pickupProofImage = photos.toMutableList(),
                pickupRadius = PickUpGroupStartTaskRequest.PickupRadius(
                    radius = pickupRadius.radius,
                    isOutsideRadius = pickupRadius.isOutsideRadius,
                    latitude = pickupRadius.latitude,
                    longitude = pickupRadius.longitude
                )
            )

            pickUpGroupMarketplaceStartTaskUseCase.request = request

            pickUpGroupMarketplaceStartTaskUseCase.setDropOffParcel(
                task = task,
                quantity = param.collectQuantity
            )
        }
    }

    /**
     * These check helpers forward synchronously to their use cases with no extra state.
     */
    fun isAutoSaveImagePodActivated(): Boolean =
        getAutoSaveImagePODActivate.check()

    fun getDeliveryFinishLiveData(): LiveData<Resource<Unit>> =
        deliveryFinishLiveData

    /**
     * Reports the same new-API flag that syncWhenNetworkReady reads, through loadingBoolResult
     * with LOADING first.
     */
    fun fetchBoolResult() {
        loadingBoolResult.setValue(Resource(ResourceStatus.LOADING))
        addToDisposables(
            getNewApiDeliveryFinishActivate.execute().subscribeObservableWithHandlers(
                { res -> loadingBoolResult.setValue(Resource(ResourceStatus.SUCCESS, res)) },
                { err -> loadingBoolResult.setValue(Resource(ResourceStatus.ERROR, err)) }
            )
        )
    }

    fun isPickupWeightVisible(): Boolean =
        pickupWeightVisibilityUseCase.check()

    fun isBigpackWeightConfigured(): Boolean =
        bigpackWeightConfigUseCase.check()
}
