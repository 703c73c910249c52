/*
 * Holds the state for adding extra minutes to a pickup. The caller sets pickupId and extraMinutes,
 * then calls addPickupTime. That call hands both values to the use case and publishes LOADING,
 * followed by SUCCESS or ERROR, on addTime. defaultTimeLimit and defaultTaskTimeLimit are read
 * from their use cases on every access, not stored.
 */
package extratime

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import api.common.SuccessResponse
import app.base.BaseViewModel
import app.driver.task.AddPickupTimeLimitUseCase
import app.extensions.subscribeObservableWithHandlers
import app.result.Resource
import app.result.ResourceStatus
import app.usecase.DefaultPickUpAddTimeLimitTaskUseCase
import app.usecase.DefaultPickUpAddTimeLimitUseCase

internal class ExtraTimeViewModel(
    private val addPickupTimeLimitUseCase: AddPickupTimeLimitUseCase,
    private val defaultPickUpAddTimeLimitUseCase : DefaultPickUpAddTimeLimitUseCase,
    private val defaultPickUpAddTimeLimitTaskUseCase : DefaultPickUpAddTimeLimitTaskUseCase
) : BaseViewModel() {
    private val _addTime = MutableLiveData<Resource<SuccessResponse>>()
    val addTime: LiveData<Resource<SuccessResponse>> = _addTime

    val defaultTimeLimit: Long
        get() = defaultPickUpAddTimeLimitUseCase.provide()

    val defaultTaskTimeLimit: Long
        get() = defaultPickUpAddTimeLimitTaskUseCase.provide()

    /**
     * Must be set, together with extraMinutes, before addPickupTime; while either is null that
     * call does nothing and addTime is left unchanged.
     */
    var pickupId: Long? = null

    var extraMinutes: Int? = null


    /**
     * The values are placed on the use case before execute is called, so the request runs for this
     * pickup and minute count. Each call starts a new subscription, and nothing here cancels an
     * earlier one.
     */
    fun addPickupTime() {
        if (pickupId != null && extraMinutes != null) {
            // postValue may be called off the main thread; observers get the value once it is
            // dispatched on the main thread.
            _addTime.postValue(Resource(ResourceStatus.LOADING))
            addPickupTimeLimitUseCase.setPickupTimeLimit(pickupId!!, extraMinutes!!)

            addToDisposables(
                subscribeObservableWithHandlers(
                    observable = addPickupTimeLimitUseCase.execute(),

                    onSuccess = {
                        _addTime.postValue(Resource(ResourceStatus.SUCCESS, it))
                    },
                    onError = {
                        _addTime.postValue(Resource(ResourceStatus.ERROR, it))
                    }
                )
            )
        }
    }
}
