/*
 * Holds one shipment task shown in a nearby list, with predicates that classify it by task type,
 * product type, entity type or ID prefix, and a hand-written Parcelable implementation. The parcel
 * carries no field names, so writeToParcel and NearbyShipmentCreator.createFromParcel must keep
 * the same field order. Each nullable double and the bundle list are preceded by an Int flag, 0
 * for null and 1 for present. Enums are written as their names and rebuilt with valueOf.
 */
package app.nearby

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import com.quavivik.services.driver.domain.task.entity.EntityType
import com.quavivik.services.driver.domain.task.entity.ProductType
import com.quavivik.services.driver.domain.task.entity.TaskBundleShipment
import com.quavivik.services.driver.domain.task.entity.TaskStatus
import com.quavivik.services.driver.domain.task.entity.TaskType

data class NearbyShipment(
    val taskType: TaskType,
    val shipmentId: String,
    val groupId: String,
    val statusId: TaskStatus,
    val shipmentType: EntityType,
    val productType: ProductType,
    val createdAt: String,
    val distance: String?,
    val fullName: String?,
    val address: String?,
    val phoneNumber: String?,
    val longitude: Double?,
    val latitude: Double?,
    val note: String?,
    val quantity: Int,
    val weight: Double?,
    val shipmentList: List<TaskBundleShipment>?,
    val actualDistance: String?
): Parcelable {
    /**
     * take(prefix) returns the first two characters, or the whole ID when it is shorter, so an ID
     * of just "B" does not match.
     */
    fun hasB1Prefix() = (shipmentId.take(prefix) == "B1")

    fun isPickupGroup() = taskType == TaskType.PICKUP_GROUP

    fun isDelivery() = taskType == TaskType.DELIVERY

    fun isOnePackDelivery() = (taskType == TaskType.DELIVERY) && (productType == ProductType.ONEPACK)

    fun isDocupack() = (productType == ProductType.DOCUPACK)

    fun isIndopaket(): Boolean = shipmentType == EntityType.INDOPAKET

    fun isJagopack(): Boolean = productType == ProductType.JAGOPACK

    fun isLandpack(): Boolean = productType == ProductType.LANDPACK

    /**
     * True for IDs starting with "B1", "T1" or "TKLP". The last is checked with startsWith because
     * it is four characters long, not two.
     */
    fun isSpecialShipment() = (hasB1Prefix() || hasTransitPrefix())

    fun isOtopack150(): Boolean = productType == ProductType.OTOPACK150

    fun isOtopack250(): Boolean = productType == ProductType.OTOPACK250

    fun isPickUp(): Boolean = taskType == TaskType.PICK_UP

    fun isOnePackPickUp(): Boolean = (taskType == TaskType.PICK_UP) && (productType == ProductType.ONEPACK)

    fun isSdpack() = (productType == ProductType.SDPACK)

    fun isPickUpFavorite() = shipmentType == EntityType.PICK_UP_FAVORITE

    fun hasTransitPrefix() = (shipmentId.take(prefix) == "T1" || shipmentId.startsWith("TKLP"))

    /**
     * Each coordinate falls back to 0.0 on its own, so a shipment with only latitude 1.5 yields
     * LatLng(1.5, 0.0).
     */
    fun toLatLng(): LatLng {
        return LatLng(
            latitude ?: defaultLatLng,
            longitude ?: defaultLatLng
        )
    }

    fun isBigpack() = productType == ProductType.BIGPACK

    fun isBosspack() = productType == ProductType.BOSSPACK

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each write here must match a read in createFromParcel at the same position, so adding or
     * reordering a field means changing both methods.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.taskType.name)
        parcel.writeString(this.shipmentId)
        parcel.writeString(this.groupId)
        parcel.writeString(this.statusId.name)
        parcel.writeString(this.shipmentType.name)
        parcel.writeString(this.productType.name)
        parcel.writeString(this.createdAt)
        parcel.writeString(this.distance)
        parcel.writeString(this.fullName)
        parcel.writeString(this.address)
        parcel.writeString(this.phoneNumber)
        // A flag of 0 means null and 1 means a double follows. The reader tests the flag before
        // reading, so the flag must always come before the value.
        if (this.longitude == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(this.longitude)
        }
        if (this.latitude == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(this.latitude)
        }
        parcel.writeString(this.note)
        parcel.writeInt(this.quantity)
        if (this.weight == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(this.weight)
        }
        // A present list writes flag 1, then its size, then each item through the item's own
        // writeToParcel. An empty list writes 1 and size 0, so it reads back as an empty list, not
        // null.
        if (this.shipmentList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(this.shipmentList.size)

            for (item in this.shipmentList) {
                item.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(this.actualDistance)
    }

    class NearbyShipmentCreator: Parcelable.Creator<NearbyShipment> {
        override fun createFromParcel(parcel: Parcel): NearbyShipment {
            // The !! and valueOf throw if the stored string is null or is not a constant name of
            // the enum.
            val taskType = TaskType.valueOf(parcel.readString()!!)
            val shipmentId = parcel.readString()
            val groupId = parcel.readString()
            val status = TaskStatus.valueOf(parcel.readString()!!)
            val shipmentType = EntityType.valueOf(parcel.readString()!!)
            val productType = ProductType.valueOf(parcel.readString()!!)
            val createdAt = parcel.readString()
            val distance = parcel.readString()
            val fullName = parcel.readString()
            val address = parcel.readString()
            val phoneNumber = parcel.readString()
            val longitude: Double? = if (parcel.readInt() == 0) null else parcel.readDouble()
            val latitude: Double? = if (parcel.readInt() == 0) null else parcel.readDouble()
            val note = parcel.readString()
            val quantity = parcel.readInt()
            val weight: Double? = if (parcel.readInt() == 0) null else parcel.readDouble()
            var shipmentList: ArrayList<TaskBundleShipment>? = null
            // Items are rebuilt with the TaskBundleShipment creator, so they must have been
            // written with the matching writeToParcel, as done above.
            if (parcel.readInt() != 0) {
                val listSize = parcel.readInt()
                shipmentList = ArrayList(listSize)
                for (i in 0 until listSize) {
                    shipmentList.add(parcelableCreator<TaskBundleShipment>().createFromParcel(parcel))
                }
            }
            val actualDistance = parcel.readString()

            // shipmentId, groupId and createdAt are non-null properties, so a null read for any of
            // them throws here.
            return NearbyShipment(
                taskType,
                shipmentId!!,
                groupId!!,
                status,
                shipmentType,
                productType,
                createdAt!!,
                distance,
                fullName,
                address,
                phoneNumber,
                longitude,
                latitude,
                note,
                quantity,
                weight,
                shipmentList,
                actualDistance
            )
        }

        /**
         * Returns an array of the requested size filled with nulls, as the Parcelable.Creator
         * contract requires.
         */
        override fun newArray(size: Int): Array<NearbyShipment?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        /**
         * Length of the two-character ID prefixes compared in hasB1Prefix and hasTransitPrefix.
         */
        private const val prefix = 2
        private const val defaultLatLng = 0.0

        @JvmField
        val CREATOR: Parcelable.Creator<NearbyShipment> = NearbyShipmentCreator()
    }
}
