/*
 * Push notification model for a withdrawal freeze or unfreeze event that adds withdrawal and
 * announcement ids to the base PushNotification fields and makes the whole set parcelable.
 * Serialization writes three strings and then three ints, and CREATOR reads them back in that same
 * sequence, so the two must change together.
 */
package com.quavivik.services.driver.domain.payroll.entity

import android.os.Parcel
import android.os.Parcelable
import app.notification.PushNotification

class WithdrawalFreezeUnFreezeNotifModel(
    override val title: String,
    override val body: String,
    override val clickAction: String,
    override val notifyId: Int = 0,
    val withdrawalId: Int = 0,
    val announcementId: Int = 0
) : PushNotification(title, body, clickAction, notifyId) {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<WithdrawalFreezeUnFreezeNotifModel> {
            // The !! assertions rely on writeToParcel having written a non-null title, body and
            // clickAction; a parcel holding a null in any of those slots throws a
            // NullPointerException here.
            override fun createFromParcel(parcel: Parcel) = WithdrawalFreezeUnFreezeNotifModel(
                title = parcel.readString()!!,
                body = parcel.readString()!!,
                clickAction = parcel.readString()!!,
                notifyId = parcel.readInt(),
                withdrawalId = parcel.readInt(),
                announcementId = parcel.readInt()
            )

            override fun newArray(size: Int): Array<WithdrawalFreezeUnFreezeNotifModel?>
                    = arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(body)
        parcel.writeString(clickAction)
        parcel.writeInt(notifyId)
        parcel.writeInt(withdrawalId)
        parcel.writeInt(announcementId)
    }
}
