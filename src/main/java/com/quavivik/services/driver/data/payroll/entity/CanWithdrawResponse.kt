/*
 * Maps the server's can_withdraw flag through Gson and lets it travel in an Android Parcel, with
 * writeToParcel storing the one Boolean and CanWithdrawCreator rebuilding it.
 */
package com.quavivik.services.driver.data.payroll.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CanWithdrawResponse(
    @field:SerializedName("can_withdraw")
    var canWithdraw: Boolean
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // Parcel stores the Boolean as an int, 1 for true and 0 for false, and
            // createFromParcel reads any nonzero value back as true.
            writeInt(if (canWithdraw) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CanWithdrawResponse> = CanWithdrawCreator()
    }

    class CanWithdrawCreator : Parcelable.Creator<CanWithdrawResponse> {
        override fun createFromParcel(parcel: Parcel): CanWithdrawResponse {
            return CanWithdrawResponse(
                canWithdraw = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<CanWithdrawResponse?> {
            return arrayOfNulls(size)
        }
    }
}
