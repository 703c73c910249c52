/*
 * Minimal push notification holding only the four base fields. It implements Parcelable by writing
 * title, body, clickAction and notifyId, and SimpleNotificationCreator reads them back in that
 * order.
 */
package app.notification

import android.os.Parcel
import android.os.Parcelable

class SimpleNotification(
    override val title: String,
    override val body: String,
    override val clickAction: String,
    override val notifyId: Int
) : PushNotification(title, body, clickAction, notifyId) {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(body)
        parcel.writeString(clickAction)
        parcel.writeInt(notifyId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SimpleNotification> = SimpleNotificationCreator()
    }

    class SimpleNotificationCreator : Parcelable.Creator<SimpleNotification> {
        override fun createFromParcel(parcel: Parcel): SimpleNotification {
            // Arguments are positional, so their order must match both the constructor parameters
            // and the write order. The !! calls throw if a string comes back null.
            return SimpleNotification(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<SimpleNotification?> {
            return arrayOfNulls(size)
        }
    }
}
