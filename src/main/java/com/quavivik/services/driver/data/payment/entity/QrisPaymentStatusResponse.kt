/*
 * Carries a QRIS payment status flag and an optional message in two languages, which Gson parses
 * and Android passes between components as a Parcelable. Each class writes its fields in a fixed
 * order, and its private parcel constructor reads them back in that same order, so the writer and
 * the reader must change together.
 */
package com.quavivik.services.driver.data.payment.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class QrisPaymentStatusResponse(
    @SerializedName("status")
    var status: Boolean = false,
    @SerializedName("message")
    var message: MessageResponse? = null
) : Parcelable {
    @Keep
    data class MessageResponse(
        @SerializedName("en")
        var en: String? = null,
        @SerializedName("id")
        var id: String? = null
    ) : Parcelable {
        override fun describeContents(): Int = 0
        /**
         * Writes en and then id. writeString accepts null, so a missing text comes back as null.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
            writeString(en)
            writeString(id)
        }

        private constructor(parcel: Parcel) : this(
            en = parcel.readString(),
            id = parcel.readString()
        )

        /**
         * Named CREATOR so that Android finds it as the static creator. The outer class also calls
         * it directly to read a nested message.
         */
        companion object CREATOR : Parcelable.Creator<MessageResponse> {
            override fun createFromParcel(parcel: Parcel): MessageResponse {
                return MessageResponse(parcel)
            }

            override fun newArray(size: Int): Array<MessageResponse?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flag: Int) = with(parcel) {
        // The Boolean is stored as an int, 1 for true and 0 for false. The reader takes any
        // nonzero value as true.
        writeInt(if (status) 1 else 0)
        // A leading 0/1 marks whether a message follows
        val message = this@QrisPaymentStatusResponse.message
        if (message == null) {
            writeInt(0)
        } else {
            writeInt(1)
            message.writeToParcel(this, flag)
        }
    }

    /**
     * Reads in write order: the status int, the presence marker, and then the message fields only
     * when the marker is nonzero. For example, status=true with no message is parceled as 1, 0.
     */
    private constructor(parcel: Parcel) : this(
        status = parcel.readInt() != 0,
        message = if (parcel.readInt() == 0) null else MessageResponse.CREATOR.createFromParcel(parcel)
    )

    companion object CREATOR : Parcelable.Creator<QrisPaymentStatusResponse> {
        override fun createFromParcel(parcel: Parcel): QrisPaymentStatusResponse {
            return QrisPaymentStatusResponse(parcel)
        }

        override fun newArray(size: Int): Array<QrisPaymentStatusResponse?> {
            return arrayOfNulls(size)
        }
    }
}
