/*
 * Push notification model for a withdrawal event that adds a withdrawal id to the base
 * PushNotification fields and makes the set parcelable through a matching writeToParcel and
 * CREATOR pair.
 */
package com.quavivik.services.driver.domain.payroll.entity

import android.os.Parcel
import android.os.Parcelable
import app.notification.PushNotification

class WithdrawalPushNotifModel(
    override val title: String,
    override val body: String,
    override val clickAction: String,
    override val notifyId: Int = 0,
    val withdrawalId: Int = 0
) : PushNotification(title, body, clickAction, notifyId) {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<WithdrawalPushNotifModel> {
            override fun createFromParcel(parcel: Parcel) = WithdrawalPushNotifModel(
                title = parcel.readString()!!,
                body = parcel.readString()!!,
                clickAction = parcel.readString()!!,
                notifyId = parcel.readInt(),
                withdrawalId = parcel.readInt()
            )

            override fun newArray(size: Int): Array<WithdrawalPushNotifModel?> = arrayOfNulls(size)
        }
    }

    /**
     * Field order here is the parcel format: three strings, then notifyId and withdrawalId.
     * createFromParcel must read in this order, so any new field must be appended on both sides.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(body)
        parcel.writeString(clickAction)
        parcel.writeInt(notifyId)
        parcel.writeInt(withdrawalId)
    }
}
