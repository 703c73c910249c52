/*
 * Describes one drop-off task row that Room stores in the DropOffParcel table and that can also be
 * passed in an Android Parcel. The Parcel constructor reads the fields in exactly the order
 * writeToParcel writes them, so adding, removing or reordering a field means changing both
 * together. Each nullable enum, number and list field is preceded by a 0/1 presence flag. The four
 * predicate methods sort the row by task type, product type and entity type.
 */
package com.quavivik.services.driver.domain.dropoff.entity

import kotlinx.parcelize.parcelableCreator
import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.quavivik.services.driver.domain.task.entity.EntityType
import com.quavivik.services.driver.domain.task.entity.ProductType
import com.quavivik.services.driver.domain.task.entity.TaskBundleShipment
import com.quavivik.services.driver.domain.task.entity.TaskType
import kotlinx.parcelize.parcelableCreator

/**
 * The lint check is suppressed because the CREATOR is written by hand in the companion object.
 */
@SuppressLint("ParcelCreator")
@Entity(tableName = DropOffParcel.TABLE_NAME)
data class DropOffParcel(
    @PrimaryKey
    @ColumnInfo(name = COLUMN_ID)
    val taskId: Long,
    @ColumnInfo(name = TASK_TYPE)
    val taskType: TaskType,
    @ColumnInfo(name = ENTITY_ID)
    val entityId: String,
    @ColumnInfo(name = ENTITY_TYPE)
    var entityType: EntityType? = null,
    @ColumnInfo(name = NAME)
    val name: String?,
    @ColumnInfo(name = QUANTITY)
    val quantity: Int,
    @ColumnInfo(name = PRODUCT_TYPE)
    val productType: ProductType? = null,
    @ColumnInfo(name = WEIGHT)
    val weight: Double? = 0.0,
    @ColumnInfo(name = SUBLIST_DROPOFF)
    val subListDropOff: List<TaskBundleShipment>? = null,
    var selected: Boolean = false,
    @ColumnInfo(name = BOOKING_ID)
    var bookingId: String? = null
) : Parcelable {
    /**
     * This is true whenever productType is not ONEPACK, null included, and the entity is not a
     * delivery order. For productType null and entityType null it returns true, while
     * isOnepackWithoutDO returns false.
     */
    fun isCommonWithoutDO() = productType != ProductType.ONEPACK &&
        entityType != EntityType.DELIVERY_ORDER

    fun isOnepackWithoutDO() = productType == ProductType.ONEPACK &&
        entityType != EntityType.DELIVERY_ORDER

    fun isDelivery() = taskType == TaskType.DELIVERY

    /**
     * Both PICK_UP and PICKUP_GROUP count as a pick-up.
     */
    fun isPickUp() = taskType == TaskType.PICK_UP || taskType == TaskType.PICKUP_GROUP

    /**
     * Room ignores this field and writeToParcel does not write it, so it is false again on every
     * row that is loaded or unparceled.
     */
    @Ignore
    var isSubListOpen = false

    /**
     * Reads in the same order as writeToParcel. Each flagged field first reads its 0/1 int and
     * reads the value only when the flag is 1. Enum names go through valueOf, which throws
     * IllegalArgumentException for a name the enum no longer has.
     */
    constructor(parcel: Parcel) : this(
        taskId = parcel.readLong(),
        taskType = TaskType.valueOf(parcel.readString()!!),
        entityId = parcel.readString()!!,
        entityType = if (parcel.readInt() == 0) null else EntityType.valueOf(parcel.readString()!!),
        name = parcel.readString(),
        quantity = parcel.readInt(),
        productType = if (parcel.readInt() == 0) null else ProductType.valueOf(parcel.readString()!!),
        weight = if (parcel.readInt() == 0) null else parcel.readDouble(),
        subListDropOff = if (parcel.readInt() == 0) null else mutableListOf<TaskBundleShipment>().apply {
            // The count written before the items sets how many TaskBundleShipment objects are read
            // back, so an empty list comes back as an empty list, not null.
            repeat(parcel.readInt()) {
                add(parcelableCreator<TaskBundleShipment>().createFromParcel(parcel))
            }
        },
        selected = parcel.readInt() != 0,
        bookingId = parcel.readString(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeLong(taskId)
            writeString(taskType.name)
            writeString(entityId)
            // name and bookingId go straight through writeString, which carries null itself.
            // entityType gets an explicit flag because the reader calls readString()!! on it.
            if (entityType == null) writeInt(0) else {
                writeInt(1)
                writeString(entityType?.name)
            }
            writeString(name)
            writeInt(quantity)
            if (productType == null) writeInt(0) else {
                writeInt(1)
                writeString(productType.name)
            }
            if (weight == null) writeInt(0) else {
                writeInt(1)
                writeDouble(weight)
            }
            // Layout is flag, then size, then each item written by its own writeToParcel, matching
            // the read loop in the Parcel constructor.
            if (subListDropOff == null) writeInt(0) else {
                writeInt(1)
                writeInt(subListDropOff.size)
                subListDropOff.forEach {
                    it.writeToParcel(parcel, flags)
                }
            }
            // The boolean is stored as 1 or 0, and the reader treats any non-zero value as true.
            writeInt(if (selected) 1 else 0)
            writeString(bookingId)
        }
    }

    override fun describeContents() = 0

    companion object {
        const val COLUMN_ID = "taskId"
        const val TASK_TYPE = "taskType"
        const val ENTITY_ID = "entityId"
        const val ENTITY_TYPE = "entityType"
        const val NAME = "name"
        const val QUANTITY = "quantity"
        const val PRODUCT_TYPE = "productType"
        const val WEIGHT = "weight"
        const val SUBLIST_DROPOFF = "subListDropOff"
        const val SELECTED = "selected"
        const val BOOKING_ID = "bookingId"
        const val TABLE_NAME = "DropOffParcel"

        @JvmField
        val CREATOR = object : Parcelable.Creator<DropOffParcel> {
            override fun createFromParcel(parcel: Parcel) = DropOffParcel(parcel)
            override fun newArray(size: Int): Array<DropOffParcel?> = arrayOfNulls(size)
        }
    }
}
