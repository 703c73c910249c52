/*
 * Holds one package's delivery details for a courier task, plus an address similarity score, and
 * lets Android pass it between components through a Parcel. writeToParcel writes the fields in
 * constructor order, and Creator.createFromParcel reads them back in that same order, so the two
 * must always be changed together. CREATOR exposes the Creator to the framework. Booleans travel
 * as ints and the product type as its enum constant name.
 */
package com.quavivik.services.driver.domain.task.entity

import android.os.Parcel
import android.os.Parcelable

data class CourierTaskDetailSimilarAddress(
    val packageId: String,
    val quantity: Int,
    val grossWeight: Long,
    val volumeWeight: Long,
    val productType: ProductType,
    val serviceType: String,
    val recipientName: String,
    val recipientAddress: String,
    val recipientPhone: String,
    val isCod: Boolean = false,
    val isInsurance: Boolean = false,
    val isWoodPacking: Boolean = false,
    val goodsValue: Double = 0.0,
    val codValue: Double = 0.0,
    val receiveParcel: String,
    val relationId: String,
    val bookingId: String,
    val senderName: String,
    val senderAddress: String,
    val reasonId: String,
    val reason: String,
    val historyCreatedAt: String,
    val isReturnDo: Boolean = false,
    val meta: String? = null,
    val addressSimilarity: Double = 0.0
) : Parcelable {

    class Creator : Parcelable.Creator<CourierTaskDetailSimilarAddress> {
        override fun createFromParcel(parcel: Parcel): CourierTaskDetailSimilarAddress {
            // Reads are positional and must match writeToParcel one for one. Each `!!` throws if a
            // non-null string arrives as null; only meta is read as nullable. ProductType.valueOf
            // throws IllegalArgumentException if the name matches no constant.
            return CourierTaskDetailSimilarAddress(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readLong(),
                parcel.readLong(),
                ProductType.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readDouble()
            )
        }

        /**
         * Returns an array of nulls of the requested size, which the framework fills with
         * unparceled items.
         */
        override fun newArray(size: Int): Array<CourierTaskDetailSimilarAddress?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CourierTaskDetailSimilarAddress> = Creator()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(packageId)
        parcel.writeInt(quantity)
        parcel.writeLong(grossWeight)
        parcel.writeLong(volumeWeight)
        // The constant's name is written, not its ordinal, so reordering the enum keeps reads
        // working but renaming a constant breaks them.
        parcel.writeString(productType.name)
        parcel.writeString(serviceType)
        parcel.writeString(recipientName)
        parcel.writeString(recipientAddress)
        parcel.writeString(recipientPhone)
        // Each flag is written as 1 or 0; the reader treats any nonzero int as true.
        parcel.writeInt(if (isCod) 1 else 0)
        parcel.writeInt(if (isInsurance) 1 else 0)
        parcel.writeInt(if (isWoodPacking) 1 else 0)
        parcel.writeDouble(goodsValue)
        parcel.writeDouble(codValue)
        parcel.writeString(receiveParcel)
        parcel.writeString(relationId)
        parcel.writeString(bookingId)
        parcel.writeString(senderName)
        parcel.writeString(senderAddress)
        parcel.writeString(reasonId)
        parcel.writeString(reason)
        parcel.writeString(historyCreatedAt)
        parcel.writeInt(if (isReturnDo) 1 else 0)
        // meta may be null; writeString accepts null and readString returns it unchanged.
        parcel.writeString(meta)
        parcel.writeDouble(addressSimilarity)
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int = 0
}
