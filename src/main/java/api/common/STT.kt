/*
 * Wraps a single string value so it can travel inside a Parcel.
 */
package api.common

import android.os.Parcel
import android.os.Parcelable

data class STT (
        val value: String
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(value)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<STT> = SttValueCreator()
    }

    class SttValueCreator : Parcelable.Creator<STT> {
        /**
         * The !! relies on the parcel holding a non-null string, which writeToParcel provides
         * because value is non-null.
         */
        override fun createFromParcel(parcel: Parcel) = STT(parcel.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<STT>(size)
    }
}
