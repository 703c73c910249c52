/*
 * Turns an incoming Firebase push message into one of many typed notification models, chosen by
 * the click_action entry of its data map. Every branch shares the title, body, click action and a
 * random notification id. Branch-specific keys are read from the same map and parsed into numbers
 * or booleans, and most absent keys get defaults. Assigned or offered pickups and all
 * transfer-task actions are built by two private extension helpers on RemoteMessage, and any
 * unlisted click action falls back to a plain PushNotification.
 */
package app.mapper

import app.mapping.AbstractMapper
import app.notification.ShipmentNotification as AlertNotification
import app.notification.PushNotification
import app.notification.QueueNotification
import app.notification.ServiceType
import app.notification.SimpleNotification
import app.notification.TaskNotification
import app.notification.TaskPushNotification
import app.task2.NotificationPayload
import app.util2.DateUtil
import app.util2.TimeConstants
import com.google.firebase.messaging.RemoteMessage
import com.quavivik.services.driver.domain.account.entity.CourierOnLeaveEndedModel
import com.quavivik.services.driver.domain.account.entity.CourierOnLeaveStartedModel
import com.quavivik.services.driver.domain.payroll.entity.AdjustmentPushNotifModel
import com.quavivik.services.driver.domain.payroll.entity.BonusPushNotifModel
import com.quavivik.services.driver.domain.payroll.entity.PacketOnRadiusNotifModel
import com.quavivik.services.driver.domain.payroll.entity.PickupAutomaticNotifModel
import com.quavivik.services.driver.domain.payroll.entity.WithdrawalFreezeUnFreezeNotifModel
import com.quavivik.services.driver.domain.payroll.entity.WithdrawalPushNotifModel
import com.quavivik.services.driver.domain.task.entity.TaskStatus
import com.quavivik.services.driver.domain.task.entity.TaskType
import com.quavivik.services.driver.domain.task.entity.TransferTaskNotificationModel
import notification.AnnouncementNotification
import shipment.model.ShipmentNotification
import java.util.concurrent.TimeUnit
import kotlin.random.Random

/**
 * Holds no state: each result depends only on the message passed in, the random id and, in some
 * branches, the device clock.
 */
object NotificationMapper : AbstractMapper<RemoteMessage, PushNotification>() {
	override fun mapItem(remoteMessage: RemoteMessage): PushNotification {
        // A missing title, body or click_action becomes an empty string; an empty click action
        // matches no branch and ends in the plain PushNotification fallback.
        val clickAction = remoteMessage.data["click_action"] ?: ""
        val title = remoteMessage.data["title"] ?: ""
        val body = remoteMessage.data["body"] ?: ""
        // The id is drawn from 0 to 99999, since the upper bound is excluded. Ids are not tracked,
        // so two notifications can draw the same value.
        val notifyId = Random.nextInt(100000)

        // The click action is matched exactly, case included. Several actions share one branch,
        // and each branch keeps clickAction so the receiver can still tell them apart.
        return when (clickAction) {
            "quavivik://pickup/expired" -> SimpleNotification(
                    title = title,
                    body = body,
                    clickAction = clickAction,
                    notifyId = notifyId)

            "quavivik://pickup/reschedule" -> {
                val shipmentId = remoteMessage.data["shipment_id"] ?: ""
                // success and self_assign default to true when absent. When present, only the text
                // "true" in any letter case gives true, and any other text gives false.
                val success = remoteMessage.data["success"]?.toBoolean() ?: true
                val selfAssign = remoteMessage.data["self_assign"]?.toBoolean() ?: true
                // courier_id and created_by stay null when absent, but a present non-numeric value
                // makes toLong throw NumberFormatException and stops the whole mapping.
                val courierId = remoteMessage.data["courier_id"]?.toLong()
                val createdBy = remoteMessage.data["created_by"]?.toLong()

                ShipmentNotification(
                        title = title,
                        body = body,
                        clickAction = clickAction,
                        notifyId = notifyId,
                        shipmentId = shipmentId,
                        success = success,
                        selfAssign = selfAssign,
                        courierId = courierId,
                        createdBy = createdBy)
            }

            "quavivik://pickup/cancelled" -> {
                // task_id is nullable here, and the status is fixed to CSTCNC for every
                // cancelled-pickup message.
                val taskId = remoteMessage.data["task_id"]?.toLong()
                TaskNotification(
                    title = title,
                    body = body,
                    clickAction = clickAction,
                    notifyId = notifyId,
                    taskId = taskId,
                    status = TaskStatus.CSTCNC)
            }
            "quavivik://pickup/onleave-ended" -> CourierOnLeaveEndedModel(
                    title = title,
                    body = body,
                    clickAction = clickAction,
                    notifyId = notifyId
            )

            "quavivik://announcement/score" -> {
                // announcement_id defaults to 0 when absent; a non-numeric value throws
                // NumberFormatException.
                val announcementId = remoteMessage.data["announcement_id"]?.toInt() ?: 0
                AnnouncementNotification(
                    title = title,
                    body = body,
                    clickAction = clickAction,
                    notifyId = notifyId,
                    announcementId = announcementId
                )
            }
            "quavivik://withdrawal/freeze", "quavivik://withdrawal/unfreeze" -> {
                // Freeze and unfreeze share one model, and both ids default to 0 when absent.
                val withdrawalId = remoteMessage.data["withdrawal_id"]?.toInt() ?: 0
                val announcementId = remoteMessage.data["announcement_id"]?.toInt() ?: 0
                WithdrawalFreezeUnFreezeNotifModel(
                    title = title,
                    body = body,
                    clickAction = clickAction,
                    notifyId = notifyId,
                    withdrawalId = withdrawalId,
                    announcementId = announcementId
                )
            }

            "quavivik://pickup/onleave-started" -> CourierOnLeaveStartedModel(
                title = title,
                body = body,
                clickAction = clickAction,
                notifyId = notifyId)
            "quavivik://withdrawal/completed", "quavivik://withdrawal/failed" -> {
                // withdrawal_id defaults to 0; completed and failed messages are told apart only
                // by clickAction.
                val withdrawalId = remoteMessage.data["withdrawal_id"]?.toInt() ?: 0
                WithdrawalPushNotifModel(
                    title = title,
                    body = body,
                    clickAction = clickAction,
                    notifyId = notifyId,
                    withdrawalId = withdrawalId
                )
            }

            "quavivik://pickup/automatic" -> PickupAutomaticNotifModel(
                    title = title,
                    body = body,
                    clickAction = clickAction,
                    notifyId = notifyId

            )

            "quavivik://pickup/freeze", "quavivik://pickup/unfreeze" -> NotificationPayload(
                    title = title,
                    body = body,
                    clickAction = clickAction,
                    notifyId = notifyId)

            "quavivik://pickup/force_cancel" -> {
                val taskId = remoteMessage.data["task_id"]?.toLong()
                // The status depends only on whether the title is empty: an empty title maps to
                // BKD, and a non-empty one such as "Cancelled" maps to CRRNFD.
                val status = if (title.isEmpty()) TaskStatus.BKD else TaskStatus.CRRNFD
                // shipment_id stays null when absent, unlike the reschedule and queue branches,
                // which default it to an empty string.
                val shipmentId = remoteMessage.data["shipment_id"]

                TaskNotification(
                    title = title,
                    body = body,
                    clickAction = clickAction,
                    notifyId = notifyId,
                    taskId = taskId,
                    status = status,
                    shipmentId = shipmentId
                )
            }


            "quavivik://pickup/nearby" -> PacketOnRadiusNotifModel(
                    title = title,
                    body = body,
                    clickAction = clickAction,
                    notifyId = notifyId
            )

            "quavivik://pickup/assigned", "quavivik://pickup/offer" -> remoteMessage.taskPushNotification(
                    title = title,
                    description = body,
                    destination = clickAction,
                    id = notifyId)

            "quavivik://transfer-task/delivery/request",
            "quavivik://transfer-task/delivery/accept",
            "quavivik://transfer-task/delivery/cancel",
            "quavivik://transfer-task/cancel",
            "quavivik://transfer-task/delivery/reject",
            "quavivik://transfer-task/pickup/request",
            "quavivik://transfer-task/pickup/accept",
            "quavivik://transfer-task/pickup/cancel",
            "quavivik://transfer-task/pickup/reject",
            "quavivik://transfer-task/delivery/ignore",
            "quavivik://transfer-task/pickup/ignore" -> {
                // All eleven transfer-task actions share one model; the actor and transfer type
                // are resolved from the data map inside the helper.
                remoteMessage.transferTaskNotification(
                    title = title,
                    description = body,
                    destination = clickAction,
                    id = notifyId
                )
            }

            "quavivik://announcement/adjustment" -> {
                // Handles announcement_id the same way as the score branch: an absent key gives 0.
                val announcementId = remoteMessage.data["announcement_id"]?.toInt() ?: 0
                AdjustmentPushNotifModel(
                    title = title,
                    body = body,
                    clickAction = clickAction,
                    notifyId = notifyId,
                    announcementId = announcementId
                )
            }

            "quavivik://payroll/bonus" -> {
                // bonus_id defaults to 0 when absent; a non-numeric value throws
                // NumberFormatException.
                val bonusId = remoteMessage.data["bonus_id"]?.toInt() ?: 0
                BonusPushNotifModel(
                    title = title,
                    body = body,
                    clickAction = clickAction,
                    notifyId = notifyId,
                    bonusId = bonusId
                )
            }

            "quavivik://pickup/alert" -> {
                // event_time is required. A missing key throws NullPointerException from !!, and a
                // non-integer value throws NumberFormatException, so an alert without it fails to
                // map.
                val eventTime = remoteMessage.data["event_time"]!!.toInt()
                // Unlike the cancel branches, a missing task_id becomes 0L here rather than null.
                val taskId = remoteMessage.data["task_id"]?.toLong() ?: 0L
                val shipmentId = remoteMessage.data["shipment_id"] ?: ""
                val groupId = remoteMessage.data["group_id"] ?: ""
                val shipmentType = remoteMessage.data["shipment_type"] ?: ""

                // createdAt is the device time when the message is mapped, not a value carried in
                // the message.
                AlertNotification(
                        title = title,
                        body = body,
                        clickAction = clickAction,
                        notifyId = notifyId,
                        eventTime = eventTime,
                        taskId = taskId,
                        shipmentId = shipmentId,
                        groupId = groupId,
                        shipmentType = shipmentType,
                        createdAt = System.currentTimeMillis()
                )
            }

            "quavivik://pickup/queue" -> {
                val shipmentId = remoteMessage.data["shipment_id"] ?: ""
                val courierId = remoteMessage.data["courier_id"]?.toLong()
                val customerId = remoteMessage.data["customer_id"]?.toLong()
                // total_queue defaults to 0 when absent, while the courier and customer ids stay
                // null.
                val totalQueue = remoteMessage.data["total_queue"]?.toInt() ?: 0

                QueueNotification(
                        title = title,
                        body = body,
                        clickAction = clickAction,
                        notifyId = notifyId,
                        shipmentId = shipmentId,
                        courierId = courierId,
                        customerId = customerId,
                        totalQueue = totalQueue)
            }

            else -> PushNotification(
                    title = title,
                    body = body,
                    clickAction = clickAction,
                    notifyId = notifyId)
        }
    }

    /**
     * Builds the transfer-task model. The actor is the first enum entry whose value equals
     * data["actor"], or REQUESTER if none does. The transfer type is the first TaskType whose
     * piority equals data["transfer_type"], or PICK_UP if none does. task_group_id stays null when
     * absent.
     */
    private fun RemoteMessage.transferTaskNotification(title: String, description: String, destination: String, id: Int): TransferTaskNotificationModel {
        val taskGroupId = this.data["task_group_id"]?.toLong()
        val actor = TransferTaskNotificationModel.Actor.values().firstOrNull { it.value == this.data["actor"] }
            ?: TransferTaskNotificationModel.Actor.REQUESTER
        val type = TaskType.values().firstOrNull { it.piority == this.data["transfer_type"] } ?: TaskType.PICK_UP

        return TransferTaskNotificationModel(
            title = title,
            body = description,
            clickAction = destination,
            notifyId = id,
            taskGroupId = taskGroupId,
            actor = actor,
            transferType = type
        )
    }

    /**
     * Builds the model for assigned and offered pickups from the data map, collecting location,
     * price, shipment and expiry details. The expiry becomes a countdown in seconds measured from
     * the message's send time, with a fixed fallback when no expiry can be read.
     */
    private fun RemoteMessage.taskPushNotification(title: String, description: String, destination: String, id: Int): TaskPushNotification {
        val expiredAt = this.data["expired_at"] ?: ""
        // An absent or empty expired_at skips parsing and gives null. The parser's result is
        // nullable as well, and both null cases lead to the fallback below.
        val taskExpiredDate = if (expiredAt.isNotEmpty()) {
            DateUtil.instance.parseIsoDateOrNull(expiredAt)
        } else {
            null
        }
        // Seconds between the message's send time and the task's expiry
        val timeOffsetSeconds = if (taskExpiredDate != null) {
            val expiredTime = taskExpiredDate.time
            // Both values are epoch milliseconds, and sentTime is when the message was sent.
            // Example: an expiry of 10:05:00 and a send time of 10:04:30 give 30000 ms, which is
            // 30 s. An expiry already past at send time gives a negative value.
            val diff = expiredTime - this.sentTime
            // The conversion drops the remainder, so 1,999 ms becomes 1 s.
            TimeUnit.MILLISECONDS.toSeconds(diff)
        } else {
            null
        }

        // Reads the device clock at mapping time and stores it as systemTimeMillis. It differs
        // from sentTime by the delivery delay and any clock skew.
        val createdTime = System.currentTimeMillis()
        // Missing coordinates become 0.0, while present non-numeric ones throw
        // NumberFormatException.
        val latitude = this.data["latitude"]?.toDouble() ?: 0.0
        val longitude = this.data["longitude"]?.toDouble() ?: 0.0

        // An unknown or missing event falls back to PICK_UP.
        val event = ServiceType.values().firstOrNull { it.value == this.data["event"] } ?: ServiceType.PICK_UP
        val fullName = this.data["fullname"]

        val totalPrice = this.data["total_price"]?.toDouble()

        val taskId = this.data["task_id"]?.toLong()

        val shipmentId = this.data["shipment_id"] ?: ""

        val shipmentType = this.data["shipment_type"] ?: ""

        val address = this.data["address"] ?: ""

        // Falls back to TimeConstants.TIMEOUT_SECONDS only when no expiry date was obtained; a
        // negative computed offset is kept as it is.
        val expiredSecondDefVal = timeOffsetSeconds ?: TimeConstants.TIMEOUT_SECONDS

        // Calling toString on the nullable value turns a missing time_limit into the text "null"
        // rather than an empty string. distance below behaves the same way.
        val timeLimit = this.data["time_limit"].toString()

        val productTypes = this.data["product_types"] ?: ""

        val distance = this.data["distance"].toString()

        val shipperHash = this.data["shipper_hash"]

        // total_package defaults to 1, not 0, when absent.
        val packages = this.data["total_package"]?.toInt() ?: 1

        val note = this.data["note"]
        // note and weight stay null when absent.
        val weight = this.data["weight"]?.toDouble()
        // expiredAt receives the raw expired_at text rather than the parsed date, and it is null
        // when the key is absent.
        return TaskPushNotification(
                title = title,
                body = description,
                clickAction = destination,
                notifyId = id,
                systemTimeMillis = createdTime,
                latitude = latitude,
                longitude = longitude,
                event = event,
                fullName = fullName,
                totalPrice = totalPrice,
                taskId = taskId,
                shipmentId = shipmentId,
                shipmentType = shipmentType,
                address = address,
                expiredAt = this.data["expired_at"],
                expiredSecond = expiredSecondDefVal,
                timeLimit = timeLimit,
                productTypes = productTypes,
                distance = distance,
                shipperHash = shipperHash,
                totalPackage = packages,
                note = note,
                weight = weight)
    }

}
