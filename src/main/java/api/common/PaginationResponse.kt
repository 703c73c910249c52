/*
 * Carries the paging counts of a JSON list answer and lets Android pass them between components
 * inside a Parcel. writeToParcel flattens the seven ints, and the nested creator rebuilds an
 * instance by reading them back through the primary constructor.
 */
package api.common

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PaginationResponse(
        @field:SerializedName("page") val page: Int,
        @field:SerializedName("per_page") val perPage: Int,
        @field:SerializedName("total_item") val totalItem: Int,
        @field:SerializedName("total_pickup") val totalPickup: Int,
        @field:SerializedName("total_delivery") val totalDelivery: Int,
        @field:SerializedName("total_quantity") val totalQuantity: Int,
        @field:SerializedName("total_packet") val totalPacket: Int = 0
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Writes the seven ints in declaration order. createFromParcel reads them back positionally, so
     * both orders must change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(page)
        parcel.writeInt(perPage)
        parcel.writeInt(totalItem)
        parcel.writeInt(totalPickup)
        parcel.writeInt(totalDelivery)
        parcel.writeInt(totalQuantity)
        parcel.writeInt(totalPacket)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaginationResponse> = PaginationResponseCreator()
    }

    class PaginationResponseCreator : Parcelable.Creator<PaginationResponse> {
        /**
         * The reads follow the constructor's parameter order, so each readInt fills the field that
         * writeToParcel wrote into that slot. totalPacket's default value plays no part here.
         */
        override fun createFromParcel(parcel: Parcel) = PaginationResponse(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
        )

        override fun newArray(size: Int) = arrayOfNulls<PaginationResponse>(size)
    }
}
