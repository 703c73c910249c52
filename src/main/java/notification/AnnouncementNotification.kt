/*
 * A push notification that also carries an announcement id and can be sent through an Android
 * Parcel. writeToParcel writes title, body, clickAction, notifyId and announcementId in that
 * order, and the nested creator reads them back in the same order. CREATOR is marked @JvmField so
 * it appears as the static field that the Parcelable mechanism looks up.
 */
package notification

import android.os.Parcel
import android.os.Parcelable
import app.notification.PushNotification

class AnnouncementNotification(
    override val title: String,
    override val body: String,
    override val clickAction: String,
    override val notifyId: Int,
    val announcementId: Int
) : PushNotification(title, body, clickAction, notifyId) {
    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) {
        // The write order must match the read order in createFromParcel. Both the strings and the
        // ints share a type, so swapping two of them would silently mix up their values.
        parcel.writeString(title)
        parcel.writeString(body)
        parcel.writeString(clickAction)
        parcel.writeInt(notifyId)
        parcel.writeInt(announcementId)
    }

    class AnnouncementNotificationCreator : Parcelable.Creator<AnnouncementNotification> {
        override fun createFromParcel(parcel: Parcel): AnnouncementNotification {
            // readString()!! throws if a null string was stored. The non-null String constructor
            // parameters leave no other choice.
            return AnnouncementNotification(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<AnnouncementNotification?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AnnouncementNotification> = AnnouncementNotificationCreator()
    }
}
