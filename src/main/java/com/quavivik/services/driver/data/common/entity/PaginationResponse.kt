/*
 * Paging counters that Gson reads from the API and that are also copied through Android Parcels by
 * hand. writeToParcel writes the six Ints in declaration order, and CREATOR reads them back in
 * that order.
 */
package com.quavivik.services.driver.data.common.entity

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class PaginationResponse(
    @SerializedName("page")
    val page: Int,

    @SerializedName("per_page")
    val perPage: Int,

    @SerializedName("total_item")
    val totalItem: Int,

    @SerializedName("total_pickup")
    val totalPickup: Int,

    @SerializedName("total_delivery")
    val totalDelivery: Int,

    @SerializedName("total_quantity")
    val totalQuantity: Int
) : Parcelable {

    /**
     * This order must match createFromParcel, because a Parcel holds values by position, not by
     * name; swapping two writes would swap those fields on the reading side.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(page)
        parcel.writeInt(perPage)
        parcel.writeInt(totalItem)
        parcel.writeInt(totalPickup)
        parcel.writeInt(totalDelivery)
        parcel.writeInt(totalQuantity)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so that the companion compiles to the static CREATOR field Android looks up to
     * rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<PaginationResponse> {
        override fun createFromParcel(parcel: Parcel): PaginationResponse {
            return PaginationResponse(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<PaginationResponse?> {
            return arrayOfNulls(size)
        }
    }
}
