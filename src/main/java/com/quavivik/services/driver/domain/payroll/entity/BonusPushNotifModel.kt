/*
 * Extends PushNotification with a bonusId so that a bonus notification can be passed between
 * components as a Parcel. The three strings are written first, then notifyId and bonusId, and the
 * parcel constructor reads them back in that order.
 */
package com.quavivik.services.driver.domain.payroll.entity

import android.os.Parcel
import android.os.Parcelable
import app.notification.PushNotification

class BonusPushNotifModel(
    override val title: String,
    override val body: String,
    override val clickAction: String,
    override val notifyId: Int = 0,
    val bonusId: Int = 0
) : PushNotification(title, body, clickAction, notifyId) {
    /**
     * A null title, body or clickAction in the parcel makes this constructor throw rather than
     * build a model.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(body)
        parcel.writeString(clickAction)
        parcel.writeInt(notifyId)
        parcel.writeInt(bonusId)
    }

    companion object CREATOR : Parcelable.Creator<BonusPushNotifModel> {
        override fun createFromParcel(parcel: Parcel): BonusPushNotifModel {
            return BonusPushNotifModel(parcel)
        }

        override fun newArray(size: Int): Array<BonusPushNotifModel?> {
            return arrayOfNulls(size)
        }
    }
}
