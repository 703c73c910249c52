/*
 * Drives the pickup action screen. Each method posts LOADING to its LiveData, then sets parameters
 * on a stateful use case and executes it. Its handlers post SUCCESS or ERROR, tagged with the
 * shipment id so observers can match replies. Status loading races the server call against a
 * 5-second main-thread timeout, and resultReceived decides which one publishes. confirmPickup
 * publishes the server's history id on success, and rejectPickup sends reject details keyed by a
 * shipment id and a history id.
 */
package app.pickup2

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import com.quavivik.services.driver.domain.task.entity.TaskStatus
import dispatch.DispatchPickupConfirmUseCase
import dispatch.DispatchPickupRejectUseCase
import api.error.ServerErrorException
import app.extensions.subscribeLogged
import app.extensions.subscribeObservableLogged
import app.extensions.subscribeObservableWithHandlers
import api.model.LogLocationRequest
import api.model.PickupTypeInfo
import api.model.ShipmentStatusResponse
import app.result.Resource
import app.result.ResourceStatus
import app.scoreboard.ScoreType
import app.scoreboard.ScoreValue
import scoring.ScoringUseCase
import app.usecase2.GetPickupTypeUseCase
import app.usecase2.GetShipmentStatusUseCase
import app.usecase2.LogLocationUseCase
import app.usecase.PickupWeightVisibilityUseCase

class PickUpActionViewModel(
        private val dispatchPickupConfirmUseCase: DispatchPickupConfirmUseCase,
        private val getProductTypeUseCase: GetPickupTypeUseCase,
        private val getShipmentStatusUseCase: GetShipmentStatusUseCase,
        private val scoringUseCase: ScoringUseCase,
        private val logLocationUseCase: LogLocationUseCase,
        private val dispatchPickupRejectReasonUseCase: DispatchPickupRejectUseCase,
        private val pickupWeightVisibilityUseCase: PickupWeightVisibilityUseCase
) : BaseViewModel() {

    /**
     * Built once on first use, with empty shipment id and message and the CRRSRC priority as
     * status id. It is published whenever a real status is not used.
     */
    private val defaultStatus by lazy {
        ShipmentStatusResponse(
                shipmentId = "",
                statusId = TaskStatus.CRRSRC.piority,
                message = ""
        )
    }

    var alertViewModel: PickUpAlertViewModel? = null
    /**
     * Set by whichever of the status reply, the status error or the timeout publishes first;
     * loadStatus resets it to false for each new request.
     */
    var resultReceived: Boolean = false
    /**
     * Recorded before the confirm request, so it holds the latest attempted status id even when
     * that request fails.
     */
    var lastStatusId: String? = null
        private set
    var isAcknowledged: Boolean = false
    var isReviewed: Boolean = false
    /**
     * Shipment id and history id pairs in insertion order; addPendingHistory only appends, so a
     * repeated pair is stored twice.
     */
    val pendingHistory: MutableList<Pair<String, Long>> = ArrayList()

    fun addPendingHistory(shipmentId: String, historyId: Long) {
        pendingHistory.add(shipmentId to historyId)
    }

    /**
     * Shipment id, then history id (null while loading and on error), then the confirm result,
     * whose data is the status id that was sent.
     */
    private val shipmentMessage = MutableLiveData<Triple<String, Long?, Resource<String>>>()
    val shipmentMessageLive: LiveData<Triple<String, Long?, Resource<String>>>
        get() = shipmentMessage

    private val detailResult = MutableLiveData<Pair<String, Resource<PickupTypeInfo>>>()
    val detailResultLive: LiveData<Pair<String, Resource<PickupTypeInfo>>>
        get() = detailResult

    private val statusResult = MutableLiveData<Pair<String, Resource<ShipmentStatusResponse>>>()
    val statusResultLive: LiveData<Pair<String, Resource<ShipmentStatusResponse>>>
        get() = statusResult

    private val updateResult = MutableLiveData<Resource<String>>()
    val updateResultLive: LiveData<Resource<String>>
        get() = updateResult

    fun isWeightVisible(): Boolean = pickupWeightVisibilityUseCase.check()

    /**
     * Bound to the main looper, so onStatusTimeout runs on the main thread.
     */
    private val statusTimeoutHandler = Handler(Looper.getMainLooper())

    private fun scheduleStatusTimeout(shipmentId: String) {
        // Passing null removes every pending callback on this handler, so only the latest
        // loadStatus call's timeout can fire.
        statusTimeoutHandler.removeCallbacksAndMessages(null)
        statusTimeoutHandler.postDelayed(
            { onStatusTimeout(shipmentId) },
            5000L
        )
    }

    // Falls back to the default status when the request is still loading
    private fun onStatusTimeout(shipmentId: String) {
        // Checks the current status whichever shipment it belongs to; a SUCCESS or ERROR already
        // present makes this a no-op.
        val currentStatus = statusResultLive.value?.second?.status
        if (currentStatus == ResourceStatus.LOADING) {
            statusResult.postValue(shipmentId to Resource(status = ResourceStatus.SUCCESS, data = defaultStatus))
            resultReceived = true
        }
    }

    private fun logPickupStatus(shipmentId: String, statusId: String, lat: Double, lng: Double) {
        // Any status id other than ACCEPT, including unexpected values, is logged as
        // pickup_reject.
        val status = if (statusId == "ACCEPT") "pickup_accept" else "pickup_reject"
        logLocationUseCase.setLogLocationRequest(
            LogLocationRequest(
                logs = listOf(
                    LogLocationRequest.LogEntry(
                        action = status,
                        shipmentId = shipmentId,
                        latitude = lat,
                        longitude = lng
                    )
                )
            )
        )
        // The log request is set on the use case before execute, and its subscription joins the
        // view model's disposables.
        addToDisposables(logLocationUseCase.execute().subscribeLogged())
    }

    private fun reportRejectScore(shipmentId: String, statusId: String) {
        // Only REJECT sends a score; every other status id sends nothing.
        if (statusId == "REJECT") {
            scoringUseCase.setParams(shipmentId, ScoreType.ACTION.code, ScoreValue.PICKUP_REJECT.code)
            scoringUseCase.execute().toObservable().subscribeObservableLogged()
        }
    }

    fun loadShipmentDetail(shipmentId: String) {
        // Posting LOADING first lets observers show progress; every post pairs the result with the
        // shipment id.
        detailResult.postValue(shipmentId to Resource(status = ResourceStatus.LOADING))
        // The id is stored on the use case, so it must be set before execute.
        getProductTypeUseCase.setShipmentId(shipmentId)
        getProductTypeUseCase.execute().subscribeObservableWithHandlers(
            { response -> detailResult.postValue(shipmentId to Resource(status = ResourceStatus.SUCCESS, data = response)) },
            { error -> detailResult.postValue(shipmentId to Resource(status = ResourceStatus.ERROR, error = error)) }
        )
    }

    fun loadStatus(shipmentId: String) {
        // Reset before the timeout is scheduled and LOADING posted, so this request's reply can
        // publish even after an earlier request finished.
        resultReceived = false
        scheduleStatusTimeout(shipmentId)
        statusResult.postValue(shipmentId to Resource(status = ResourceStatus.LOADING))
        getShipmentStatusUseCase.setShipmentId(shipmentId)
        getShipmentStatusUseCase.execute().subscribeObservableWithHandlers(
            { data ->
                if (!resultReceived) {
                    resultReceived = true
                    statusResult.postValue(shipmentId to Resource(status = ResourceStatus.SUCCESS, data = data))
                }
            },
            { error ->
                if (!resultReceived) {
                    resultReceived = true
                    // Only a ServerErrorException reaches observers as ERROR; any other failure is
                    // shown as SUCCESS carrying defaultStatus.
                    if (error is ServerErrorException) {
                        statusResult.postValue(shipmentId to Resource(status = ResourceStatus.ERROR, error = error))
                    } else {
                        statusResult.postValue(
                                shipmentId to Resource(
                                        status = ResourceStatus.SUCCESS,
                                        data = defaultStatus
                                )
                        )
                    }
                }
            }
        )
    }

    fun confirmPickup(shipmentHash: String?, shipmentId: String, statusId: String, latitude: Double, longitude: Double) {
        lastStatusId = statusId
        shipmentMessage.postValue(Triple(shipmentId, null, Resource(status = ResourceStatus.LOADING)))
        dispatchPickupConfirmUseCase.setRequest(shipperHash = shipmentHash, shipmentId = shipmentId, statusId = statusId)
        dispatchPickupConfirmUseCase.execute().subscribeObservableWithHandlers(
            { response ->
                reportRejectScore(shipmentId, statusId)
                logPickupStatus(shipmentId, statusId, latitude, longitude)
                // Only this post carries the server's history id; the loading and error posts
                // carry null.
                shipmentMessage.postValue(Triple(shipmentId, response.historyId, Resource(status = ResourceStatus.SUCCESS, data = statusId)))
            },
            { error ->
                shipmentMessage.postValue(Triple(shipmentId, null, Resource(status = ResourceStatus.ERROR, error = error)))
            }
        )
    }

    fun rejectPickup(shipmentId: String, historyId: Long, reasonId: String, note: String) {
        updateResult.postValue(Resource(status = ResourceStatus.LOADING))
        // apply returns the use case itself, so execute runs with the reject parameters just set.
        dispatchPickupRejectReasonUseCase.apply {
            setRejectParams(shipmentId, historyId, reasonId, note)
        }.execute().subscribeObservableWithHandlers(
            { updateResult.postValue(Resource(status = ResourceStatus.SUCCESS, data = shipmentId)) },
            { error -> updateResult.postValue(Resource(status = ResourceStatus.ERROR, error = error)) }
        )
    }

    /**
     * Works like reportRejectScore but with a caller-chosen type and value and no status check;
     * its result is only logged.
     */
    fun scoreShipment(shipmentId: String, scoreType: String, value: String) {
        scoringUseCase.setParams(shipmentId, scoreType, value)
        scoringUseCase.execute().toObservable().subscribeObservableLogged()
    }
}
