/*
 * Push notification for a shipment queue that implements Parcelable by hand. writeToParcel and
 * QueueNotificationCreator.createFromParcel must handle the same fields in the same order, because
 * a Parcel is read back strictly in sequence. Each nullable id is written as an int flag, 0 for
 * null or 1 followed by the long, so the reader knows whether a long value follows.
 */
package app.notification

import android.os.Parcel
import android.os.Parcelable

class QueueNotification(
    override val title: String,
    override val body: String,
    override val clickAction: String,
    override val notifyId: Int,
    private val shipmentId: String,
    private val courierId: Long?,
    private val customerId: Long?,
    private val totalQueue: Int
) : PushNotification(title, body, clickAction, notifyId) {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(body)
        parcel.writeString(clickAction)
        parcel.writeInt(notifyId)
        parcel.writeString(shipmentId)
        // Example: a courierId of 42 writes 1 and then 42, while null writes only 0, which keeps
        // the later reads aligned.
        when {
            courierId == null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                parcel.writeLong(courierId)
            }
        }
        when {
            customerId == null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                parcel.writeLong(customerId)
            }
        }
        parcel.writeInt(totalQueue)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QueueNotification> = QueueNotificationCreator()
    }

    class QueueNotificationCreator : Parcelable.Creator<QueueNotification> {
        override fun createFromParcel(parcel: Parcel): QueueNotification {
            return QueueNotification(
                title = parcel.readString()!!,
                body = parcel.readString()!!,
                clickAction = parcel.readString()!!,
                notifyId = parcel.readInt(),
                shipmentId = parcel.readString()!!,
                courierId = when (parcel.readInt()) {
                    0 -> null
                    else -> parcel.readLong()
                },
                customerId = when (parcel.readInt()) {
                    0 -> null
                    else -> parcel.readLong()
                },
                totalQueue = parcel.readInt()
            )
        }

        /**
         * Returns an array of the requested size filled with nulls, as Parcelable.Creator requires
         * for typed arrays.
         */
        override fun newArray(size: Int): Array<QueueNotification?> {
            return arrayOfNulls(size)
        }
    }
}
