/*
 * Holds a success flag with an optional message and status text read from JSON, and is parcelable
 * so it can be passed between Android components.
 */
package api.common

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SuccessResponse (
        @field:SerializedName("success") val success: Boolean = false,
        @field:SerializedName("message") val message: String? = null,
        /** How a transfer answer went: "partial_error" and "fully_error" name the failures. */
        @field:SerializedName("status_request") val statusRequest: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // success is stored as 1 or 0, and createFromParcel reads any nonzero int back as true.
        parcel.writeInt(if (success) 1 else 0)
        parcel.writeString(message)
        parcel.writeString(statusRequest)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SuccessResponse> = SuccessResponseCreator()
    }

    class SuccessResponseCreator : Parcelable.Creator<SuccessResponse> {
        /**
         * Reads the values back in the order they were written: the int flag, then message, then
         * statusRequest. Either string may come back null.
         */
        override fun createFromParcel(parcel: Parcel) = SuccessResponse(parcel.readInt() != 0, parcel.readString(), parcel.readString())

        override fun newArray(size: Int) = arrayOfNulls<SuccessResponse>(size)
    }
}
