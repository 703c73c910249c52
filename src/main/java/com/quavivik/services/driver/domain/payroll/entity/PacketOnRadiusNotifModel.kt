package com.quavivik.services.driver.domain.payroll.entity

import kotlinx.parcelize.Parcelize
import app.notification.PushNotification

/**
 * A "quavivik://pickup/nearby" push: packets near the courier. Fields pass straight to
 * PushNotification, as in PickupAutomaticNotifModel.
 */
@Parcelize
class PacketOnRadiusNotifModel(
    override val title: String,
    override val body: String,
    override val clickAction: String,
    override val notifyId: Int = 0
) : PushNotification(title, body, clickAction, notifyId)
