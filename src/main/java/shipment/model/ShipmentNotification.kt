/*
 * A shipment push notification that can travel in a Parcel. writeToParcel and createFromParcel
 * must keep the same field order. Booleans are written as ints, and each nullable Long is preceded
 * by an int flag: 0 for null, 1 for present.
 */
package shipment.model

class ShipmentNotification(
    override val title: kotlin.String,
    override val body: kotlin.String,
    override val clickAction: kotlin.String,
    override val notifyId: kotlin.Int,
    val shipmentId: kotlin.String,
    val success: kotlin.Boolean,
    val selfAssign: kotlin.Boolean,
    val courierId: kotlin.Long?,
    private val createdBy: kotlin.Long?
) : app.notification.PushNotification(title, body, clickAction, notifyId), android.os.Parcelable {

    override fun writeToParcel(parcel: android.os.Parcel, flags: kotlin.Int) {
        parcel.writeString(title)
        parcel.writeString(body)
        parcel.writeString(clickAction)
        parcel.writeInt(notifyId)
        parcel.writeString(shipmentId)
        parcel.writeInt(if (success) 1 else 0)
        parcel.writeInt(if (selfAssign) 1 else 0)
        // For courierId 42 this writes 1 then 42; for null it writes only 0, and the reader then
        // skips readLong.
        if (courierId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(courierId)
        }
        if (createdBy == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(createdBy)
        }
    }

    companion object CREATOR : android.os.Parcelable.Creator<ShipmentNotification> {
        override fun createFromParcel(parcel: android.os.Parcel): ShipmentNotification {
            return ShipmentNotification(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readLong()
            )
        }

        /**
         * Returns a null-filled array of the requested size, as the Creator contract requires for
         * arrays.
         */
        override fun newArray(size: kotlin.Int): kotlin.Array<ShipmentNotification?> {
            return arrayOfNulls(size)
        }
    }

}
