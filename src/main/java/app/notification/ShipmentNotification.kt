/*
 * Push notification for a shipment that implements Parcelable by hand. writeToParcel writes eleven
 * fields, and ShipmentNotificationCreator reads them back in the same order. isPinalty is the only
 * field that can change after construction, through setPinalty, and its current value is what gets
 * written. notifyId and createdAt default to 0 when not given.
 */
package app.notification

import android.os.Parcel
import android.os.Parcelable

class ShipmentNotification(
    override val title: String,
    override val body: String,
    override val clickAction: String,
    override val notifyId: Int = 0,
    val eventTime: Int,
    val taskId: Long,
    val shipmentId: String,
    val groupId: String,
    private val shipmentType: String,
    private var isPinalty: Boolean = false,
    private var createdAt: Long = 0
) : PushNotification(title, body, clickAction, notifyId) {

    /**
     * The change to isPinalty is carried into the next writeToParcel, so a copy rebuilt from that
     * parcel keeps the flag.
     */
    fun setPinalty(value: Boolean) {
        isPinalty = value
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(body)
        parcel.writeString(clickAction)
        parcel.writeInt(notifyId)
        parcel.writeInt(eventTime)
        parcel.writeLong(taskId)
        parcel.writeString(shipmentId)
        parcel.writeString(groupId)
        parcel.writeString(shipmentType)
        // Parcel has no boolean write here, so the flag goes out as an int, 1 or 0, and the reader
        // treats any non-zero value as true.
        parcel.writeInt((if (isPinalty) 1 else 0))
        parcel.writeLong(createdAt)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShipmentNotification> = ShipmentNotificationCreator()
    }

    class ShipmentNotificationCreator : Parcelable.Creator<ShipmentNotification> {
        override fun createFromParcel(parcel: Parcel): ShipmentNotification {
            return ShipmentNotification(
                title = parcel.readString()!!,
                body = parcel.readString()!!,
                clickAction = parcel.readString()!!,
                notifyId = parcel.readInt(),
                eventTime = parcel.readInt(),
                taskId = parcel.readLong(),
                shipmentId = parcel.readString()!!,
                groupId = parcel.readString()!!,
                shipmentType = parcel.readString()!!,
                isPinalty = parcel.readInt() != 0,
                createdAt = parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<ShipmentNotification?> {
            return arrayOfNulls(size)
        }
    }
}
