/*
 * Drives the add-delivery screen: submits an STT number, loads a courier task by package id, and
 * exposes each outcome as LiveData holding a Resource. Both requests follow the same path: post
 * LOADING, configure the use case, subscribe through subscribeObservableWithHandlers, then post
 * SUCCESS with data or ERROR with the exception. Subscriptions are added to the disposables of
 * BaseViewModel. Delivery submissions also send a success or failure Mixpanel event before the
 * result is posted.
 */
package ui.task.delivery

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import api.common.STT
import api.error.NoConnectionException
import api.error.ResponseException
import app.analytics.event3.DeliveryInputFailedEvent
import app.analytics.event3.DeliveryInputSuccessEvent
import app.base.BaseViewModel
import app.driver.task.AddDeliveryUseCase
import app.driver.task.FetchCourierTaskByPackage
import app.extensions.subscribeObservableWithHandlers
import app.result.Resource
import app.result.ResourceStatus
import app.util2.ErrorMessageHelper
import com.quavivik.services.driver.data.task.entity.AddDeliveryResponse
import com.quavivik.services.driver.domain.task.entity.CourierTask
import app.analytics.MixpanelTracker

class AddDeliveryViewModel(
    private val addDeliveryUseCase: AddDeliveryUseCase,
    private val mixpanelTracker: MixpanelTracker,
    private val getTaskDetailByPackageIdUseCase: FetchCourierTaskByPackage
) : BaseViewModel() {

    /**
     * Last STT passed to submitDelivery; null until the first submission, so getCurrentStt returns
     * null before then.
     */
    private var sttValue: STT? = null
    /**
     * Each result is a private MutableLiveData exposed only through a read-only LiveData, so
     * observers cannot post values.
     */
    private val addDeliveryResult = MutableLiveData<Resource<AddDeliveryResponse>>()
    private val addDeliveryResultLive: LiveData<Resource<AddDeliveryResponse>> = addDeliveryResult

    private val manualTypeState = MutableLiveData<Boolean>()
    private val manualTypeStateLive: LiveData<Boolean> = manualTypeState

    private val courierTaskResult = MutableLiveData<Resource<CourierTask>>()
    private val courierTaskResultLive: LiveData<Resource<CourierTask>> = courierTaskResult

    fun getManualTypeState(): LiveData<Boolean> {
        return manualTypeStateLive
    }

    fun getCourierTaskResultLive(): LiveData<Resource<CourierTask>> {
        return courierTaskResultLive
    }

    fun fetchCourierTask(packageId: String) {
        // LOADING is posted before the request so observers can show progress until the success or
        // error handler overwrites it.
        courierTaskResult.value = Resource(ResourceStatus.LOADING)
        getTaskDetailByPackageIdUseCase.apply {
            // The package id is set on the use case before execute, since execute builds the
            // request from it.
            setPackageId(packageId)
            addToDisposables(
                subscribeObservableWithHandlers(this.execute(),
                    {
                        courierTaskResult.value = Resource(
                            ResourceStatus.SUCCESS,
                            data = it
                        )
                    },
                    {
                        courierTaskResult.value = Resource(
                            ResourceStatus.ERROR,
                            error = it
                        )
                    })
            )
        }
    }

    /**
     * The isManualType flag is passed as deliveryInputFailed, the name the event uses for it.
     */
    private fun trackDeliveryFailure(isManualType: Boolean, stt: String, errorMessage: String) {
        mixpanelTracker.track(
            DeliveryInputFailedEvent(
                deliveryInputFailed = isManualType,
                numberOfSTT = stt,
                errorMessage = errorMessage
            )
        )
    }

    fun submitDelivery(value: String, isManualType: Boolean) {
        val sttValue = STT(value)
        // Stored before the request starts, so getCurrentStt returns the number while loading and
        // after a failure too.
        this.sttValue = sttValue
        addDeliveryResult.value = Resource(ResourceStatus.LOADING)
        addDeliveryUseCase.apply {
            // The request is built from the STT before execute is called, matching the order used
            // in fetchCourierTask.
            buildAddDeliveryRequest(sttValue)
            addToDisposables(
                subscribeObservableWithHandlers(this.execute(),
                    {
                        // Success is tracked before SUCCESS is posted, so the event is sent even
                        // if an observer leaves the screen on that value.
                        mixpanelTracker.track(
                            DeliveryInputSuccessEvent(
                                deliveryInputType = isManualType,
                                numberOfSTT = sttValue.value
                            )
                        )
                        addDeliveryResult.value = Resource(
                            ResourceStatus.SUCCESS,
                            data = it
                        )
                    },
                    { exception: ResponseException ->
                        val errorMessageHelper =
                            ErrorMessageHelper.extractErrorMessage(exception.response.message)
                        // Connection failures are tracked with a fixed message instead of the server's one
                        when(exception) {
                            is NoConnectionException -> {
                                // For example, when there is no connection this text is tracked,
                                // and the message extracted from the response is not used.
                                val errorMessage = "Cek koneksi Anda"
                                trackDeliveryFailure(isManualType, sttValue.value, errorMessage)
                            }
                            else -> trackDeliveryFailure(isManualType, sttValue.value, errorMessageHelper)
                        }
                        // ERROR is posted only after the failure event is tracked, carrying the
                        // original exception for the screen to show.
                        addDeliveryResult.value = Resource(
                            ResourceStatus.ERROR,
                            error = exception
                        )
                    })
            )
        }
    }

    fun getAddDeliveryResultLive(): LiveData<Resource<AddDeliveryResponse>> = addDeliveryResultLive

    fun getCurrentStt() = sttValue?.value

    companion object
}
