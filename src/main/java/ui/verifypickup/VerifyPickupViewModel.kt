/*
 * Handles pickup verification. confirmCode sends a typed or scanned code to the confirmation use
 * case once for each courier task held by the activity's TaskConfirmViewModel. Each outcome is
 * posted as a Resource to the character stream or the barcode stream, chosen by isBarcode, and
 * barcode outcomes are also tracked in Mixpanel. Separately, a countdown state is read once at
 * construction by zipping three use-case Singles into a PrefCountDown, and savePrefCountdown
 * writes one back through the scheduler.
 */
package ui.verifypickup

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import app.base.BaseViewModel
import app.event2.SingleLiveEvent
import app.extensions.subscribeObservableWithHandlers
import app.extensions.subscribeObservableWithSuccess
import app.driver.task.ConfirmationCodeUseCase
import app.driver.task.FetchCourierTaskCount
import app.driver.task.LatestTaskIdUseCase
import app.driver.task.PrefCountDownScheduler
import app.driver.task.TaskStatusUseCase
import app.mapper.ConfirmationCodeMapper
import app.analytics6.ScanShipmentResultEvent
import app.result.Resource
import app.result.ResourceStatus
import app.task.confirm.TaskConfirmViewModel
import api.error.ResponseException
import app.analytics.MixpanelTracker

import com.quavivik.services.driver.broadcastreceiver.RefreshTaskReceiver
import com.quavivik.services.driver.data.task.entity.ConfirmationCodeRequest
import com.quavivik.services.driver.domain.task.entity.ConfirmationCode
import com.quavivik.services.driver.domain.task.entity.CourierTask
import com.quavivik.services.driver.domain.task.entity.PrefCountDown

class VerifyPickupViewModel(
    private val confirmationCodeUseCase: ConfirmationCodeUseCase,
    private val checkTimeLeftInMilisUseCase: LatestTaskIdUseCase,
    private val checkIsTimerRunningUseCase: TaskStatusUseCase,
    private val checkEndTimeInMilisUseCase: FetchCourierTaskCount,
    private val setPrefCountdownCodeUseCase: PrefCountDownScheduler,
    private val activityViewModel: TaskConfirmViewModel,
    private val mixpanelTracker: MixpanelTracker
) : BaseViewModel() {

    /**
     * Results use SingleLiveEvent so each posted outcome is handled as a one-off event, while the
     * countdown below uses plain MutableLiveData and keeps its latest value.
     */
    private val characterResult = SingleLiveEvent<Resource<ConfirmationCode>>()
    val characterResultLiveData: LiveData<Resource<ConfirmationCode>> = characterResult

    private val barcodeResult = SingleLiveEvent<Resource<ConfirmationCode>>()
    val barcodeResultLiveData: LiveData<Resource<ConfirmationCode>> = barcodeResult

    val prefCountDownSource = MutableLiveData<PrefCountDown>()
    val prefCountDownLiveData: LiveData<PrefCountDown> = prefCountDownSource

    /**
     * Loading starts as soon as the view model is built, so observers of prefCountDownLiveData
     * only need to subscribe.
     */
    init {
        observeCountdown()
    }

    /**
     * Only barcode failures are tracked. They use the task's entityId because a failure has no
     * ConfirmationCode to read an id from.
     */
    private fun postError(exception: ResponseException, isBarcode: Boolean, entityId: String) {
        if (isBarcode) {
            trackVerification(false, entityId)
            barcodeResult.postValue(Resource(ResourceStatus.ERROR, exception))
        } else {
            characterResult.postValue(Resource(ResourceStatus.ERROR, exception))
        }
    }

    private fun postLoading(isBarcode: Boolean) {
        if (isBarcode) {
            barcodeResult.postValue(Resource(ResourceStatus.LOADING))
        } else {
            characterResult.postValue(Resource(ResourceStatus.LOADING))
        }
    }

    /**
     * The refresh broadcast is sent before either stream is updated, for both input kinds.
     */
    private fun postSuccess(value: ConfirmationCode, isBarcode: Boolean) {
        RefreshTaskReceiver.sendRefreshTask()

        if (isBarcode) {
            trackVerification(true, getBarcodeValue(value))
            barcodeResult.postValue(Resource(ResourceStatus.SUCCESS, value))
        } else {
            characterResult.postValue(Resource(ResourceStatus.SUCCESS, value))
        }
    }

    // Grouped shipments are tracked by their group id, single ones by shipment id
    private fun getBarcodeValue(value: ConfirmationCode) =
        if (value.groupId.isBlank()) value.shipmentId else value.groupId

    private fun trackVerification(isSuccess: Boolean, valueBarcode: String) {
        mixpanelTracker.track(ScanShipmentResultEvent(isSuccess, valueBarcode))
    }

    /**
     * Sets this task's request on the shared use case right before subscribing to execute(). Both
     * callbacks capture the task and isBarcode, so each reply reports to its matching stream.
     */
    private fun requestConfirmation(
        courierTask: CourierTask,
        code: String,
        isBarcode: Boolean
    ) {
        confirmationCodeUseCase.setRequest(
            ConfirmationCodeRequest(
                courierTask.taskId,
                code
            )
        )
        addToDisposables(
            confirmationCodeUseCase.execute()
                .subscribeObservableWithHandlers(
                    { postSuccess(ConfirmationCodeMapper().map(it), isBarcode) },
                    { postError(it, isBarcode, courierTask.entityId) }
                )
        )
    }

    /**
     * Single.zip emits once, after all three sources succeed, and passes their values in order to
     * PrefCountDownCombiner. postValue lets the result arrive from a background thread.
     */
    fun observeCountdown() {
        val timeLeftInMilliseconds = checkTimeLeftInMilisUseCase.execute()
        val isTimerRunning = checkIsTimerRunningUseCase.execute()
        val endTimeInMillis = checkEndTimeInMilisUseCase.execute()

        addToDisposables(
            io.reactivex.Single.zip(
                timeLeftInMilliseconds,
                isTimerRunning,
                endTimeInMillis,
                io.reactivex.functions.Function3(PrefCountDownCombiner)
            )

                .subscribeObservableWithSuccess { value ->
                    prefCountDownSource.postValue(value)
                }
        )
    }

    /**
     * The values are stored with setPrefCountDown and then committed with applyPrefCountDown.
     * prefCountDownSource is not updated here.
     */
    fun savePrefCountdown(
        timeLeftInMilis: Long,
        isTimerRunning: Boolean,
        endTimeInMillis: Long
    ) {
        setPrefCountdownCodeUseCase.setPrefCountDown(
            PrefCountDown(timeLeftInMilis, isTimerRunning, endTimeInMillis)
        )
        setPrefCountdownCodeUseCase.applyPrefCountDown()
    }

    // The code is sent once for every task held by the activity
    fun confirmCode(code: String, isBarcode: Boolean) {
        // LOADING is posted once, but one SUCCESS or ERROR can follow for each task, so two tasks
        // give two results. With no tasks, nothing follows LOADING.
        postLoading(isBarcode)
        activityViewModel.getCourierTasks().forEach { task ->
            requestConfirmation(
                task,
                code,
                isBarcode
            )
        }
    }

    /**
     * This Kotlin function object is wrapped in Function3 at the zip call. Its parameters must
     * follow the order of the zipped Singles: time left, running flag, end time.
     */
    private object PrefCountDownCombiner : (Long, Boolean, Long) -> PrefCountDown {
        override fun invoke(
            timeLeftInMilliseconds: Long,
            isTimerRunning: Boolean,
            endTimeInMillis: Long
        ): PrefCountDown =
            PrefCountDown(timeLeftInMilliseconds, isTimerRunning, endTimeInMillis)
    }
}
