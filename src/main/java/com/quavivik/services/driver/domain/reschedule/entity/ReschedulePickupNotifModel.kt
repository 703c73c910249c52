package com.quavivik.services.driver.domain.reschedule.entity

import kotlinx.parcelize.Parcelize
import app.notification.PushNotification

/**
 * A "quavivik://pickup/reschedule" push: the outcome of a pickup reschedule, with the fields the
 * push carries (shipment_id, success, self_assign, courier_id, created_by).
 */
@Parcelize
class ReschedulePickupNotifModel(
    override val title: String,
    override val body: String,
    override val clickAction: String,
    override val notifyId: Int = 0,
    val shipmentId: String,
    val success: Boolean,
    val selfAssign: Boolean,
    val courierId: Long?,
    val createdBy: Long?
) : PushNotification(title, body, clickAction, notifyId)
