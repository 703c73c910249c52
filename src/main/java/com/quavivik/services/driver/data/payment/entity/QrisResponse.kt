/*
 * Holds QRIS payment details that Gson reads from JSON and that Android hands between components
 * as a Parcelable. The fields are five nullable strings and two non-null Long amounts.
 * writeToParcel and the private parcel constructor share one fixed field order, with the two Longs
 * placed between the string groups. The nested helper converts the same class to a JSON string and
 * back.
 */
package com.quavivik.services.driver.data.payment.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

@Keep
data class QrisResponse(
    @SerializedName("ref_id")
    val refId: String? = null,
    @SerializedName("package_id")
    val packageId: String? = null,
    @SerializedName("amount")
    val amount: Long,
    @SerializedName("fee_admin")
    val feeAdmin: Long,
    @SerializedName("charge_by")
    val chargeBy: String? = null,
    @SerializedName("expired_payment")
    val expiredPayment: String? = null,
    @SerializedName("qr_code")
    val qrCode: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0
    /**
     * Null strings are written as null. amount and feeAdmin are non-null Longs, so they need no
     * presence marker.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(refId)
        writeString(packageId)
        writeLong(amount)
        writeLong(feeAdmin)
        writeString(chargeBy)
        writeString(expiredPayment)
        writeString(qrCode)
    }

    /**
     * Must read in exactly the order of writeToParcel. Both middle values are Longs, so swapping
     * their reads would silently exchange amount and feeAdmin.
     */
    private constructor(parcel: Parcel) : this(
        refId = parcel.readString(),
        packageId = parcel.readString(),
        amount = parcel.readLong(),
        feeAdmin = parcel.readLong(),
        chargeBy = parcel.readString(),
        expiredPayment = parcel.readString(),
        qrCode = parcel.readString()
    )

    companion object CREATOR : Parcelable.Creator<QrisResponse> {
        override fun createFromParcel(parcel: Parcel): QrisResponse {
            return QrisResponse(parcel)
        }

        override fun newArray(size: Int): Array<QrisResponse?> {
            return arrayOfNulls(size)
        }
    }

    // Converts a QrisResponse to and from JSON with a lazily created Gson instance
    class QrisJsonHelper {

        /**
         * The Gson instance is built on the first use of converter, not when the helper is
         * created. After that it is reused for every call on this helper.
         */
        private val converterLazy: Lazy<Gson> = lazy { Gson() }
        private val converter by converterLazy

        /**
         * A null response yields the JSON text null. With Gson's default settings, null string
         * fields are left out of the output.
         */
        fun toJson(response: QrisResponse?): String {
            return converter.toJson(response)
        }

        /**
         * A null input string returns null. A JSON object that lacks amount or fee_admin leaves
         * that field at 0, because Gson fills fields directly.
         */
        fun fromJson(string: String?): QrisResponse? {
            val type: Type = TypeToken.get(QrisResponse::class.java).type

            return converter.fromJson(string, type)
        }
    }
}
