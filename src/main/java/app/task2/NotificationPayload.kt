/*
 * Parcelable push notification. writeToParcel stores title, body, clickAction and notifyId, and
 * NotificationCreator reads them back in that same order to rebuild the payload. Android's
 * Parcelable machinery finds the creator through the CREATOR field.
 */
package app.task2

import android.os.Parcel
import android.os.Parcelable
import app.notification.PushNotification

/**
 * Keeps its own copies of the fields and overrides the parent properties to return them.
 */
class NotificationPayload(
    override val title: String,
    override val body: String,
    override val clickAction: String,
    override val notifyId: Int
) : PushNotification(title, body, clickAction, notifyId) {

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(title)
        writeString(body)
        writeString(clickAction)
        writeInt(notifyId)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<NotificationPayload> = NotificationCreator()

    }

    class NotificationCreator : Parcelable.Creator<NotificationPayload> {

        /**
         * Reads must mirror the write order, three strings then an int; the !! assertions throw if
         * a string slot reads back as null.
         */
        override fun createFromParcel(parcel: Parcel): NotificationPayload = with(parcel) {
            NotificationPayload(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt()
            )
        }

        /**
         * Supplies the typed array Parcelable needs for arrays of this class; every slot starts as
         * null.
         */
        override fun newArray(size: Int): Array<NotificationPayload?> {
            return arrayOfNulls(size)
        }

    }

}
