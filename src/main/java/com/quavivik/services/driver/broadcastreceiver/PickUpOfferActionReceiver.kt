/*
 * This receiver handles the accept and reject actions of a pick-up offer notification. Rejecting
 * stores the offer as the current alert and launches the app. Accepting records an analytics
 * event, then checks the shipment's status. Depending on that result, it either confirms the
 * pick-up with the device location or clears the offer's notifications and shows a failure notice.
 * Every accept path ends in openAppIfAvailable. Injected use cases are filled at the start of each
 * onReceive. The saved context serves the asynchronous callbacks that run afterward.
 */
package com.quavivik.services.driver.broadcastreceiver

import app.analytics.MixpanelTracker
import app.pickup2.PickUpAlertManager
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.quavivik.services.driver.R
import com.quavivik.services.driver.domain.task.entity.TaskStatus
import com.quavivik.services.driver.view.app.App
import app.di2.ServiceInjector
import dispatch.DispatchPickupConfirmUseCase
import api.error.ConnectionErrorException
import api.error.TimeoutErrorException
import app.analytics.pickup.PickupAcceptEvent
import app.extensions.subscribeLogged
import app.extensions.subscribeSingleLogged
import app.extensions.subscribeSingleWithHandlers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import api.model.LogLocationRequest
import app.notification.TaskPushNotification
import app.scoreboard.ScoreType
import app.scoreboard.ScoreValue
import scoring.ScoringUseCase
import app.usecase2.GetShipmentStatusUseCase
import app.usecase2.LogLocationUseCase
import app.util2.DateUtil
import app.util2.DeviceStateChecker
import app.util2.LocationHelper
import app.util2.NotificationHelper

class PickUpOfferActionReceiver : BroadcastReceiver() {

    /**
     * These four use cases are set by the injector on every onReceive, and because they are
     * lateinit, reading them before that throws.
     */
    @Inject lateinit var dispatchPickupConfirmUseCase: DispatchPickupConfirmUseCase
    @Inject lateinit var getShipmentStatusUseCase: GetShipmentStatusUseCase
    @Inject lateinit var scoringUseCase: ScoringUseCase
    @Inject lateinit var logLocationUseCase: LogLocationUseCase

    private val injector: ServiceInjector by lazy {
        App.instance.serviceComponent
    }

    /**
     * The context from the latest onReceive is saved so the later network callbacks can post
     * notifications and check whether the app is open.
     */
    private var context: Context? = null
    private val notificationStore by lazy {
        MixpanelTracker()
    }

    override fun onReceive(context: Context, intent: Intent) {
        injector.injectPickUpOfferActionReceiver(this)
        this.context = context
        // Both actions need the offer under PICK_UP_OFFER, and when it is absent neither branch
        // does anything.
        val data = intent.getParcelableExtra<TaskPushNotification?>("PICK_UP_OFFER")

        when (intent.action) {
            "com.quavivik.services.driver.PICK_UP_ACCEPT_ACTION" -> {
                if (data != null) {
                    // Accepting clears PickUpAlertManager's current alert, whereas rejecting below
                    // sets it to this offer.
                    PickUpAlertManager.instance.currentAlert = null
                    // A null shipperHash is passed on as an empty string.
                    acceptPickup(data.shipperHash.orEmpty(), data.shipmentId)
                }
            }
            "com.quavivik.services.driver.PICK_UP_REJECT_ACTION" -> {
                if (data != null) {
                    PickUpAlertManager.instance.currentAlert = data
                    // Starting an activity from a receiver context requires
                    // FLAG_ACTIVITY_NEW_TASK, because there is no calling activity task.
                    val launchIntent = context.packageManager.getLaunchIntentForPackage(
                        context.packageName
                    )
                    launchIntent?.flags =
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                    context.startActivity(launchIntent)
                }
            }
        }
    }

    private fun acceptPickup(
        shipperHash: String,
        shipmentId: String
    ) {
        // The analytics event is tracked before any network call, so it is recorded whatever the
        // status check returns.
        markOfferRead()
        sendAcceptLog(
            shipperHash,
            shipmentId
        )
    }

    private fun sendAcceptLog(
        shipperHash: String,
        shipmentId: String
    ) {
        // The use case keeps the id as state, so the id must be set before execute is called.
        getShipmentStatusUseCase.setShipmentId(shipmentId)

        // There are four outcomes. A status equal to TaskStatus.CRRSRC.piority confirms with
        // ACCEPT. Any other status cancels the shipment's notifications and shows the failure
        // notice. A timeout or an unrecognised error still confirms. Only a
        // ConnectionErrorException skips confirming and shows the data roaming notice instead.
        runCompletable(
            composable = getShipmentStatusUseCase.execute().subscribeSingleWithHandlers(
                onSuccess = {
                    if (it.statusId == TaskStatus.CRRSRC.piority) {
                        sendConfirm(
                            shipperHash,
                            shipmentId,
                            "ACCEPT"
                        )
                    } else {
                        cancelNotifications(shipmentId)
                        showFailure()
                        openAppIfAvailable()
                    }
                },
                onError = {
                    when (it) {
                        is TimeoutErrorException -> {
                            sendConfirm(
                                shipperHash,
                                shipmentId,
                                "ACCEPT"
                            )
                        }
                        is ConnectionErrorException -> {
                            showSuccess()
                            openAppIfAvailable()
                        }
                        else -> {
                            sendConfirm(
                                shipperHash,
                                shipmentId,
                                "ACCEPT"
                            )
                        }
                    }
                }
            )
        )
    }

    /**
     * On success this scores, logs the location, clears the shipment's notifications and
     * rebroadcasts alerts. Connection and timeout errors only show the data roaming notice and
     * leave the notifications in place. Other errors clear them and show the failure notice. Every
     * error path then rebroadcasts as well.
     */
    private fun confirmPickup(
        shipmentHash: String,
        shipmentId: String,
        statusId: String,
        lat: Double,
        lng: Double
    ) {
        // The request is set on the use case before execute, the same pattern used for the status
        // check.
        dispatchPickupConfirmUseCase.setRequest(
            shipmentHash,
            shipmentId,
            statusId
        )

        runCompletable(
            composable = dispatchPickupConfirmUseCase.execute().subscribeSingleWithHandlers(
                onSuccess = {
                    sendRejectScore(shipmentId, statusId)
                    logLocation(shipmentId, statusId, lat, lng)
                    cancelNotifications(shipmentId)
                    openAppIfAvailable()
                },
                onError = {
                    when (it) {
                        is ConnectionErrorException -> showSuccess()
                        is TimeoutErrorException -> showSuccess()
                        else -> {
                            cancelNotifications(shipmentId)
                            showFailure()
                        }
                    }
                    openAppIfAvailable()
                }
            )
        )
    }

    private fun sendConfirm(
        shipperHash: String,
        shipmentId: String,
        status: String
    ) {
        // With no known location, the confirmation and the location log carry 0.0 and 0.0 as
        // latitude and longitude.
        val currentLocation = LocationHelper.getCurrentLocation()
        confirmPickup(
            shipperHash,
            shipmentId,
            status,
            currentLocation?.latitude ?: 0.0,
            currentLocation?.longitude ?: 0.0
        )
    }

    private fun markOfferRead() {
        // The event carries DateUtil's current timestamp, and the tracker is created lazily on the
        // first track call.
        notificationStore.track(
            PickupAcceptEvent(DateUtil.getCurrentTimestamp())
        )
    }

    private fun cancelNotifications(shipmentId: String) {
        val manager = context?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Because filter returns a new list, removing alerts from the manager inside the loop does
        // not change the list being walked.
        val datas = PickUpAlertManager.instance.alerts.filter {
            it.shipmentId == shipmentId
        }
        // Each matching alert is first redrawn as an expired offer bubble, and then its system
        // notification is cancelled by notifyId.
        datas.forEach { data ->
            showOfferNotification(data, true)
            manager.cancel(data.notifyId)
            PickUpAlertManager.instance.removeAlertsById(shipmentId)
        }
    }

    private fun logLocation(
        shipmentId: String,
        statusId: String,
        latitude: Double,
        longitude: Double
    ) {
        // The entry's action is pickup_accept only for statusId ACCEPT, and any other value is
        // logged as pickup_reject.
        logLocationUseCase.setLogLocationRequest(
            LogLocationRequest(
                logs = listOf(
                    LogLocationRequest.LogEntry(
                        action = when (statusId) {
                            "ACCEPT" -> "pickup_accept"
                            else -> "pickup_reject"
                        },
                        shipmentId = shipmentId,
                        latitude = latitude,
                        longitude = longitude
                    )
                )
            )
        )

        runCompletable(logLocationUseCase.execute().subscribeLogged())
    }

    private fun sendRejectScore(
        shipmentId: String,
        statusId: String
    ) {
        // Only the exact string REJECT schedules a score, so a call with ACCEPT does nothing here.
        if (statusId == "REJECT") {
            scoringUseCase.setParams(
                shipmentId,
                ScoreType.ACTION.code,
                ScoreValue.PICKUP_REJECT.code
            )
            runCompletable(scoringUseCase.execute().subscribeSingleLogged {})
        }
    }

    /**
     * This runs when a connection or timeout error leaves the outcome unknown, and it posts
     * NotificationHelper's data roaming notification.
     */
    private fun showSuccess() {
        context?.also {
            NotificationHelper.showDataRoamingNotification(it)
        }
    }

    private fun showFailure() {
        context?.also {
            NotificationHelper.showNotification(
                it,
                it.getString(R.string.pickup_offer_failed_response_title),
                it.getString(R.string.pickup_offer_failed_response_body_single)
            )
        }
    }

    /**
     * With a shipper hash, the title is fullName or the default customer label, and the body
     * formats the distance and fullName. Without one, the title is the default label and the body
     * is the address. isExpired is passed straight to BubbleNotifOfferReceiver.
     */
    private fun showOfferNotification(
        data: TaskPushNotification,
        isExpired: Boolean
    ) {
        context?.also {
            var name: String
            var desc: String
            if (data.hasShipperHash) {
                name = data.fullName ?: it.getString(R.string.label_cust_name_default)
                desc = it.getString(
                    R.string.pick_up_offer_notification_body,
                    data.distance.toString(),
                    data.fullName
                )
            } else {
                name = it.getString(R.string.label_cust_name_default)
                desc = data.address
            }
            BubbleNotifOfferReceiver.sendOfferNotification(
                name,
                desc,
                isExpired
            )
        }
    }

    // The subscription goes into a new container that is never disposed
    private fun runCompletable(composable: Disposable): Boolean {
        return CompositeDisposable().add(
            composable
        )
    }

    private fun openAppIfAvailable() {
        context?.also {
            // Alerts are rebroadcast only while the app is open, and the manager's list is copied
            // into a new ArrayList before sending.
            if (DeviceStateChecker.isAppOpen(it)) {
                PickUpAlertReceiver.send(ArrayList(PickUpAlertManager.instance.alerts))
            }
        }
    }
}
