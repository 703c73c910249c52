/*
 * Writes a shipment id, booking id and group id plus two optional lists into an Android Parcel by
 * hand, and rebuilds the object from that Parcel through CREATOR. writeToParcel and
 * createFromParcel must walk the same order: three strings, then for each list an int flag, an int
 * size and the element records. Elements are written with no type header, so the reader calls each
 * element type's creator directly.
 */
package com.quavivik.services.driver.domain.task.entity

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

data class ConfirmationCode(
    val shipmentId: String,
    val bookingId: String,
    val groupId: String,
    val shipmentList: MutableList<TaskBundleShipment>?,
    val bundleList: MutableList<TaskBundle>?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(shipmentId)
        dest.writeString(bookingId)
        dest.writeString(groupId)

        // A flag of 0 marks a null list and nothing else follows it. An empty list writes 1 and
        // then size 0, and it is read back as an empty list rather than null. For example, two
        // shipments write 1, then 2, then two shipment records.
        if (shipmentList == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(shipmentList.size)
            shipmentList.forEach {
                it.writeToParcel(dest, flags)
            }
        }

        if (bundleList == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(bundleList.size)
            bundleList.forEach {
                it.writeToParcel(dest, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ConfirmationCode> {
            override fun createFromParcel(source: Parcel): ConfirmationCode {
                val shipmentId = source.readString()!!
                val bookingId = source.readString()!!
                val groupId = source.readString()!!
                // Reading must consume the same values in the same order as writeToParcel, or
                // every later field is read from the wrong position.
                val isShipmentListAlive = source.readInt()

                val shipments =
                    if (isShipmentListAlive != 0) {
                        val shipmentListSize = source.readInt()
                        arrayListOf<TaskBundleShipment>().apply {
                            for (i in 0 until shipmentListSize) {
                                this.add(parcelableCreator<TaskBundleShipment>().createFromParcel(source))
                            }
                        }
                    } else null

                val isBundleListAlive = source.readInt()

                val bundleList =
                    if (isBundleListAlive != 0) {
                        val bundleListSize = source.readInt()
                        arrayListOf<TaskBundle>().apply {
                            for (i in 0 until bundleListSize) {
                                // TaskBundle's own CREATOR must read exactly what
                                // TaskBundle.writeToParcel wrote, because the next bundle starts
                                // right after it.
                                this.add(TaskBundle.CREATOR.createFromParcel(source))
                            }
                        }
                    } else null

                return ConfirmationCode(
                    shipmentId = shipmentId,
                    bookingId = bookingId,
                    groupId = groupId,
                    shipmentList = shipments,
                    bundleList = bundleList
                )
            }

            override fun newArray(size: Int): Array<ConfirmationCode?> = arrayOfNulls(size)

        }
    }
}
