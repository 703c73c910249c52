/*
 * Holds withdraw limits and a payout fee parsed from JSON, and implements Parcelable by hand so
 * they can be written to and rebuilt from an Android Parcel. writeToParcel and
 * WithdrawConfigCreator must keep the same field order.
 */
package app.payroll

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class WithdrawConfigResponse(

    @SerializedName("min_saldo")
    val minSaldo: Long,

    @SerializedName("payout_fee")
    val payoutFee: Long,

    @SerializedName("min_payout_amount")
    val minPayoutAmmount: Long,

) : Parcelable {

    /**
     * Returns zero because the parcel holds only longs and no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "WithdrawConfigResponse(minSaldo=$minSaldo, payoutFee=$payoutFee, minPayoutAmmount=$minPayoutAmmount)"
    }

    /**
     * If a field is added or reordered here without the matching read, every later value shifts.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(minSaldo)
        out.writeLong(payoutFee)
        out.writeLong(minPayoutAmmount)
    }

    class WithdrawConfigCreator : Parcelable.Creator<WithdrawConfigResponse> {

        /**
         * Values are passed to the constructor by position: the first long becomes minSaldo, the
         * second payoutFee, and the third minPayoutAmmount.
         */
        override fun createFromParcel(parcel: Parcel): WithdrawConfigResponse {
            return WithdrawConfigResponse(
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong(),
            )
        }

        override fun newArray(size: Int): Array<WithdrawConfigResponse?> {
            return arrayOfNulls(size)
        }

    }

    companion object{
        /**
         * JvmField exposes CREATOR as a plain static field, where Android's Parcelable mechanism
         * looks it up.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<WithdrawConfigResponse> = WithdrawConfigCreator()
    }

}
