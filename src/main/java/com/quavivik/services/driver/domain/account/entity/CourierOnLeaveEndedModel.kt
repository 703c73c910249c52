/*
 * A parcelable push notification for when a courier's leave ends, passing its fields to
 * PushNotification; notifyId defaults to 0.
 */
package com.quavivik.services.driver.domain.account.entity

import kotlinx.parcelize.Parcelize
import app.notification.PushNotification

@Parcelize
class CourierOnLeaveEndedModel(
    override val title: String,
    override val body: String,
    override val clickAction: String,
    override val notifyId: Int = 0,
) : PushNotification(
    title = title,
    body = body,
    clickAction = clickAction,
    notifyId = notifyId
)
