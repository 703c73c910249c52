/*
 * Holds a commission breakdown with three optional AdjustmentResponse parts (delivery, pickup and
 * cod) and a required total, and lets it travel in a Parcel. A Parcel has no field names, so
 * writeToParcel and createFromParcel must handle the fields in the same order: delivery, pickup,
 * cod, then totalCommission.
 */
package com.quavivik.services.driver.data.payroll.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CommisionResponse(
    @field:SerializedName("delivery")
    val delivery: AdjustmentResponse? = null,
    @field:SerializedName("pickup")
    val pickup: AdjustmentResponse? = null,
    @field:SerializedName("cod")
    var cod: AdjustmentResponse? = null,
    @field:SerializedName("total_commission")
    var totalCommission: Long
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // Each nullable part starts with an int marker: 0 means null and nothing more is
            // written, while 1 means the nested object's own fields follow.
            if (delivery == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                delivery.writeToParcel(parcel, flags)
            }

            if (pickup == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                pickup.writeToParcel(parcel, flags)
            }

            if (cod == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                // cod is a var, so Kotlin cannot smart-cast it after the null check, and the safe
                // call stands in for that.
                cod?.writeToParcel(parcel, flags)
            }
            writeLong(totalCommission)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CommisionResponse> = CommisionCreator()
    }

    class CommisionCreator : Parcelable.Creator<CommisionResponse> {
        override fun createFromParcel(parcel: Parcel): CommisionResponse {
            return CommisionResponse(
                delivery = if (parcel.readInt() == 0) null else AdjustmentResponse.CREATOR.createFromParcel(
                    parcel
                ),
                pickup = if (parcel.readInt() == 0) null else AdjustmentResponse.CREATOR.createFromParcel(
                    parcel
                ),
                cod = if (parcel.readInt() == 0) null else AdjustmentResponse.CREATOR.createFromParcel(
                    parcel
                ),
                totalCommission = parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<CommisionResponse?> {
            return arrayOfNulls(size)
        }
    }
}
