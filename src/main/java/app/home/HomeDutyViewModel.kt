/*
 * Keeps the courier's duty state in step with the server and reports each outcome through its own
 * LiveData. The three read paths run the summary use case and apply the same response flags,
 * differing only in where they post: dutyState, detailEventLive or navigationEventLive. The on and
 * off duty paths first read the local user for courierTypeValid, configure the on-duty use case
 * with setRequest, then execute it inside that subscription. Every subscription is handed to
 * TaskHomeViewModel through addDisposable, so their disposal follows that view model.
 */
package app.home

import account.usecase.GetCurrentUserUseCase
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.quavivik.services.driver.data.dispatch.entity.OnDutyResponse
import app.event2.SingleLiveEvent
import app.extensions.subscribeObservableWithHandlers
import app.extensions.subscribeObservableWithSuccess
import app.pickup2.PickUpAlertManager
import io.reactivex.disposables.Disposable
import app.result.Resource
import app.result.ResourceStatus
import app.state.ShipmentListMode
import dispatch.DispatchOnDutyUseCase
import dispatch.DispatchSummaryUseCase

class HomeDutyViewModel(
    private val homeViewModel: TaskHomeViewModel,
    private val onDutyUseCase: DispatchOnDutyUseCase,
    private val getOnDutyUseCase: DispatchSummaryUseCase,
    private val getLocalUserUseCase: GetCurrentUserUseCase
) {
    /**
     * Set from the autoPickUp flag of each successful summary or duty response.
     */
    var isOnDuty = false

    /**
     * Set from the response's isOnLeave flag on each success; failures leave this and isOnDuty as
     * they were.
     */
    var isDutyPending: Boolean = false

    var isFirstLoad: Boolean = true

    /** True from an on-duty request until its answer. */
    var isRequestPending = false

    private val dutyLiveData = MutableLiveData<OnDutyResponse>()

    val dutyState: LiveData<OnDutyResponse>
        get() = dutyLiveData

    /**
     * Off-duty outcome: SUCCESS without data, or ERROR with the throwable for any failure other
     * than HTTP 422.
     */
    private val refreshEvent = SingleLiveEvent<Resource<Unit>>()

    val refreshEventLive: LiveData<Resource<Unit>>
        get() = refreshEvent

    /**
     * Receives the value 1 when an off-duty request fails with HTTP 422.
     */
    private val statusCodeEvent = MutableLiveData<Int>()

    val statusCode: LiveData<Int>
        get() = statusCodeEvent

    /**
     * On-duty outcome; on success it carries back the requested ShipmentListMode and isManual flag
     * rather than the server response.
     */
    private val pairEvent = MutableLiveData<Resource<Pair<ShipmentListMode, Boolean>>>()

    val pairEventLive: LiveData<Resource<Pair<ShipmentListMode, Boolean>>>
        get() = pairEvent

    private val detailEvent = MutableLiveData<Resource<OnDutyResponse>>()

    val detailEventLive: LiveData<Resource<OnDutyResponse>>
        get() = detailEvent

    /**
     * Filled by requestRefresh with the same kind of summary result as detailEvent, kept apart so
     * an observer of one never sees the other's results.
     */
    private val navigationEvent = MutableLiveData<Resource<OnDutyResponse>>()

    val navigationEventLive: LiveData<Resource<OnDutyResponse>>
        get() = navigationEvent

    fun observeDutyState() {
        addDisposable(
            getOnDutyUseCase.execute()
                .subscribeObservableWithSuccess { response ->
                    isOnDuty = response.autoPickUp
                    // For example, a response with autoPickUp=true, onDuty=false and
                    // isOnLeave=true gives isOnDuty=true, isDutyPending=true, confirmed=true,
                    // soundMuted=false and visible=true.
                    isDutyPending = response.isOnLeave
                    PickUpAlertManager.instance.confirmed = response.autoPickUp
                    PickUpAlertManager.instance.soundMuted = response.onDuty
                    PickUpAlertManager.instance.visible = response.isOnLeave
                    homeViewModel.updateStatusOnDuty(response.onDuty, response.autoPickUp)
                    // postValue may be called off the main thread; if several posts land before
                    // the main thread runs, observers get only the last.
                    dutyLiveData.postValue(response)
                }
        )
    }

    /**
     * Same flag updates as observeDutyState but homeViewModel is not told; success and failure
     * both arrive on detailEventLive as a Resource.
     */
    fun fetchOnDuty() {
        addDisposable(
            getOnDutyUseCase.execute()
                .subscribeObservableWithHandlers(
                    { result ->
                        isOnDuty = result.autoPickUp
                        isDutyPending = result.isOnLeave
                        PickUpAlertManager.instance.confirmed = result.autoPickUp
                        PickUpAlertManager.instance.soundMuted = result.onDuty
                        PickUpAlertManager.instance.visible = result.isOnLeave
                        detailEvent.postValue(Resource(ResourceStatus.SUCCESS, result))
                    },
                    { throwable ->
                        detailEvent.postValue(Resource(ResourceStatus.ERROR, throwable))
                    }
                )
        )
    }

    /**
     * Same as fetchOnDuty except that the outcome is posted to navigationEventLive.
     */
    fun requestRefresh() {
        addDisposable(
            getOnDutyUseCase.execute()
                .subscribeObservableWithHandlers(
                    { result ->
                        isOnDuty = result.autoPickUp
                        isDutyPending = result.isOnLeave
                        PickUpAlertManager.instance.confirmed = result.autoPickUp
                        PickUpAlertManager.instance.soundMuted = result.onDuty
                        PickUpAlertManager.instance.visible = result.isOnLeave
                        navigationEvent.postValue(Resource(ResourceStatus.SUCCESS, result))
                    },
                    { throwable ->
                        navigationEvent.postValue(Resource(ResourceStatus.ERROR, throwable))
                    }
                )
        )
    }

    /**
     * The user lookup supplies courierTypeValid as a string, and the request is built and sent
     * inside that callback, so it always uses the freshly read user.
     */
    fun requestOffDuty(isManual: Boolean) {
        addDisposable(
            getLocalUserUseCase.execute()
                .subscribeObservableWithSuccess { response ->
                    val requestUseCase = onDutyUseCase
                    requestUseCase.setRequest(
                        onDuty = false,
                        autoPickUp = isManual,
                        courierTypeValid = response.courierTypeValid.toString()
                    )
                    addDisposable(
                        requestUseCase.execute()
                            .subscribeObservableWithHandlers(
                                { result ->
                                    isOnDuty = result.autoPickUp
                                    isDutyPending = result.isOnLeave
                                    PickUpAlertManager.instance.confirmed = result.autoPickUp
                                    PickUpAlertManager.instance.soundMuted = result.onDuty
                                    PickUpAlertManager.instance.visible = result.isOnLeave
                                    // Home status takes the requested values, false and isManual,
                                    // not the response flags.
                                    homeViewModel.updateStatusOnDuty(false, isManual)
                                    refreshEvent.postValue(Resource(ResourceStatus.SUCCESS))
                                },
                                { throwable ->
                                    // 422 is reported through statusCode instead of as an error resource
                                    if (throwable.response.code == 422) statusCodeEvent.postValue(1)
                                    else refreshEvent.postValue(Resource(ResourceStatus.ERROR, throwable))
                                }
                            )
                    )
                }
        )
    }

    /**
     * isRequestPending is raised before the user lookup and cleared in all three outcome paths
     * (lookup failure, request failure, success) before anything is posted.
     */
    fun requestOnDuty(requestDuty: ShipmentListMode, isManual: Boolean) {
        isRequestPending = true
        addDisposable(
            getLocalUserUseCase.execute()
                .subscribeObservableWithHandlers({ response ->
                    val requestUseCase = onDutyUseCase
                    requestUseCase.setRequest(
                        onDuty = true,
                        autoPickUp = isManual,
                        courierTypeValid = response.courierTypeValid.toString()
                    )
                    addDisposable(
                        requestUseCase.execute()
                            .subscribeObservableWithHandlers(
                                { result ->
                                    isRequestPending = false
                                    homeViewModel.updateStatusOnDuty(true, isManual)
                                    isOnDuty = result.autoPickUp
                                    isDutyPending = result.isOnLeave
                                    PickUpAlertManager.instance.confirmed = result.autoPickUp
                                    PickUpAlertManager.instance.soundMuted = result.onDuty
                                    PickUpAlertManager.instance.visible = result.isOnLeave
                                    pairEvent.postValue(Resource(ResourceStatus.SUCCESS, Pair(requestDuty, isManual)))
                                },
                                { throwable ->
                                    isRequestPending = false
                                    pairEvent.postValue(Resource(ResourceStatus.ERROR, throwable))
                                }
                            )
                    )
                }, { throwable ->
                    isRequestPending = false
                    // Both failure points post ERROR to pairEvent, so only the throwable tells a
                    // failed user lookup from a rejected request.
                    pairEvent.postValue(Resource(ResourceStatus.ERROR, throwable))
                })
        )
    }

    /**
     * Subscriptions live in homeViewModel's container, so their cancellation follows whatever
     * clears it.
     */
    private fun addDisposable(disposable: Disposable) = homeViewModel.addDisposable(disposable)

    companion object

}
