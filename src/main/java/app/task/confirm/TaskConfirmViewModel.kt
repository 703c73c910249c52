/*
 * Holds the state of one task-confirmation screen and runs its actions: cancelling a pickup or
 * bundle, finishing a delivery as DEX, and loading the flags, reasons and users that screen needs.
 * Photos, the current task and form parameters sit in LiveData fields, and the action methods read
 * them when they build requests. Each action first configures a use case (build a request or set
 * an id), then executes it, and chains the next call inside the success callback. Outcomes go out
 * through Resource values on _taskResult, _navigation and the other LiveData fields. Completion
 * broadcasts go out through the receiver classes, and most subscriptions are handed to
 * addToDisposables.
 */
package app.task.confirm

import android.os.Handler
import android.text.Editable
import android.util.Base64
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.driver.task.CancelTaskFreezeUseCase
import app.driver.task.CancelTaskUseCase
import app.driver.task.DeliveryFinishWithImageUseCase
import app.driver.task.FetchFreezeTimerTask
import app.driver.task.SubmitDeliveryProofUseCase
import app.driver.task.TaskAttemptRecorder
import app.driver.task.TaskByIdUseCase
import app.driver.task.TaskDutyStateUseCase
import app.driver.task.TaskFreezeChecker
import app.driver.task.TaskStartCleanupUseCase
import app.driver.task.TaskSyncUseCase
import app.driver.task.TaskTimestampUseCase
import app.event2.SingleLiveEvent
import app.extensions.subscribeLogged
import app.extensions.subscribeObservableWithHandlers
import app.extensions.subscribeObservableWithSuccess
import app.model.OfflineTaskRequest
import offline.OfflinePickupCollectUseCase
import app.result.Resource
import app.result.ResourceStatus
import app.usecase.AutoSaveImagePodActivateUseCase
import app.usecase.CancelPhotoIsMandatoryActivateUseCase
import app.usecase.AutoSaveImageDexActivateUseCase
import app.usecase.DeliveryFinishActivateUseCase
import app.usecase.DexPhotoIsMandatoryActivateUseCase
import app.usecase.EnabledFromGalleryActivateUseCase
import app.usecase.ListGuidePhotosDexConfigUseCase
import app.usecase.NewTooltipExtraTimeConfigUseCase
import app.usecase.PickupWeightVisibilityUseCase
import app.usecase.PodPhotoIsMandatoryActivateUseCase
import app.usecase.ReasonCodActivateUseCase
import app.usecase.BigpackWeightConfigUseCase
import app.usecase.ReschedulePickUpConfigUseCase
import app.usecase2.GetRelationsUseCase
import app.usecase2.GetReasonsUseCase
import app.usecase2.LogLocationUseCase
import app.util2.ReasonFilter
import account.usecase.GetCurrentUserUseCase
import api.common.TaskFinishResponse
import api.error.NoConnectionException
import api.model.LogLocationRequest
import com.google.gson.Gson
import com.quavivik.services.driver.broadcastreceiver.FreezeTaskReceiver
import com.quavivik.services.driver.broadcastreceiver.FreezeTaskWarnReceiver
import com.quavivik.services.driver.broadcastreceiver.RefreshTaskReceiver
import com.quavivik.services.driver.data.task.entity.DeliveryFinishTaskRequest
import com.quavivik.services.driver.data.task.entity.DeliveryFinishWithUploadImageTaskRequest
import com.quavivik.services.driver.data.task.entity.FreezeTimerTaskResponse
import com.quavivik.services.driver.data.task.entity.PickUpGroupStartTaskRequest
import com.quavivik.services.driver.domain.account.entity.User
import com.quavivik.services.driver.domain.other.entity.GuidePhotoDex
import com.quavivik.services.driver.domain.other.entity.Reason
import com.quavivik.services.driver.domain.other.entity.Relation
import com.quavivik.services.driver.domain.task.entity.CourierTask
import com.quavivik.services.driver.domain.task.entity.DeliveryProof
import com.quavivik.services.driver.domain.task.entity.PickupRadiusModel
import com.quavivik.services.driver.domain.task.entity.TaskBundle
import com.quavivik.services.driver.domain.task.entity.TaskBundleShipment
import com.quavivik.services.driver.domain.task.entity.TaskConfirmParam
import com.quavivik.services.driver.domain.task.entity.TaskGroupMP
import java.io.File
import java.util.Date

/**
 * Handles task confirmation actions: pickup cancel, delivery proof, freeze logic,
 * cancel photo capture, reason selection, and group quantity setup.
 */
class TaskConfirmViewModel(
    private val getLocalRelationUseCase: GetRelationsUseCase,
    private val courierTasks: MutableList<CourierTask>,
    private val onboardingIsShowBeforeUseCase: TaskStartCleanupUseCase,
    private val guidePhotoIsShowBeforeUseCase: TaskSyncUseCase,
    private val cancelPickUpTaskUseCase: CancelTaskUseCase,
    private val getReasonCODActivate: ReasonCodActivateUseCase,
    private val delLocalTaskUseCase: TaskByIdUseCase,
    private val saveOfflineTaskRequestUseCase: OfflinePickupCollectUseCase,
    private val saveProofToLocalUseCase: SubmitDeliveryProofUseCase,
    private val logLocationUseCase: LogLocationUseCase,
    private val deliveryFinishWithUploadImageTaskUseCase: DeliveryFinishWithImageUseCase,
    private val getNewApiDeliveryFinishActivate: DeliveryFinishActivateUseCase,
    private val getConfigLocalStorageUseCase: TaskFreezeChecker,
    private val getAutoSaveImagePODActivate : AutoSaveImagePodActivateUseCase,
    private val getAutoSaveImageDEXActivate: AutoSaveImageDexActivateUseCase,
    private val cancelPickUpTaskFreezeUseCase: CancelTaskFreezeUseCase,
    private val getLocalUserUseCase: GetCurrentUserUseCase,
    private val checkAttemptTaskFreezeUseCase: TaskAttemptRecorder,
    private val configFreezeTimeUseCase: TaskTimestampUseCase,
    private val checkFreezeTimerTaskUseCase: FetchFreezeTimerTask,
    private val configRadiusPickupUseCase: TaskDutyStateUseCase,
    private val getPODPhotoIsMandatoryActivate: PodPhotoIsMandatoryActivateUseCase,
    private val getDEXPhotoIsMandatoryActivate: DexPhotoIsMandatoryActivateUseCase,
    private val getCancelPhotoIsMandatoryActivate: CancelPhotoIsMandatoryActivateUseCase,
    private val getEnabledFromGalleryActivate: EnabledFromGalleryActivateUseCase,
    private val getListGuidePhotosDexConfig: ListGuidePhotosDexConfigUseCase,
    private val isReschedulePickUpConfigUseCase: ReschedulePickUpConfigUseCase,
    private val newTooltipExtraTimeConfigUseCase: NewTooltipExtraTimeConfigUseCase,
    private val pickupWeightVisibilityUseCase: PickupWeightVisibilityUseCase,
    private val getReasonUseCase: GetReasonsUseCase,
    private val bigpackWeightConfigUseCase: BigpackWeightConfigUseCase
) : BaseViewModel() {

    var pickupRadiusModel: PickupRadiusModel = PickupRadiusModel()
    var selectedReason: Reason? = null
    var noteEditable: Editable? = null

    // Starts with an empty TaskConfirmParam; setSignature and fillConfirmParam change it in place,
    // and resetTaskConfirmParam replaces it with a new empty one.
    private val _taskConfirmParam = MutableLiveData<TaskConfirmParam>().also {
        it.setValue(TaskConfirmParam())
    }
    val taskConfirmLiveData: LiveData<TaskConfirmParam> = _taskConfirmParam

    // The first entry of courierTasks is the task every action works on; courierTasks must not be
    // empty at construction, because first() throws on an empty list.
    private val _courierTask = MutableLiveData<CourierTask>().also {
        it.setValue(courierTasks.first())
    }
    val courierTaskLiveData: LiveData<CourierTask> = _courierTask

    private val _localRelations = MutableLiveData<List<Relation>>()
    val relationLiveData: LiveData<List<Relation>> = _localRelations

    // Files of the photos taken for this task; both request builders read each file's bytes from
    // here when encoding proofs, so files must still exist when an action runs.
    private val _taskPhotos = MutableLiveData<MutableList<File>>().also {
        it.setValue(ArrayList())
    }
    val taskPhotosLiveData: LiveData<MutableList<File>> = _taskPhotos

    /**
     * Photo copies whose paths are saved with the local delivery proof.
     */
    private val _taskPhotosForProof = MutableLiveData<MutableList<File>>().also {
        it.setValue(ArrayList())
    }
    val photosCopyLiveData: LiveData<MutableList<File>> = _taskPhotosForProof

    // Fed once at construction by observeCancelPhotoState and also exposed as a mutable object
    // through getCancelPhotoMutableState.
    private val _mandatoryPhotoEnabled = MutableLiveData<Boolean>()
    val mandatoryCheckLiveData: LiveData<Boolean> = _mandatoryPhotoEnabled

    private val _navigation = MutableLiveData<Resource<Unit>>()
    val navigationLiveData: LiveData<Resource<Unit>> = _navigation

    private val _taskBundles = MutableLiveData<List<TaskBundle>>().also {
        it.setValue(ArrayList())
    }
    val taskBundlesLiveData: LiveData<List<TaskBundle>> = _taskBundles

    private val _taskGroupsMP = MutableLiveData<List<TaskGroupMP>>().also {
        it.setValue(ArrayList())
    }
    val taskGroupsLiveData: LiveData<List<TaskGroupMP>> = _taskGroupsMP

    // Holds the result of getReasonCODActivate from loadCancelPhotoReasons, moving LOADING, then
    // SUCCESS or ERROR; isCancelPhotoSuccess reads it.
    private val _reasonCODList = MutableLiveData<Resource<Boolean>>()
    val cancelPhotoLiveData: LiveData<Resource<Boolean>> = _reasonCODList

    private val _taskResult = MutableLiveData<Resource<TaskFinishResponse>>()
    val confirmResultLiveData: LiveData<Resource<TaskFinishResponse>> = _taskResult

    // Receives LOADING followed by SUCCESS or ERROR from loadFreezeTimer.
    private val _freezeTimerResult = SingleLiveEvent<Resource<FreezeTimerTaskResponse>>()
    val freezeTimerResultLiveData: LiveData<Resource<FreezeTimerTaskResponse>> = _freezeTimerResult

    // Set by checkPodPhotoMandatory from the POD-photo-mandatory use case; true when that call
    // fails.
    private val _freezeAttemptResult = MutableLiveData<Boolean>()
    val freezeTimerLiveData: LiveData<Boolean> = _freezeAttemptResult

    // Set by loadCancelPhoto from the cancel-photo-mandatory use case; true when that call fails.
    private val _cancelPhotoEnabled = MutableLiveData<Boolean>()
    val cancelPhotoRequiredLiveData: LiveData<Boolean> = _cancelPhotoEnabled

    // Set by checkDexPhotoMandatory from the DEX-photo-mandatory use case; true when that call
    // fails.
    private val _freezeCheckResult = MutableLiveData<Boolean>()
    val freezeTimerCheckLiveData: LiveData<Boolean> = _freezeCheckResult

    // Set by checkCancelPhotoMandatory from the enabled-from-gallery use case; true when that call
    // fails.
    private val _freezeTimerCheckResult = MutableLiveData<Boolean>()
    val enabledFromGalleryLiveData: LiveData<Boolean> = _freezeTimerCheckResult

    private val _user = MutableLiveData<User>()
    val userLiveData: LiveData<User> = _user

    private val _guidePhotoDexList = MutableLiveData<List<GuidePhotoDex>>()
    val guidePhotosDexLiveData: LiveData<List<GuidePhotoDex>> = _guidePhotoDexList

    // Filled by loadPickUpOutsideRadiusReasons with only the reasons whose isPickUpOutsideRadius
    // is true.
    private val _pickUpOutsideRadiusReasons = MutableLiveData<Resource<List<Reason>>>()
    val pickUpOutsideRadiusReasons: LiveData<Resource<List<Reason>>> = _pickUpOutsideRadiusReasons

    // Kept apart from TaskConfirmParam.isCodRejected; only setCodRejected writes it and only
    // isCodRejected reads it.
    private var codRejected: Boolean = false

    // Subscribes at construction, so mandatoryCheckLiveData gets a value without the screen
    // calling anything.
    init {
        observeCancelPhotoState()
    }

    // Returns the duration from the duty-state use case that is also injected as
    // configRadiusPickupUseCase.
    fun getPickupRadiusValue(): Long {
        return configRadiusPickupUseCase.getDutyDuration()
    }

    // True only when the current task is COD and allows COD rejection; a missing task or a null
    // flag gives false.
    fun isCodRejectAllowed(): Boolean {
        return courierTaskLiveData.value?.isCOD == true && courierTaskLiveData.value?.isAllowCodReject == true
    }

    fun isCodTask(): Boolean {
        return courierTaskLiveData.value?.isCOD == true
    }

    fun isCodRejected(): Boolean {
        return codRejected
    }

    // True only when the last value of cancelPhotoLiveData is SUCCESS with data true; LOADING,
    // ERROR, false or no value yet all give false.
    fun isCancelPhotoSuccess(): Boolean {
        return cancelPhotoLiveData.value?.status == ResourceStatus.SUCCESS && cancelPhotoLiveData.value?.data == true
    }

    fun isReschedulePickUpEnabled(): Boolean {
        return isReschedulePickUpConfigUseCase.check()
    }

    fun isReturnDO(): Boolean {
        return courierTaskLiveData.value?.isReturnDO == true
    }

    fun isTooltipExtraTimeEnabled(): Boolean {
        return newTooltipExtraTimeConfigUseCase.check()
    }

    // Reads the DEX auto-save-image flag; isPickupWeightVisibleFlag reads the separate
    // pickup-weight use case.
    fun isPickupWeightVisible(): Boolean {
        return getAutoSaveImageDEXActivate.check()
    }

    fun isBigpackWeightConfigured(): Boolean {
        return bigpackWeightConfigUseCase.check()
    }

    // Returns TaskFreezeChecker.isTaskFrozen() from the use case injected as
    // getConfigLocalStorageUseCase.
    fun isDelLocalTaskEnabled(): Boolean {
        return getConfigLocalStorageUseCase.isTaskFrozen()
    }

    fun isPickupWeightVisibleFlag(): Boolean {
        return pickupWeightVisibilityUseCase.check()
    }

    // Returns the same mutable list that removeTaskById edits, not a copy.
    fun getCourierTasks(): List<CourierTask> {
        return courierTasks
    }

    fun isPickupRadiusEnabled(): Boolean {
        return configRadiusPickupUseCase.isOnDuty()
    }

    fun isGuidePhotoShown(): Boolean {
        return guidePhotoIsShowBeforeUseCase.isSynced()
    }

    // Exposes the mutable navigation field, so callers can post to it as well as
    // cancelPickUpSmbwp.
    fun getCancelPhotoNavigationState(): MutableLiveData<Resource<Unit>> {
        return _navigation
    }

    fun getCancelPhotoMutableState(): MutableLiveData<Boolean> {
        return _mandatoryPhotoEnabled
    }

    // Fallback when a delivery finish fails or has no connection: it stores the request for
    // offline sending, deletes the local task, saves the proof and then reports success. Every
    // step dereferences the current task with !!, so _courierTask must hold a value.
    private fun cleanupOfflineTasks() {
        // Each queued request is serialized with Gson into an OfflineTaskRequest with id 0L,
        // tagged with the current task's ids and type, its name (empty when fullName is null) and
        // the creation time in epoch milliseconds.
        val dataOffline  = deliveryFinishWithUploadImageTaskUseCase
            .request
            .map { requests ->
                requests.data?.map { request ->
                    saveOfflineTaskRequestUseCase.updateOfflinePickupCollect(
                        OfflineTaskRequest(
                            id = 0L,
                            params = Gson().toJson(request),
                            taskId = courierTaskLiveData.value!!.taskId,
                            entityId = courierTaskLiveData.value!!.entityId,
                            name = courierTaskLiveData.value!!.fullName ?: "",
                            createTime = Date().time,
                            taskType = courierTaskLiveData.value!!.taskType
                        )
                    )
                }
            }

        // The local task is deleted only after the offline save succeeds, and the proof is saved
        // only after that delete succeeds; an error at either step posts ERROR to _taskResult and
        // stops the chain.
        addToDisposables(
            subscribeObservableWithHandlers(
                saveOfflineTaskRequestUseCase.execute(),
                {
                    delLocalTaskUseCase.setTaskId(courierTaskLiveData.value!!.taskId)
                    addToDisposables(
                        subscribeObservableWithHandlers(
                            delLocalTaskUseCase.execute(),
                            {
                                // historyId is null because no server response exists on this
                                // path; onTaskFinished(null) posts a SUCCESS without data.
                                saveDeliveryProof(courierTaskLiveData.value!!.taskId, null) {
                                    onTaskFinished(null)
                                }
                            },
                            { throwable -> _taskResult.setValue(Resource(ResourceStatus.ERROR, throwable)) }
                        )
                    )
                },
                { throwable -> _taskResult.setValue(Resource(ResourceStatus.ERROR, throwable)) }
            )
        )
    }

    // Runs the cancel request that confirmTaskAction built just before. On success the screen is
    // told the task finished first, and only then is the freeze follow-up started with the same
    // task and reason.
    private fun refreshAfterPickUpCancel(taskId: Long, reasonId: String){
        addToDisposables(
            subscribeObservableWithHandlers(
                observable = cancelPickUpTaskUseCase.execute(),
                onSuccess = {
                    onTaskFinished(null)
                    cancelPickUpFreezeRequest(taskId,reasonId)
                },
                onError = { throwable ->
                    _taskResult.setValue(Resource(ResourceStatus.ERROR, throwable))
                }
            )
        )
    }

    // Reads the new-API flag first and passes it with the requests to setRequestAndApi, so the
    // finish call knows which API to use before execute runs.
    private fun finishDeliveryWithImages(requests: List<DeliveryFinishWithUploadImageTaskRequest>) {
        addToDisposables(
            subscribeObservableWithSuccess(
                getNewApiDeliveryFinishActivate.execute()
            ) {
                deliveryFinishWithUploadImageTaskUseCase.setRequestAndApi(requests, it)

                addToDisposables(
                    subscribeObservableWithHandlers(
                        deliveryFinishWithUploadImageTaskUseCase.execute(),
                        { data ->
                            data.forEach { finishResponse ->
                                when {
                                    // Each response is handled by itself: for example two
                                    // responses, one with status false and one true, run the
                                    // offline fallback once and onTaskFinished once, so
                                    // _taskResult can be posted twice.
                                    !finishResponse.status -> cleanupOfflineTasks()
                                    else -> onTaskFinished(finishResponse)
                                }
                            }
                        },
                        { throwable ->
                            when (throwable) {
                                is NoConnectionException -> cleanupOfflineTasks()
                                else -> _taskResult.setValue(Resource(ResourceStatus.ERROR, throwable))
                            }
                        }
                    )
                )
            }
        )
    }
    // Reports the cancellation to the freeze service for the current courier, then reads the
    // freeze timer and decides which broadcast to send. These nested subscriptions are not passed
    // to addToDisposables.
    private fun cancelPickUpFreezeRequest(taskId: Long,reasonId: String){

        subscribeObservableWithSuccess(
            getLocalUserUseCase.execute()
        ) {
            // The courier id comes from the locally stored user, so this call waits for
            // getLocalUserUseCase to emit.
            cancelPickUpTaskFreezeUseCase.buildCancelFreezeRequest(it.courierId, taskId,reasonId)
            subscribeObservableWithSuccess(
                cancelPickUpTaskFreezeUseCase.execute()
            ) {
                subscribeObservableWithSuccess(
                    checkFreezeTimerTaskUseCase.execute()
                ) {
                    // Reasons that ReasonFilter.isAllowedReason rejects send no broadcast at all
                    // from here; the refresh already went out in onTaskFinished.
                    if(ReasonFilter.isAllowedReason(reasonId)){
                        when{
                            (it.cancellationCount.toInt() == 1 && !it.isCourierFreeze) -> {
                                // Example: cancellationCount 1 and the courier not frozen sends
                                // FreezeTaskReceiver after 3000 ms with the latest timestamp as a
                                // string; a count of 2 or more gives the same broadcast.
                                Handler().postDelayed({ FreezeTaskReceiver.send(configFreezeTimeUseCase.getLatestTimestamp().toString()) }, 3000)
                            }
                            (it.cancellationCount.toInt() == 0 && !it.isCourierFreeze) -> {
                                // A count of 0 with the courier not frozen sends only the warning
                                // broadcast, also after 3000 ms.
                                Handler().postDelayed({
                                    FreezeTaskWarnReceiver.send()
                                }, 3000)
                            }
                            (it.cancellationCount.toInt() >= 2 && !it.isCourierFreeze) -> {
                                Handler().postDelayed({
                                    FreezeTaskReceiver.send(configFreezeTimeUseCase.getLatestTimestamp().toString())
                                }, 3000)
                            }
                            else -> {
                                // Reached when the courier is already frozen, or when the count is
                                // negative, and sends a refresh at once without delay.
                                RefreshTaskReceiver.sendRefreshTask()
                            }
                        }
                    }
                }
            }
        }
    }

    // Broadcasts a task refresh, sends the location log set earlier by confirmTaskAction, then
    // posts SUCCESS, with the response as data when one is given.
    private fun onTaskFinished(data: TaskFinishResponse? = null) {
        RefreshTaskReceiver.sendRefreshTask()
        addToDisposables(
            logLocationUseCase.execute().subscribeLogged()
        )
        _taskResult.setValue(data?.let { Resource(ResourceStatus.SUCCESS, it) } ?: Resource(ResourceStatus.SUCCESS))
    }

    // Saves the proof locally with an empty signature and the paths of the proof-copy photos. It
    // calls onNextStep whether the save succeeds or fails, so a failed proof save never blocks the
    // finish.
    private fun saveDeliveryProof(taskId: Long, historyId: Long? = null, onNextStep: () -> Unit) {
        // With no proof copies the proof is saved with an empty photo list.
        val paths = _taskPhotosForProof.value?.map { it.path } ?: emptyList()
        saveProofToLocalUseCase.setDeliveryProof(
            DeliveryProof(
                taskId = taskId,
                historyId = historyId,
                signature = "",
                proofPhotos = paths
            )
        )
        addToDisposables(
            saveProofToLocalUseCase.execute().let {
                it.subscribe({ onNextStep() }, { onNextStep() })
            }
        )
    }

    // Builds one DEX finish request for the current task. When _courierTask holds no value, taskId
    // falls back to 0L.
    private fun buildDeliveryFinishRequests(
        reasonIdParam: String,
        currentLatitude: Double,
        currentLongitude: Double,
        otherReason: String?
    ): List<DeliveryFinishWithUploadImageTaskRequest> {
        return listOf(
            DeliveryFinishWithUploadImageTaskRequest().apply {
                // Build proofs from photos
                val bitmaps = _taskPhotos.value?.map { it.readBytes() } ?: emptyList()
                // Each photo becomes a JPEG data URI: the prefix "data:image/jpeg;base64,"
                // followed by the Base64 text of the file bytes; two photos give a list of two
                // strings in photo order.
                val base64Array = bitmaps.map {
                    "data:image/jpeg;base64," + Base64.encodeToString(it, Base64.DEFAULT)
                }

                proofs = base64Array
                // statusId is the fixed code "DEX", and otherReason goes into the note, which is
                // null when no free text is given.
                data = listOf(
                    DeliveryFinishTaskRequest(
                        taskId = _courierTask.value?.taskId ?: 0L,
                        statusId = "DEX",
                        reason = DeliveryFinishTaskRequest.ReasonRequest(
                            reasonId = reasonIdParam,
                            note = otherReason
                        ),
                        location = DeliveryFinishTaskRequest.LocationRequest(
                            latitude = currentLatitude,
                            longitude = currentLongitude
                        )
                    )
                )
            }
        )
    }

    // Posts whatever onboardingIsShowBeforeUseCase.execute() emits to mandatoryCheckLiveData; init
    // calls it, and it can be called again to resubscribe.
    fun observeCancelPhotoState() {
        addToDisposables(
            subscribeObservableWithSuccess(
                onboardingIsShowBeforeUseCase.execute()
            ) {
                _mandatoryPhotoEnabled.setValue(it)
            }
        )
    }


    // Posts LOADING before the call, so isCancelPhotoSuccess is false while the request runs.
    fun loadCancelPhotoReasons() {
        _reasonCODList.setValue(Resource(ResourceStatus.LOADING))
        addToDisposables(
            subscribeObservableWithHandlers(
                observable = getReasonCODActivate.execute(),
                onSuccess = { data ->
                    _reasonCODList.setValue(Resource(ResourceStatus.SUCCESS, data))
                },
                onError = {
                    _reasonCODList.setValue(Resource(ResourceStatus.ERROR, it))
                }
            )
        )
    }

    // Cancels the current task with the fixed reason "SMBWP" and reports the outcome on
    // navigationLiveData instead of confirmResultLiveData; with no current task nothing happens.
    fun cancelPickUpSmbwp(currentLatitude: Double, currentLongitude: Double) {
        _courierTask.value?.let { task ->
            val taskId = task.taskId
            cancelPickUpTaskUseCase.buildCancelRequest(
                id = taskId,
                reasonId = "SMBWP",
                latitude = currentLatitude,
                longitude = currentLongitude
            )

            val reason = "SMBWP"

            // The cancel call runs first, then the user lookup, then the freeze report; no error
            // callback is passed for the last two, so _navigation gets ERROR only from a failed
            // cancel call.
            subscribeObservableWithHandlers(
                observable = cancelPickUpTaskUseCase.execute(),
                onSuccess = {
                    subscribeObservableWithSuccess(
                        getLocalUserUseCase.execute()
                    ) { user ->
                        cancelPickUpTaskFreezeUseCase.buildCancelFreezeRequest(
                            courierId = user.courierId,
                            taskId = taskId,
                            reasonId = reason
                        )

                        subscribeObservableWithSuccess(
                            cancelPickUpTaskFreezeUseCase.execute()
                        ) {
                            // SUCCESS is posted only after the freeze report succeeds, not after
                            // the cancel alone.
                            _navigation.setValue(Resource(ResourceStatus.SUCCESS))
                        }
                    }
                },
                onError = {
                    _navigation.setValue(Resource(ResourceStatus.ERROR, it))
                }
            )
        }
    }


    // Posts LOADING before the timer call; this subscription is not passed to addToDisposables.
    fun loadFreezeTimer() {
        _freezeTimerResult.setValue(Resource(ResourceStatus.LOADING))
        subscribeObservableWithHandlers(
            observable = checkFreezeTimerTaskUseCase.execute(),
            onSuccess = { data ->
                _freezeTimerResult.setValue(Resource(ResourceStatus.SUCCESS, data))
            },
            onError = {
                _freezeTimerResult.setValue(Resource(ResourceStatus.ERROR, it))
            }
        )
    }

    // Posts LOADING first; an empty filtered list still ends as SUCCESS with an empty list.
    fun loadPickUpOutsideRadiusReasons() {
        _pickUpOutsideRadiusReasons.setValue(Resource(ResourceStatus.LOADING))

        subscribeObservableWithHandlers(
            observable = getReasonUseCase.execute(),
            onSuccess = {
                val reasons = it.filter {
                    // Only reasons flagged for pickups outside the radius are kept; every other
                    // reason from getReasonUseCase is dropped.
                    it.isPickUpOutsideRadius
                }
                _pickUpOutsideRadiusReasons.setValue(Resource(ResourceStatus.SUCCESS, reasons))
            },
            onError = {
                _pickUpOutsideRadiusReasons.setValue(Resource(ResourceStatus.ERROR, it))
            }
        )

    }


    // Replaces the whole parameter object, dropping any signature or values set earlier.
    fun resetTaskConfirmParam() {
        this._taskConfirmParam.setValue(TaskConfirmParam())
    }

    // Clears only the photos sent with requests; the proof copies in _taskPhotosForProof stay.
    fun clearTaskPhotos() {
        _taskPhotos.setValue(ArrayList())
    }

    /**
     * Cancels a pickup or bundle task, or finishes a delivery as DEX,
     * with the given reason and location.
     */
    fun confirmTaskAction(reasonIdParam: String, currentLatitude: Double, currentLongitude: Double, otherReason: String?) {
        // LOADING is posted before the task check, so with no current task, or a task that is none
        // of pickup, bundle or delivery, LOADING stays the last state.
        _taskResult.setValue(Resource(ResourceStatus.LOADING))
        val task = _courierTask.value ?: return

        when {
            // Pickup and bundle tasks go through the cancel flow, which carries the photos as
            // Base64 data URIs in imageUrls.
            task.isPickUp() || task.isBundle() -> {
                val bitmaps = _taskPhotos.value?.map { it.readBytes() } ?: emptyList()
                val base64Array = bitmaps.map { "data:image/jpeg;base64," + Base64.encodeToString(it, Base64.DEFAULT) }
                cancelPickUpTaskUseCase.buildCancelRequest(
                    id = task.taskId,
                    reasonId = reasonIdParam,
                    latitude = currentLatitude,
                    longitude = currentLongitude,
                    imageUrls = base64Array
                )
                // The location log must be set before refreshAfterPickUpCancel, because
                // onTaskFinished executes logLocationUseCase with whatever request was set last.
                logLocationUseCase.setLogLocationRequest(
                    LogLocationRequest(
                        logs = listOf(
                            LogLocationRequest.LogEntry(
                                action = "pickup_cancel",
                                shipmentId = task.entityId,
                                taskId = task.taskId,
                                latitude = currentLatitude,
                                longitude = currentLongitude
                            )
                        )
                    )
                )
                // The cancel request was built above, so refreshAfterPickUpCancel only has to
                // execute it.
                refreshAfterPickUpCancel(task.taskId, reasonIdParam)
            }
            // Deliveries are finished as DEX instead of cancelled, and their photos are carried in
            // the request's proofs field.
            task.isDelivery() ->
 {
                // The delivery log uses packageId, while the pickup log uses shipmentId and
                // taskId.
                val requests = buildDeliveryFinishRequests(reasonIdParam, currentLatitude, currentLongitude, otherReason)
                logLocationUseCase.setLogLocationRequest(
                    LogLocationRequest(
                        logs = listOf(
                            LogLocationRequest.LogEntry(
                                action = "dex",
                                packageId = task.entityId,
                                latitude = currentLatitude,
                                longitude = currentLongitude
                            )
                        )
                    )
                )
                finishDeliveryWithImages(requests)
            }
        }
    }

    // Removes a photo from both lists at the index found in _taskPhotos, so it depends on
    // addTaskPhoto and addPhotoToCopy adding matching files at the same positions.
    fun removeTaskPhoto(photo: File) {
        // The index is null only when _taskPhotos holds no list; indexOf gives -1 for a file not
        // in the list.
        val index = _taskPhotos.value?.indexOf(photo)
        _taskPhotos.value?.apply {
            if (index != null) {
                removeAt(index)
            } else {
                remove(photo)
            }
            _taskPhotos.setValue(this)
        }
        // The proof-copy list is changed in place without setValue, so observers of
        // photosCopyLiveData are not notified.
        _taskPhotosForProof.value?.apply {
            if (index != null) {
                removeAt(index)
            }
        }
    }

    // Removes only the first task with a matching id from courierTasks; an unknown id changes
    // nothing, and _courierTask keeps its value.
    fun removeTaskById(taskId: Long) {
        courierTasks.find {
            taskId == it.taskId
        }?.let {
            courierTasks.remove(it)
        }
    }

    /**
     * Adds a photo copy whose path is saved with the delivery proof.
     */
    fun addPhotoToCopy(photo: File) {
        _taskPhotosForProof.value?.apply {
            add(photo)
            _taskPhotosForProof.setValue(this)
        }
    }

    // Adds to the existing list and posts the same instance again with setValue so that observers
    // are notified.
    fun addTaskPhoto(photo: File) {
        _taskPhotos.value?.apply {
            add(photo)
            _taskPhotos.setValue(this)
        }
    }

    // Returns whatever addToDisposables returns, not the flag; the flag arrives later on
    // cancelPhotoRequiredLiveData.
    fun loadCancelPhoto(): Boolean {
        return addToDisposables(
            subscribeObservableWithHandlers(
                observable = getCancelPhotoIsMandatoryActivate.execute(),
                onSuccess = {
                    _cancelPhotoEnabled.setValue(it)
                },
                onError = {
                    _cancelPhotoEnabled.setValue(true)
                }
            )
        )
    }

    // The DEX-photo flag arrives on freezeTimerCheckLiveData; on error it is true, so a photo is
    // treated as required.
    fun checkDexPhotoMandatory(): Boolean {
        return addToDisposables(
            subscribeObservableWithHandlers(
                observable = getDEXPhotoIsMandatoryActivate.execute(),
                onSuccess = {
                    _freezeCheckResult.setValue(it)
                },
                onError = {
                    _freezeCheckResult.setValue(true)
                }
            )
        )
    }

    // The POD-photo flag arrives on freezeTimerLiveData; on error it is true.
    fun checkPodPhotoMandatory(): Boolean {
        return addToDisposables(
            subscribeObservableWithHandlers(
                observable = getPODPhotoIsMandatoryActivate.execute(),
                onSuccess = {
                    _freezeAttemptResult.setValue(it)
                },
                onError = {
                    _freezeAttemptResult.setValue(true)
                }
            )
        )
    }

    // Reads the enabled-from-gallery flag, which arrives on enabledFromGalleryLiveData; on error
    // it is true.
    fun checkCancelPhotoMandatory(): Boolean {
        return addToDisposables(
            subscribeObservableWithHandlers(
                observable = getEnabledFromGalleryActivate.execute(),
                onSuccess = {
                    _freezeTimerCheckResult.setValue(it)
                },
                onError = {
                    _freezeTimerCheckResult.setValue(true)
                }
            )
        )
    }

    // Calls syncTasks on the TaskSyncUseCase injected as guidePhotoIsShowBeforeUseCase.
    fun clearGuidePhotos() {
        guidePhotoIsShowBeforeUseCase.syncTasks()
    }

    // Calls clearTasks on the TaskStartCleanupUseCase that also feeds mandatoryCheckLiveData in
    // observeCancelPhotoState.
    fun clearOnboarding() {
        onboardingIsShowBeforeUseCase.clearTasks()
    }

    // Changes the current parameter object in place without setValue, so observers of
    // taskConfirmLiveData are not told of the new signature.
    fun setSignature(file: File) {
        this._taskConfirmParam.value?.apply {
            signature = file
        }
    }

    // Posts a fresh copy of the list, so later changes to the caller's list do not reach
    // taskBundlesLiveData.
    fun setTaskBundles(data: List<TaskBundle>) {
        _taskBundles.setValue(data.toMutableList())
    }

    fun setTaskGroups(data: List<TaskGroupMP>) {
        _taskGroupsMP.setValue(data.toMutableList())
    }

    // Keeps only the guide photos whose reasonId matches; a reason with none posts an empty list.
    fun loadGuidePhotosByReason(reasonId: String) {
        subscribeObservableWithSuccess(
            getListGuidePhotosDexConfig.execute()
        ) { list ->
            _guidePhotoDexList.setValue(list.filter {
                it.reasonId == reasonId
            })
        }
    }

    // Posts the relations when the use case succeeds; nothing is posted otherwise.
    fun getLocalRelation() {
        addToDisposables(getLocalRelationUseCase.execute().doOnSuccess {
            _localRelations.setValue(it)
        }.subscribe())
    }

    // Loads the stored user into userLiveData; cancelPickUpFreezeRequest and cancelPickUpSmbwp
    // read the user again on their own.
    fun loadUser() {
        addToDisposables(subscribeObservableWithSuccess(
            getLocalUserUseCase.execute()
        ) {
            _user.setValue(it)
        })
    }

    // Copies the form values into the current TaskConfirmParam in place without setValue, so
    // observers are not notified; with no parameter object, nothing is stored.
    fun fillConfirmParam(
        giver: String, relation: Relation?,
        quantity: String,
        quantities: List<TaskBundleShipment>?,
        quantitiesMarketplace: List<TaskGroupMP>?,
        reasonCod: String?,
        statusDo: String?,
        allowCodReject: Boolean,
        reason: Reason?
    ) {
        this._taskConfirmParam.value?.apply {
            this.giver = giver
            this.relation = relation
            // Example: "12" stores 12; "" stores the task's quantity, or -1 when there is no task;
            // "abc" throws NumberFormatException and stores -1.
            this.collectQuantity = try {
                if (quantity.isNotEmpty()) {
                    quantity.toInt()
                } else {
                    _courierTask.value?.quantity ?: -1
                }
            } catch (e: NumberFormatException) {
                -1
            }
            quantities?.map { }
            // Each bundle shipment is recorded with quantity 1 and its picked-up state; a null
            // list stores null.
            this.groupQuantity = quantities?.map {
                PickUpGroupStartTaskRequest.QuantityRequest(
                    shipmentId = it.shipmentId,
                    quantity = 1,
                    isPickedUp = it.isPickedUp
                )
            }
            // Marketplace groups keep their own quantity instead of the fixed 1 used for bundles.
            this.groupMarketplaceQuantity = quantitiesMarketplace?.map {
                PickUpGroupStartTaskRequest.QuantityRequest(
                    shipmentId = it.shipmentId,
                    quantity = it.quantity,
                    isPickedUp = it.isPickedUp
                )
            }
            // Stores allowCodReject on the parameter object; this does not change the codRejected
            // field that isCodRejected returns.
            this.isCodRejected = allowCodReject
            this.reasonCod = reasonCod
            this.statusDoPaper = statusDo
            this.reason = reason
        }
    }

    fun setCodRejected(rejected: Boolean) {
        this.codRejected = rejected
    }
}
