/*
 * Holds a reason id with a guide description and photo URL, and moves them across a Parcel as
 * three strings.
 */
package com.quavivik.services.driver.domain.other.entity

import android.os.Parcel
import android.os.Parcelable

data class GuidePhotoDex(
    val reasonId: String,

    val guideDescription: String,

    val guidePhotoUrl: String
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GuidePhotoDex> = object : Parcelable.Creator<GuidePhotoDex> {
            // Reads the three strings in the same order that writeToParcel writes them. Because of
            // the !!, a parcel with a null string in any slot throws instead of building the
            // object.
            override fun createFromParcel(parcel: Parcel): GuidePhotoDex {
                return GuidePhotoDex(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<GuidePhotoDex?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(this@GuidePhotoDex.reasonId)
            writeString(this@GuidePhotoDex.guideDescription)
            writeString(this@GuidePhotoDex.guidePhotoUrl)
        }
    }
}
