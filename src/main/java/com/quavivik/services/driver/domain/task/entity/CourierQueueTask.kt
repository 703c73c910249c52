/*
 * Defines a Room table row for one queued courier shipment, keyed by shipment id, with column
 * names taken from the companion constants. The same class is also a hand-written Parcelable.
 * writeToParcel emits the fields in declaration order, and createFromParcel reads them back in
 * that order through named arguments. Nullable strings go straight into the Parcel, while each
 * nullable Long or Double is preceded by an int presence flag.
 */
package com.quavivik.services.driver.domain.task.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Besides the shipmentId key, shipmentType and quantity are non-null properties, and quantity's
 * column declares a SQL default of 0.
 */
@Entity(tableName = CourierQueueTask.TABLE_NAME)
data class CourierQueueTask(
    @PrimaryKey
    @ColumnInfo(name = COLUMN_ID)
    val shipmentId: String,
    @ColumnInfo(name = COLUMN_COURIER_ID)
    var courierId: Long? = null,
    @ColumnInfo(name = COLUMN_CREATED_AT)
    var createdAt: String? = null,
    @ColumnInfo(name = COLUMN_STATUS_ID)
    var statusId: String? = null,
    @ColumnInfo(name = COLUMN_FULLNAME)
    var fullName: String? = null,
    @ColumnInfo(name = COLUMN_ADDRESS)
    var address: String? = null,
    @ColumnInfo(name = COLUMN_PHONE_NUMBER)
    var phoneNumber: String? = null,
    @ColumnInfo(name = COLUMN_LATITUDE)
    var latitude: Double? = null,
    @ColumnInfo(name = COLUMN_LONGITUDE)
    var longitude: Double? = null,
    @ColumnInfo(name = COLUMN_NOTE)
    var note: String? = null,
    @ColumnInfo(name = COLUMN_SHIPMENT_TYPE)
    var shipmentType: String,
    @ColumnInfo(name = COLUMN_QUANTITY, defaultValue = "0")
    var quantity: Int = 0,
    @ColumnInfo(name = COLUMN_DISTANCE)
    var distance: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(shipmentId)
        // Parcel has no null Long or Double, so 0 means absent with no value following, and 1
        // means the value follows. For example, courierId 42 writes 1 and then 42, while null
        // writes only 0. The elvis default is needed only because Kotlin will not smart cast a var
        // property after the null check.
        if (courierId == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeLong(courierId ?: 0)
        }
        // writeString accepts null, so nullable strings need no flag.
        dest.writeString(createdAt)
        dest.writeString(statusId)
        dest.writeString(fullName)
        dest.writeString(address)
        dest.writeString(phoneNumber)
        if (latitude == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeDouble(latitude ?: 0.0)
        }
        if (longitude == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeDouble(longitude ?: 0.0)
        }
        dest.writeString(note)
        dest.writeString(shipmentType)
        dest.writeInt(quantity)
        dest.writeString(distance)
    }

    companion object {
        const val TABLE_NAME = "CourierQueueTask"
        const val COLUMN_ID = "shipmentId"
        const val COLUMN_COURIER_ID = "courierId"
        const val COLUMN_CREATED_AT = "createdAt"
        const val COLUMN_STATUS_ID = "statusId"
        const val COLUMN_FULLNAME = "fullName"
        const val COLUMN_ADDRESS = "address"
        const val COLUMN_PHONE_NUMBER = "phoneNumber"
        const val COLUMN_LATITUDE = "latitude"
        const val COLUMN_LONGITUDE = "longitude"
        const val COLUMN_NOTE = "note"
        const val COLUMN_SHIPMENT_TYPE = "shipmentType"
        const val COLUMN_QUANTITY = "quantity"
        const val COLUMN_DISTANCE = "distance"

        @JvmField
        val CREATOR = object : Parcelable.Creator<CourierQueueTask> {
            override fun createFromParcel(source: Parcel): CourierQueueTask {
                // Kotlin evaluates named arguments in the order they are written, so this argument
                // list must keep the write order of writeToParcel. Each readInt in a conditional
                // consumes one presence flag before deciding whether to read the number.
                return CourierQueueTask(
                    shipmentId = source.readString()!!,
                    courierId = if (source.readInt() == 0) null else source.readLong(),
                    createdAt = source.readString(),
                    statusId = source.readString(),
                    fullName = source.readString(),
                    address = source.readString(),
                    phoneNumber = source.readString(),
                    latitude = if (source.readInt() == 0) null else source.readDouble(),
                    longitude = if (source.readInt() == 0) null else source.readDouble(),
                    note = source.readString(),
                    shipmentType = source.readString()!!,
                    quantity = source.readInt(),
                    distance = source.readString()
                )
            }

            override fun newArray(size: Int): Array<CourierQueueTask?> = arrayOfNulls(size)
        }
    }
}
