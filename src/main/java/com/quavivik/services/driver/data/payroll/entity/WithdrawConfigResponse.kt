/*
 * Carries the withdrawal settings that Gson reads from the min_saldo, payout_fee and
 * min_payout_amount keys, and packs them into a Parcel so they can be passed between Android
 * components.
 */
package com.quavivik.services.driver.data.payroll.entity

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class WithdrawConfigResponse(

    @field:SerializedName("min_saldo")
    var minSaldo: Long,

    @field:SerializedName("payout_fee")
    var payoutFee: Long,

    @field:SerializedName("min_payout_amount")
    var minPayoutAmmount: Long

): Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WithdrawConfigResponse> =
            object : Parcelable.Creator<WithdrawConfigResponse> {
                // Reads the three longs back by position, so they must come out in the same order
                // writeToParcel wrote them.
                override fun createFromParcel(parcel: Parcel) =
                    WithdrawConfigResponse(parcel.readLong(), parcel.readLong(), parcel.readLong())
                override fun newArray(size: Int) = arrayOfNulls<WithdrawConfigResponse>(size)
            }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes minSaldo, payoutFee and then minPayoutAmmount. Swapping any two writes would silently
     * swap their values on the reading side, for example putting the fee into minSaldo.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(minSaldo)
        parcel.writeLong(payoutFee)
        parcel.writeLong(minPayoutAmmount)
    }

}
