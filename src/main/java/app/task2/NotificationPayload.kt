package app.task2

import android.os.Parcel
import android.os.Parcelable
import app.notification.PushNotification

/**
 * Keeps its own copies of the fields and overrides the parent getters to return them.
 */
class NotificationPayload(
    private val title: String,
    private val body: String,
    private val clickAction: String,
    private val notifyId: Int
) : PushNotification(title, body, clickAction, notifyId) {

    override fun getTitle(): String {
        return title
    }

    override fun getBody(): String {
        return body
    }

    override fun getClickAction(): String {
        return clickAction
    }

    override fun getNotifyId(): Int {
        return notifyId
    }

    /**
     * Write order is title, body, clickAction, notifyId. createFromParcel must read in the same
     * order.
     */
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
         * The !! throws if a null string was written. The constructor takes only non-null strings,
         * so its own writes never are.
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
         * The array comes back filled with nulls, ready to be populated.
         */
        override fun newArray(size: Int): Array<NotificationPayload?> {
            return arrayOfNulls(size)
        }

    }

}
