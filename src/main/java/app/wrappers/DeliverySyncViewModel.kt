/*
 * Runs a manual sync of offline delivery-finish requests and exposes the queued tasks and the sync
 * outcome as LiveData. uploadPendingTasks reads the offline list, the new-API flag and the local
 * proofs, then on a coroutine builds up to five upload requests per round. Each request carries a
 * base64 signature and rotated or watermarked JPEG photos, and the batch goes to the upload use
 * case. Each batch of responses goes through processOfflineTasks, which marks matching pending
 * tasks as synced, counts failed rounds and starts another round while any pending task is
 * unsynced; finishSync then posts SUCCESS or ERROR. pendingTasks, allTasksDone and failureCount
 * are shared across rounds, and the subscriptions and the coroutine job are added to the view
 * model's disposables.
 */
package app.wrappers

import analytics.FailedManualSyncEvent
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.util.Base64
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import api.common.TaskFinishResponse
import api.error.ConnectionErrorException
import api.error.ServerErrorException
import app.base.BaseViewModel
import app.extensions.dashIfBlank
import app.extensions.subscribeObservableWithHandlers
import app.extensions.subscribeObservableWithSuccess
import app.model.OfflineTaskRequest
import app.result.Resource
import app.result.ResourceStatus
import app.sync.SyncMode
import app.usecase.DeliveryFinishActivateUseCase
import app.usecase2.GetDeliveryProofsUseCase
import app.util2.DateUtil
import app.util2.PhotoWatermarker
import com.google.android.gms.maps.model.LatLng
import com.quavivik.services.driver.data.task.entity.DeliveryFinishTaskRequest
import com.quavivik.services.driver.data.task.entity.DeliveryFinishWithUploadImageTaskRequest
import com.quavivik.services.driver.service.SyncScheduler.applySyncSchedule
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposables
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import offline.OfflineFinishWithUploadUseCase
import offline.OfflineRequestController
import offline.OfflineRequestListUseCase
import schedulers.AppSchedulers
import app.analytics.MixpanelTracker
import com.google.gson.Gson
import java.io.ByteArrayOutputStream
import java.io.File

/**
 * Each use case is used either through its execute() stream or through a direct call; the offline
 * request controller is only asked whether offline requests exist and told to clear them.
 */
class DeliverySyncViewModel(
    private val getOfflineTaskRequestUseCase: OfflineRequestListUseCase,
    private val syncDataOnboardingIsShowBeforeUseCase: OfflineRequestController,
    private val getNewApiDeliveryFinishActivate: DeliveryFinishActivateUseCase,
    private val syncTransactionWithImgUseCase: OfflineFinishWithUploadUseCase,
    private val getAllProofFromLocal: GetDeliveryProofsUseCase,
    private val mixpanelTracker: MixpanelTracker
) : BaseViewModel() {

    /**
     * observeTasks writes this with value, and removeTasks writes it with postValue; callers see
     * it read-only through tasks and getTasks.
     */
    private val mutableTasks = MutableLiveData<List<OfflineTaskRequest>>()
    private val tasks: LiveData<List<OfflineTaskRequest>> = mutableTasks

    /**
     * uploadPendingTasks sets LOADING synchronously, finishSync posts SUCCESS or ERROR, and the
     * upload error handler sets ERROR together with its exception.
     */
    private val mutableResult = MutableLiveData<Resource<Unit>>()
    private val result: LiveData<Resource<Unit>> = mutableResult

    /**
     * The tasks are removed by id from the current list in one post, so this can run off the main
     * thread.
     */
    private fun removeTasks(entity: List<OfflineTaskRequest>) =
        mutableTasks.postValue(mutableTasks.value?.filter { task -> entity.none { it.id == task.id } })

    /**
     * Counts rounds, not tasks, that had at least one failed response. For example, two rounds
     * with one failure each give 2, but finishSync only checks whether the count is zero.
     */
    private var failureCount: Int = 0

    /**
     * Filled from the offline list in the first round of a run. A task is flagged
     * isMileAlreadySync once any response with its taskId arrives, and the list is cleared when
     * every task is flagged or on a server or connection error.
     */
    private var pendingTasks = mutableListOf<OfflineTaskRequest>()
    /**
     * True while another upload round has been started for unsynced tasks. While it is true,
     * uploadPendingTasks keeps failureCount and does not append the offline list again, and
     * finishSync posts nothing.
     */
    private var allTasksDone = false
    /**
     * A response marks its tasks as synced even when its status is false, so a failed task is not
     * uploaded again in a later round. For example, with 7 pending tasks, round one sends 5 and 2
     * stay unsynced, so a second round sends those 2; then all are flagged, the list is cleared
     * and a result is posted.
     */
    private fun processOfflineTasks(
        data: List<TaskFinishResponse>,
        context: Context,
        method: SyncMode
    ) {
        data.forEach { response ->
            pendingTasks.filter { it.taskId == response.taskId }.forEach { it.isMileAlreadySync = true }
        }
        // Only the failed responses are tracked, and the round adds one to failureCount however
        // many of them failed.
        if (data.any {
                !it.status
            }) {
            trackTaskEvents(data.filter { !it.status })
            failureCount++
        }

        // Tasks that are still unsynced trigger another upload round
        if (pendingTasks.any { it.isMileAlreadySync == false }) {
            // The flag must be set before the next round starts; otherwise that round would reset
            // failureCount and append the offline list to pendingTasks a second time.
            allTasksDone = true
            uploadPendingTasks(context)
        } else {
            allTasksDone = false
            pendingTasks.clear()
        }
        // This call is made after either branch, but with the flag true it does nothing, so only
        // the final round of a run posts a result.
        finishSync(method)
    }

    private fun adjustProofBitmap(
        bitmap: Bitmap, entityId: String, context: Context,
        location: LatLng?, createTime: Long,
        isFrontCamera: Boolean, isFromGallery: Boolean
    ): Bitmap {
        // Entities with ids starting with "99" are only rotated, never watermarked
        return if (entityId.startsWith("99")) {
            // Gallery photos with this id prefix are returned unchanged. Camera photos are turned
            // -90 degrees for the front camera and 90 degrees otherwise, and every other id goes
            // to PhotoWatermarker with all of its inputs.
            if (isFromGallery) {
                bitmap
            } else {
                rotateBitmap(
                    bitmap,
                    if (isFrontCamera) -90f else 90f
                )
            }
        } else {
            PhotoWatermarker.applyWatermarks(
                bitmap,
                entityId,
                context,
                location,
                createTime,
                isFrontCamera,
                isFromGallery
            )
        }
    }

    /**
     * For each response, this subscribes to the offline list again and removes the entries with
     * that taskId, but only when the response status is true, so failed tasks stay in the visible
     * list.
     */
    fun enqueueTaskSync(data: List<TaskFinishResponse>) {
        data.forEach { response ->
            subscribeObservableWithSuccess(getOfflineTaskRequestUseCase.execute()) { item ->
                removeTasks(item.filter {
                    it.taskId == response.taskId && response.status
                })
            }
        }
    }

    /**
     * A result is posted only when no further round is queued. failureCount is reset when a new
     * sync run starts, so the result is ERROR when any round of that run failed.
     */
    fun finishSync(methodType: SyncMode) {
        if (!allTasksDone) {
            // The schedule flag that uploadPendingTasks set to true for manual sync is passed
            // false here, once the run has no more rounds.
            applySyncSchedule(methodType, false)
            if (failureCount == 0) {
                mutableResult.postValue(Resource(ResourceStatus.SUCCESS))
            } else {
                mutableResult.postValue(Resource(ResourceStatus.ERROR))
            }
        }
    }

    /**
     * The new bitmap is built from the whole source with filtering; for a 90-degree turn the width
     * and height swap, so 400x300 becomes 300x400.
     */
    private fun rotateBitmap(source: Bitmap, angle: Float): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(angle)
        return Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
    }

    init {
        // The result of this call is discarded, so its only effect is the hasOfflineRequests call
        // itself.
        isSyncOnboardingShown()
    }

    fun isSyncOnboardingShown(): Boolean {
        return syncDataOnboardingIsShowBeforeUseCase.hasOfflineRequests()
    }

    /**
     * This uses setValue rather than postValue, so the use case's stream must emit on the main
     * thread.
     */
    fun observeTasks() {
        this.addToDisposables(
            subscribeObservableWithSuccess(getOfflineTaskRequestUseCase.execute()) { item ->
                mutableTasks.value = item
            })
    }

    fun getSyncResult(): LiveData<Resource<Unit>> {
        return result
    }

    fun getTasks(): LiveData<List<OfflineTaskRequest>> {
        return tasks
    }

    /**
     * Marking the onboarding as shown is done by clearing the offline requests through the
     * controller.
     */
    fun markSyncOnboardingShown() {
        syncDataOnboardingIsShowBeforeUseCase.clearOfflineRequests()
    }

    private fun trackTaskEvents(response: List<TaskFinishResponse>) {
        // One event is sent per failed response, with the current timestamp, the taskId as text
        // and the error message passed through dashIfBlank.
        response.forEach {
            mixpanelTracker.track(
                FailedManualSyncEvent(
                    DateUtil.instance.getCurrentTimestamp(),
                    it.taskId.toString(),
                    dashIfBlank(it.errorMessage)
                )
            )
        }
    }

    fun uploadPendingTasks(context: Context) {
        // This uses setValue, so the method must be called on the main thread; processOfflineTasks
        // calls it from a subscription observed on the main thread.
        mutableResult.value = Resource(ResourceStatus.LOADING)
        // failureCount is reset only at the start of a new run; follow-up rounds keep adding to
        // it.
        if (!allTasksDone) failureCount = 0

        this.addToDisposables(subscribeObservableWithSuccess(getOfflineTaskRequestUseCase.execute()) { listOfOffline ->
            this@DeliverySyncViewModel.addToDisposables(subscribeObservableWithSuccess(getNewApiDeliveryFinishActivate.execute()) { isNewApiActive ->
                if (listOfOffline.isNotEmpty()) {
                    applySyncSchedule(SyncMode.MANUAL_SYNC, true)
                    // Proofs are loaded on the io scheduler and delivered on the main thread
                    // before any coroutine work starts.
                    this@DeliverySyncViewModel.addToDisposables(subscribeObservableWithSuccess(getAllProofFromLocal
                        .execute()
                        .subscribeOn(AppSchedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                    ) { proofs ->
                        val job = GlobalScope.launch {
                            // The inner launch does all the building and uploading; it is a child
                            // of the outer job, so cancelling that job (see the disposable added
                            // below) also cancels this work.
                            launch(Dispatchers.Default) {
                                val requests = arrayListOf<DeliveryFinishWithUploadImageTaskRequest>()
                                // The offline list is appended only in the first round of a run;
                                // later rounds reuse the tasks already in pendingTasks.
                                if (!allTasksDone) {
                                    listOfOffline.forEach {
                                        pendingTasks.add(it)
                                    }
                                }
                                if (pendingTasks.isEmpty()) {
                                    // This returns from the inner launch only, so no request is
                                    // sent and no result is posted.
                                    return@launch
                                }
                                // Sync at most five unsynced tasks per round
                                val chunk = pendingTasks.filter { it.isMileAlreadySync == false }.take(5)
                                chunk.forEach { request ->
                                    val requestTransaction =
                                        Gson().fromJson(
                                            request.params,
                                            DeliveryFinishTaskRequest::class.java
                                        )
                                    // This stays empty when no proof matches the task or the file
                                    // cannot be read, and the request is still sent with only the
                                    // data URI prefix as its signature.
                                    var signByteArray = ""
                                    try {
                                        // first throws when no proof has this taskId; the catch
                                        // below handles that throw just as it handles a failed
                                        // file read.
                                        val signImgFile =
                                            File(proofs.first { it.taskId == request.taskId }.signature)
                                        signByteArray = Base64.encodeToString(signImgFile.readBytes(), Base64.DEFAULT)
                                    } catch (e: Exception) {
                                        // The schedule flag is set to false only for other
                                        // statusId values, but the failure event is tracked in
                                        // every case.
                                        if (requestTransaction.statusId != "DEX") {
                                            applySyncSchedule(SyncMode.MANUAL_SYNC, false)
                                        }
                                        mixpanelTracker.track(
                                            FailedManualSyncEvent(DateUtil.instance.getCurrentTimestamp(),
                                                requestTransaction.taskId.toString(),
                                                dashIfBlank(e.toString())
                                            )
                                        )
                                    }

                                    var multiImageEncode = listOf<String>()
                                    // Any exception in this block, on any photo, leaves
                                    // multiImageEncode empty, so the task is sent with no photos.
                                    try {
                                        val proof = proofs.first { it.taskId == request.taskId }

                                        val multiImages = proof.proofPhotos.map { photo ->
                                            val photoFile = File(photo)
                                            // The camera source is read from case-sensitive
                                            // markers in the file path; a path with neither marker
                                            // counts as a back-camera shot.
                                            val isFrontCamera = photo.contains("CAMERA_FRONT", ignoreCase = false)
                                            val isFromGallery = photo.contains("CAMERA_GALLERY", ignoreCase = false)

                                            // Each async is awaited at once, so the photos of a
                                            // task are decoded and adjusted one after another on
                                            // the IO dispatcher.
                                            val bitmap = async(Dispatchers.IO) {
                                                // The params are parsed again for each photo, and
                                                // location is null when the request has no location.
                                                val location = Gson().fromJson(
                                                    request.params,
                                                    DeliveryFinishTaskRequest::class.java
                                                ).location?.let {
                                                    LatLng(
                                                        it.latitude.toDouble(), it.longitude.toDouble()
                                                    )
                                                }
                                                // decodeFile returns null for an unreadable file, so
                                                // both a null result and an exception give a blank
                                                // 100x100 bitmap.
                                                val img: Bitmap = try {
                                                    BitmapFactory.decodeFile(photoFile.path)
                                                        ?: Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)
                                                } catch (e: Exception) {
                                                    // Fall back to a blank image when the photo cannot be decoded
                                                    val bmp = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)
                                                    e.printStackTrace()
                                                    bmp
                                                }
                                                adjustProofBitmap(
                                                    img,
                                                    request.entityId,
                                                    context,
                                                    location,
                                                    request.createTime,
                                                    isFrontCamera,
                                                    isFromGallery
                                                )
                                            }.await()
                                            val stream = ByteArrayOutputStream()
                                            withContext(Dispatchers.IO) {
                                                // JPEG at quality 90 matches the data URI prefix
                                                // used when the photos are encoded.
                                                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream)
                                            }
                                            stream.toByteArray()
                                        }
                                        // Each JPEG byte array becomes a data URI string, in the
                                        // same order as proofPhotos.
                                        multiImageEncode = withContext(
                                            Dispatchers.IO
                                        ) {
                                            multiImages.map { image ->
                                                "data:image/jpeg;base64," + Base64.encodeToString(
                                                    image,
                                                    Base64.DEFAULT
                                                )
                                            }
                                        }
                                    } catch (e: Exception) {
                                        // Unlike the signature failure, a photo failure sets the
                                        // schedule flag to false regardless of statusId.
                                        applySyncSchedule(SyncMode.MANUAL_SYNC, false)
                                        mixpanelTracker.track(FailedManualSyncEvent(DateUtil.instance.getCurrentTimestamp(),
                                            requestTransaction.taskId.toString(),
                                            dashIfBlank(e.toString())
                                        ))
                                    }
                                    requestTransaction.podMethod = "MANUAL_SYNC"

                                    // Each task becomes its own upload request, whose data list
                                    // holds only that task's transaction.
                                    val request1 = DeliveryFinishWithUploadImageTaskRequest()
                                    request1.signature = "data:image/jpeg;base64," + signByteArray
                                    request1.proofs = multiImageEncode
                                    request1.data = listOf(
                                        requestTransaction
                                    )
                                    requests += request1
                                }
                                // execute takes no arguments, so the batch and the new-API flag
                                // must be handed over here before the subscription below.
                                syncTransactionWithImgUseCase.updateRequests(requests, isNewApiActive)
                                // The subscription is made from the coroutine, but results and
                                // errors are observed on the main thread, where
                                // processOfflineTasks may start the next round.
                                this@DeliverySyncViewModel.addToDisposables(subscribeObservableWithHandlers(
                                    syncTransactionWithImgUseCase
                                        .execute()
                                        .subscribeOn(AppSchedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread()),
                                    { data ->
                                        processOfflineTasks(data, context, SyncMode.MANUAL_SYNC)
                                        // This runs after processOfflineTasks, so the next round
                                        // may already be queued when the synced tasks are removed
                                        // from the visible list.
                                        enqueueTaskSync(data)
                                    },
                                    {
                                        // Only server and connection errors end the run; any other
                                        // error leaves the result, the schedule flag and
                                        // pendingTasks unchanged.
                                        if (it is ServerErrorException
                                            || it is ConnectionErrorException
                                        ) {
                                            mutableResult.value = Resource(
                                                ResourceStatus.ERROR,
                                                exception = it
                                            )
                                            applySyncSchedule(SyncMode.MANUAL_SYNC, false)
                                            // Clearing the list and the flag makes the next call
                                            // start a fresh run, which reloads the offline list
                                            // and resets failureCount.
                                            pendingTasks.clear()
                                            allTasksDone = false
                                        }
                                    }
                                ))
                            }
                        }
                        // The coroutine job is tied to the view model's disposables, so disposing
                        // them cancels any upload work still running.
                        this@DeliverySyncViewModel.addToDisposables(Disposables.fromAction { job.cancel() })
                    })
                }
            })
        })
    }
}
