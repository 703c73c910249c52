/*
 * Carries one courier transfer, with its courier details, counts, an optional reason and a list of
 * CourierTask entries, so it can be passed through an Android Parcel. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in the same order. Ints and strings are written
 * directly. The nullable reason sits behind a 0/1 presence int, the detail list behind its size,
 * and isPickup is stored as 0 or 1. Nested Reason and CourierTask objects write themselves and are
 * read back through their own CREATORs.
 */
package com.quavivik.services.driver.domain.task.entity

import android.os.Parcel
import android.os.Parcelable
import com.quavivik.services.driver.domain.other.entity.Reason

data class TransferTask(
    var transferId: Int = 0,
    var courierName: String,
    var courierId: String,
    var courierPhoneNumber: String,
    var totalWork: Int,
    var totalKoli: Int,
    var reason: Reason? = null,
    var courierTypeValid: String? = null,
    var listTransferDetail: List<CourierTask>,
    var isPickup: Boolean = true,
) : Parcelable {

    companion object {

        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<TransferTask> =
            object : Parcelable.Creator<TransferTask> {

                // Reads each field in exactly the order writeToParcel writes it, because one
                // misplaced read would shift every later value. The three string reads assert
                // non-null, which matches the non-null properties they were written from.
                override fun createFromParcel(parcel: Parcel) =
                    TransferTask(
                        transferId = parcel.readInt(),
                        courierName = parcel.readString()!!,
                        courierId = parcel.readString()!!,
                        courierPhoneNumber = parcel.readString()!!,
                        totalWork = parcel.readInt(),
                        totalKoli = parcel.readInt(),
                        reason = if (parcel.readInt() == 0) null else Reason.CREATOR.createFromParcel(parcel),
                        courierTypeValid = parcel.readString(),
                        listTransferDetail = List(parcel.readInt()) { CourierTask.CREATOR.createFromParcel(parcel) },
                        isPickup = parcel.readInt() != 0
                    )

                override fun newArray(size: Int) =
                    arrayOfNulls<TransferTask?>(size)
            }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) =
        parcel.run {
            writeInt(transferId)
            writeString(courierName)
            writeString(courierId)
            writeString(courierPhoneNumber)
            writeInt(totalWork)
            writeInt(totalKoli)
            // A leading 0 marks an absent reason, so the reader skips the nested read; a 1 means
            // Reason's own data follows.
            if (reason == null) {
                writeInt(0)
            } else {
                writeInt(1)
                reason?.writeToParcel(this, flags)
            }
            writeString(courierTypeValid)
            // The size goes first so the reader builds a list of exactly that many entries, for
            // example 2 followed by two CourierTask records.
            writeInt(listTransferDetail.size)
            listTransferDetail.forEach { it.writeToParcel(this, flags) }
            writeInt(if (isPickup) 1 else 0)
        }

}
