/*
 * Holds a group's task bundle shipments as one Room row keyed by group_id, with the list column
 * handled by TaskBundleShipment's converter. It also travels as a Parcel: the id, a presence flag,
 * then the size and each shipment, which Creator reads back in that order.
 */
package com.quavivik.services.driver.domain.task.entity

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.TypeConverters

@Entity(tableName = "group_bundle", primaryKeys = ["group_id"])
data class GroupTaskBundle(
    @ColumnInfo(name = "group_id")
    val groupId: String,

    @TypeConverters(TaskBundleShipment.Converter::class)
    val bundleList: List<TaskBundleShipment>?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GroupTaskBundle> = Creator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(groupId)
        // A null list writes only the 0 flag; an empty list writes 1 then size 0, so the two stay
        // distinct after a round trip.
        bundleList?.let {
            writeInt(1)
            writeInt(it.size)
            it.forEach { it.writeToParcel(parcel, flags) }
        } ?: writeInt(0)
    }

    class Creator : Parcelable.Creator<GroupTaskBundle> {
        // A non-zero flag means the list is present; its size follows.
        override fun createFromParcel(parcel: Parcel) = GroupTaskBundle(
            parcel.readString()!!, parcel.readInt().takeIf { it != 0 }?.let {
                // Each shipment must be read back with exactly what its writeToParcel wrote, or
                // every later read shifts.
                parcel.readInt().let { size ->
                    ArrayList<TaskBundleShipment>(size).apply {
                        repeat(size) { _ ->
                            parcelableCreator<TaskBundleShipment>().createFromParcel(parcel).let { add(it) }
                        }
                    }
                }
            }
        )

        override fun newArray(size: Int) = arrayOfNulls<GroupTaskBundle>(size)
    }
}
