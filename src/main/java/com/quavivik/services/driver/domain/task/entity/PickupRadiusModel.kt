/*
 * Holds a pickup radius, an outside-radius flag, coordinates and an optional reason, with column
 * names for embedding in a Room entity. Its Parcel form writes and reads the five fields in one
 * fixed order.
 */
package com.quavivik.services.driver.domain.task.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo

data class PickupRadiusModel(
    @ColumnInfo(name = "radius")
    var radius: Float = 0f,

    @ColumnInfo(name = "is_outside_radius")
    var isOutsideRadius: Boolean = false,

    @ColumnInfo(name = "latitude")
    var latitude: Double = 0.0,

    @ColumnInfo(name = "longitude")
    var longitude: Double = 0.0,

    @ColumnInfo(name = "reason")
    var reason: String? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PickupRadiusModel> = Creator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeFloat(radius)
        // The flag goes as 1 or 0, and Creator reads any non-zero int as true.
        writeInt(if (isOutsideRadius) 1 else 0)
        writeDouble(latitude)
        writeDouble(longitude)
        // reason may be null; writeString accepts it and readString returns null, so the reader
        // uses no non-null assertion here.
        writeString(reason)
    }

    class Creator : Parcelable.Creator<PickupRadiusModel> {
        override fun createFromParcel(parcel: Parcel): PickupRadiusModel {
            return PickupRadiusModel(
                radius = parcel.readFloat(),
                isOutsideRadius = parcel.readInt() != 0,
                latitude = parcel.readDouble(),
                longitude = parcel.readDouble(),
                reason = parcel.readString()
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<PickupRadiusModel>(size)
    }
}
