/*
 * Carries one payroll adjustment with its amount, status, type and creation time, plus an isOpen
 * flag that can be changed after construction. Parcel reads are positional, so writeToParcel and
 * CREATOR must keep the same field order. A new field has to be inserted at the same place in
 * both.
 */
package com.quavivik.services.driver.domain.payroll.entity

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class Adjustment(
    val id: Int,
    val notes: String,
    val meta: List<String>?,
    val amount: Double,
    val status: String,
    val activity: String,
    val type: String,
    val transactionType: String,
    val createdAt: Date,
    var isOpen: Boolean = false
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Adjustment> {
            override fun createFromParcel(source: Parcel) = Adjustment(
                id = source.readInt(),
                notes = source.readString()!!,
                meta = source.createStringArrayList(),
                amount = source.readDouble(),
                status = source.readString()!!,
                activity = source.readString()!!,
                type = source.readString()!!,
                transactionType = source.readString()!!,
                createdAt = source.readSerializable() as Date,
                isOpen = source.readInt() != 0
            )

            override fun newArray(size: Int) = arrayOfNulls<Adjustment>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(id)
        writeString(notes)
        // writeStringList accepts null, and createStringArrayList returns null for it, so a
        // missing meta list comes back as null rather than as an empty list.
        writeStringList(meta)
        writeDouble(amount)
        writeString(status)
        writeString(activity)
        writeString(type)
        writeString(transactionType)
        writeSerializable(createdAt)
        // The flag is stored as 1 or 0, and the reader treats any nonzero int as true.
        writeInt((if (isOpen) 1 else 0))
    }
}
