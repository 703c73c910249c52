/*
 * Holds a reason text, a history type and a creation time, carried either as a Parcel or, through
 * Converter, as a JSON string for Room. The parcel writes the three strings in field order and
 * Creator reads them back in that same order.
 */
package com.quavivik.services.driver.domain.task.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.room.TypeConverter
import com.google.gson.reflect.TypeToken
import com.google.gson.Gson

data class HistoryDexReason(
    val reason: String,
    val historyType: String,
    val createAt: String
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HistoryDexReason> = Creator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(reason)
        parcel.writeString(historyType)
        parcel.writeString(createAt)
    }

    class Converter {
        private val gson by lazy {
            Gson()
        }

        /**
         * A null value serializes to the JSON text null, which reads back as null.
         */
        @TypeConverter
        fun fromHistoryDexReason(value: HistoryDexReason?): String? = gson.toJson(value)

        @TypeConverter
        fun toHistoryDexReason(value: String?): HistoryDexReason? {
            // The TypeToken gives Gson the full target type; a null input string yields null.
            val listType = object : TypeToken<HistoryDexReason>() {}.type
            return gson.fromJson(value, listType)
        }
    }

    class Creator : Parcelable.Creator<HistoryDexReason> {
        /**
         * All three strings are asserted non-null, so a parcel lacking any of them throws.
         */
        override fun createFromParcel(parcel: Parcel) = HistoryDexReason(
            parcel.readString()!!, parcel.readString()!!, parcel.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<HistoryDexReason>(size)
    }
}
