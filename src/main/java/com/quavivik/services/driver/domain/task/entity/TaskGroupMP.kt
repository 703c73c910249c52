/*
 * Holds one shipment group for a driver task and moves it in two ways: across Android components
 * as a Parcel, and into Room as a JSON string for a whole list. Converter serialises a
 * List<TaskGroupMP> with one lazily built Gson instance. writeToParcel and
 * CREATOR.createFromParcel form one pair, and each field must be read back in exactly the order
 * and type it was written. Enums travel by constant name.
 */
package com.quavivik.services.driver.domain.task.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

@Suppress("ParcelCreator")
data class TaskGroupMP(
    val receiverName: String,
    val shipmentId: String,
    val statusId: TaskStatus,
    val productType: ProductType,
    val quantity: Int,
    val weight: Double,
    val address: String,
    var isPickedUp: Boolean = false,
    val isAvailableReschedule: Boolean = false,
    val bookingId: String?,
    val rawShipmentId: String
) : Parcelable {

    class Converter {
        private val gson: Gson by lazy {
            Gson()
        }

        /**
         * Gson turns a null list into the text "null", not a SQL NULL.
         */
        @TypeConverter
        fun toString(list: List<TaskGroupMP>?): String? {
            return gson.toJson(list)
        }

        @TypeConverter
        fun toTaskType(value: String?): List<TaskGroupMP>? {
            // The TypeToken keeps the element type at runtime. Without it Gson would rebuild plain
            // maps instead of TaskGroupMP objects.
            val listType = object : TypeToken<List<TaskGroupMP>>() {}.type
            // A null column value gives back a null list.
            return gson.fromJson(value, listType)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(receiverName)
        parcel.writeString(shipmentId)
        // The value is written by enum name, not by the piority string, so renaming a constant
        // breaks reading older parcels.
        parcel.writeString(statusId.name)
        parcel.writeString(productType.name)
        parcel.writeInt(quantity)
        parcel.writeDouble(weight)
        parcel.writeString(address)
        // A Boolean is stored as 1 or 0, and read back as true for any value other than 0.
        parcel.writeInt(if (isPickedUp) 1 else 0)
        parcel.writeInt(if (isAvailableReschedule) 1 else 0)
        // bookingId is the only nullable field, so its read is the only one without !!.
        parcel.writeString(bookingId)
        parcel.writeString(rawShipmentId)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<TaskGroupMP> {
        override fun createFromParcel(parcel: Parcel): TaskGroupMP {
            // Reads follow the write order. For example, swapping quantity and weight here would
            // read the double's bytes as an int.
            return TaskGroupMP(
                parcel.readString()!!,
                parcel.readString()!!,
                TaskStatus.valueOf(parcel.readString()!!),
                ProductType.valueOf(parcel.readString()!!),
                parcel.readInt(),
                parcel.readDouble(),
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<TaskGroupMP?> {
            return arrayOfNulls(size)
        }
    }
}
