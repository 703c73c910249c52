/*
 * Carries a package id, an optional amount and optional QRIS details, which Gson parses and
 * Android parcels. Each nullable field gets an int presence marker before its data. The private
 * constructor reads each marker and its value back in the same order.
 */
package com.quavivik.services.driver.data.payment.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class QrisUpdatePaymentStatusResponse(
    @SerializedName("package_id")
    var packageId: String? = null,
    @SerializedName("amount")
    var amount: Long? = null,
    @SerializedName("qris")
    var qris: QrisResponse? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(packageId)
        // Nullable values are preceded by a 0/1 presence marker
        val amount = this@QrisUpdatePaymentStatusResponse.amount
        if (amount == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeLong(amount)
        }
        val qris = this@QrisUpdatePaymentStatusResponse.qris
        if (qris == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // The nested QrisResponse writes its seven fields inline with no length prefix. The
            // reader must consume them through the same creator.
            qris.writeToParcel(this, flags)
        }
    }

    /**
     * For example, amount=5000 and qris=null are written as packageId, 1, 5000, 0. The reader
     * takes 5000 and then stops at the zero marker. The two marker tests are phrased in opposite
     * ways but both treat nonzero as present.
     */
    private constructor(parcel: Parcel) : this(
        packageId = parcel.readString(),
        amount = if (parcel.readInt() == 0) null else parcel.readLong(),
        qris = if (parcel.readInt() != 0) QrisResponse.CREATOR.createFromParcel(parcel) else null
    )

    companion object CREATOR : Parcelable.Creator<QrisUpdatePaymentStatusResponse> {
        override fun createFromParcel(parcel: Parcel): QrisUpdatePaymentStatusResponse {
            return QrisUpdatePaymentStatusResponse(parcel)
        }

        override fun newArray(size: Int): Array<QrisUpdatePaymentStatusResponse?> {
            return arrayOfNulls(size)
        }
    }
}
