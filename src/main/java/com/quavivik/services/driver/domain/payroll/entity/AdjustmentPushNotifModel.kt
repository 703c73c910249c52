/*
 * Describes a push notification about an adjustment: the title, body, click action and notify id,
 * which are all passed up to PushNotification, plus an announcement id. It writes its five values
 * to a Parcel in a fixed order. CREATOR reads them back by position into the constructor, so both
 * sides must change together.
 */
package com.quavivik.services.driver.domain.payroll.entity

import android.os.Parcel
import android.os.Parcelable
import app.notification.PushNotification

class AdjustmentPushNotifModel(
    override val title: String,
    override val body: String,
    override val clickAction: String,
    override val notifyId: Int = 0,
    val announcementId: Int = 0
) : PushNotification(
    title = title,
    body = body,
    clickAction = clickAction,
    notifyId = notifyId
) {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(title)
            writeString(body)
            writeString(clickAction)
            writeInt(notifyId)
            writeInt(announcementId)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AdjustmentPushNotifModel> = object : Parcelable.Creator<AdjustmentPushNotifModel> {
            override fun createFromParcel(parcel: Parcel): AdjustmentPushNotifModel {
                // The arguments are positional and follow the writeToParcel order: three strings,
                // then notifyId, then announcementId. Swapping the two ints would silently
                // exchange their values, since both are plain Ints.
                return AdjustmentPushNotifModel(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<AdjustmentPushNotifModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
