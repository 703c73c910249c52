/*
 * Holds pending pickup push alerts and assorted notification and state fields in one process-wide
 * instance that other code reads and writes directly. addAlert keeps one alert per usable shipper
 * hash by dropping older matches before appending. removeAlertsById drops alerts matching by
 * shipment id or shipper hash. cancelNotification clears the system notifications of stored alerts
 * that share a hash, and leaves the list unchanged.
 */
package app.pickup2

import android.app.NotificationManager
import android.content.Context
import notification.AnnouncementNotification
import com.quavivik.services.driver.domain.payroll.entity.AdjustmentPushNotifModel
import com.quavivik.services.driver.domain.payroll.entity.BonusPushNotifModel
import com.quavivik.services.driver.domain.payroll.entity.PacketOnRadiusNotifModel
import com.quavivik.services.driver.domain.payroll.entity.PickupAutomaticNotifModel
import com.quavivik.services.driver.domain.payroll.entity.WithdrawalFreezeUnFreezeNotifModel
import com.quavivik.services.driver.domain.payroll.entity.WithdrawalPushNotifModel
import app.notification.ShipmentNotification
import app.notification.SimpleNotification
import app.notification.TaskNotification
import app.notification.TaskPushNotification
import app.task2.NotificationPayload

/**
 * The private constructor makes instance the only object of this class.
 */
class PickUpAlertManager private constructor() {
    val alerts: MutableList<TaskPushNotification> = ArrayList()

    var active: Boolean = false

    var pickupDetail: TaskNotification? = null
    var pickupPhase: ShipmentNotification? = null
    var pickupSource: SimpleNotification? = null
    var pickupConfig: AnnouncementNotification? = null

    var adjustmentNotif: AdjustmentPushNotifModel? = null
    var withdrawalNotif: WithdrawalPushNotifModel? = null
    var primaryPayload: NotificationPayload? = null
    var secondaryPayload: NotificationPayload? = null

    val bonusNotifs: MutableList<BonusPushNotifModel> = ArrayList()
    val freezeNotifs: MutableList<WithdrawalFreezeUnFreezeNotifModel> = ArrayList()
    val packetNotifs: MutableList<PacketOnRadiusNotifModel> = ArrayList()
    var pickupAutomaticNotif: PickupAutomaticNotifModel? = null

    var message: String? = null
    var pendingResult: Pair<String, Boolean>? = null
    var reference: String? = null
    var driverNote: String? = null
    var labelText: String? = null
    var currentAlert: TaskPushNotification? = null
    var soundMuted: Boolean? = null
    var confirmed: Boolean? = null
    var visible: Boolean? = null
    var dismissed: Boolean? = null
    var alertTimestamp: Long? = null

    fun addAlert(pickUpAlertModel: TaskPushNotification){
        // An alert with a known shipper hash replaces the older ones of the same hash
        if (!pickUpAlertModel.shipperHash.isNullOrEmpty() && pickUpAlertModel.shipperHash != "null"){
            alerts.removeAll { it.shipperHash == pickUpAlertModel.shipperHash }
        }
        // Example: adding A and then B, both with hash h1, leaves only B. Alerts whose hash is
        // null, empty or the text "null" are always appended, so those can repeat.
        alerts.add(pickUpAlertModel)
    }

    fun removeAlertsById(identifier: String) {
        // Either field may match, so one call removes alerts by shipment id or by shipper hash
        // alike.
        alerts.removeAll { alert ->
            alert.shipmentId == identifier || alert.shipperHash == identifier
        }
    }

    fun cancelNotification(context: Context, pickUpAlertModel: TaskPushNotification){
        // Without a usable hash nothing is cancelled, not even this alert's own notification.
        if (pickUpAlertModel.shipperHash.isNullOrEmpty() || pickUpAlertModel.shipperHash == "null") {
            return
        }
        // Only stored alerts are matched, so the alert passed in is cancelled just when it or one
        // sharing its hash is in the list.
        val list = alerts.filter {
            it.shipperHash == pickUpAlertModel.shipperHash
        }
        val notifManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        list.forEach {
            notifManager.cancel(it.notifyId)
        }
    }

    companion object {
        @JvmStatic
        val instance = PickUpAlertManager()
    }
}
