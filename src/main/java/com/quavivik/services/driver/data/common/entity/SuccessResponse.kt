/*
 * Success flag and optional message that Gson deserializes and that are written by hand into a
 * Parcel as an Int followed by a nullable String.
 */
package com.quavivik.services.driver.data.common.entity

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class SuccessResponse(
    @SerializedName("success")
    var success: Boolean = false,
    @SerializedName("message")
    var message: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Stored as 1 or 0; createFromParcel treats any non-zero Int as true.
        parcel.writeInt(if (success) 1 else 0)
        parcel.writeString(message)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SuccessResponse> {
        override fun createFromParcel(parcel: Parcel): SuccessResponse {
            // Reads in write order: the Int flag first, then the message, which may come back
            // null.
            return SuccessResponse(
                parcel.readInt() != 0,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<SuccessResponse?> {
            return arrayOfNulls(size)
        }
    }
}
