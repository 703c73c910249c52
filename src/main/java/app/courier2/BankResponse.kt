/*
 * Holds a bank account record read from JSON by Gson and lets it travel between Android components
 * as a Parcelable. writeToParcel writes the four strings in constructor order, and Creator reads
 * them back in that same order, so the two must change together.
 */
package app.courier2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class BankResponse(
    @SerializedName("bank_id") private val bankId: String,
    @SerializedName("bank_name") private val bankName: String,
    @SerializedName("bank_account") private val bankAccount: String,
    @SerializedName("bank_account_name") private val bankAccountName: String
) : Parcelable {

    fun getBankAccount() = bankAccount

    fun getBankAccountName() = bankAccountName

    fun getBankId() = bankId

    fun getBankName() = bankName

    override fun describeContents(): Int {
        // Zero means the parcel carries no file descriptors.
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(bankId)
        out.writeString(bankName)
        out.writeString(bankAccount)
        out.writeString(bankAccountName)
    }

    class Creator : Parcelable.Creator<BankResponse> {
        override fun createFromParcel(parcel: Parcel): BankResponse {
            // Each !! throws if a slot holds null, matching the non-null constructor fields.
            return BankResponse(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<BankResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BankResponse> = Creator()
    }
}
