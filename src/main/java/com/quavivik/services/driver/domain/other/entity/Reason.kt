/*
 * Describes a reason row that Room stores in the Reason table, keyed by reasonId, with its text
 * and flags for the courier, customer, package, shipment and pick-up-outside-radius cases. Only
 * the key goes through the Parcel: createFromParcel rebuilds the object from one string, so after
 * a round trip reason comes back as null and every flag as false.
 */
package com.quavivik.services.driver.domain.other.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(tableName = Reason.TABLE_NAME,
    primaryKeys = [Reason.COLUMN_ID]
)
data class Reason(
    @ColumnInfo(name = COLUMN_ID)
    val reasonId: String
) : Parcelable {
    companion object {
        const val TABLE_NAME = "Reason"
        const val COLUMN_ID = "reasonId"
        const val COLUMN_REASON = "reason"
        const val COLUMN_IS_COURIER = "isCourier"
        const val COLUMN_IS_CUSTOMER = "isCustomer"
        const val COLUMN_IS_PACKAGE = "isPackage"
        const val COLUMN_IS_SHIPMENT = "isShipment"
        const val COLUMN_IS_PICK_UP_OUTSIDE_RADIUS = "isPickUpOutsideRadius"

        @JvmField
        val CREATOR: Parcelable.Creator<Reason> = object : Parcelable.Creator<Reason> {
            override fun createFromParcel(parcel: Parcel): Reason {
                return Reason(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<Reason?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * This property is declared in the body rather than the constructor, so the generated equals,
     * hashCode, copy and toString use only reasonId. Two Reasons with the same id but different
     * text compare equal.
     */
    @ColumnInfo(name = COLUMN_REASON)
    var reason: String? = null

    @ColumnInfo(name = COLUMN_IS_COURIER)
    var isCourier: Boolean = false

    @ColumnInfo(name = COLUMN_IS_CUSTOMER)
    var isCustomer: Boolean = false

    @ColumnInfo(name = COLUMN_IS_PACKAGE)
    var isPackage: Boolean = false

    @ColumnInfo(name = COLUMN_IS_PICK_UP_OUTSIDE_RADIUS)
    var isPickUpOutsideRadius: Boolean = false

    @ColumnInfo(name = COLUMN_IS_SHIPMENT)
    var isShipment: Boolean = false

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(this@Reason.reasonId)
        }
    }
}
