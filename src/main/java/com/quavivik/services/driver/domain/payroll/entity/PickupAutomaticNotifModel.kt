/*
 * Parcelable notification whose title, body, click action and id are passed straight to the
 * PushNotification constructor; notifyId defaults to 0.
 */
package com.quavivik.services.driver.domain.payroll.entity

import kotlinx.parcelize.Parcelize
import app.notification.PushNotification

@Parcelize
class PickupAutomaticNotifModel(
    override val title: String,
    override val body: String,
    override val clickAction: String,
    override val notifyId: Int = 0
) : PushNotification(title, body, clickAction, notifyId)
