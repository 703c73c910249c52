/*
 * Holds one drop-off reminder setting that Room stores in the DropOffReminderConfig table and that
 * can be passed in a Parcel. Every field is written and read in one fixed order with no presence
 * flags, since none of them is nullable. The predicates tell which of four reminder types the row
 * holds.
 */
package com.quavivik.services.driver.domain.dropoff.entity

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@SuppressLint("ParcelCreator")
@Entity(tableName = DropOffReminderConfig.TABLE_NAME)
data class DropOffReminderConfig(
    @PrimaryKey
    @ColumnInfo(name = COLUMN_ID)
    val dropoffReminderId: String,
    @ColumnInfo(name = REMINDER_TYPE)
    val reminderType: ReminderType,
    @ColumnInfo(name = LABEL)
    val label: String,
    @ColumnInfo(name = VALUE)
    var value: String,
    @ColumnInfo(name = UNIT_TYPE)
    val unitType: String,
    @ColumnInfo(name = NOTE)
    val note: String,
    @ColumnInfo(name = CREATE_AT)
    val createAt: String,
    @ColumnInfo(name = IS_ACTIVE)
    val isActive: Boolean
) : Parcelable {
    /**
     * Each predicate checks for a single ReminderType, so at most one of the four is true for a
     * given row.
     */
    fun isOnepackReminder() = reminderType == ReminderType.ONEPACK_TIME

    fun isCommonReminder() = reminderType == ReminderType.COMMON_PACKAGE_TIME

    fun isShipmentCountReminder() = reminderType == ReminderType.SHIPMENT_COUNT

    fun isPacketWeightReminder() = reminderType == ReminderType.PICKUP_WEIGHT

    /**
     * The arguments are positional and must follow the write order exactly: id, type name, label,
     * value, unit, note, creation time, active flag. The !! assertions hold for data from
     * writeToParcel because it writes only non-null strings.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        ReminderType.valueOf(parcel.readString()!!),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(dropoffReminderId)
            // The enum is stored by name, so valueOf on the read side throws if that name is no
            // longer a ReminderType constant.
            writeString(reminderType.name)
            writeString(label)
            writeString(value)
            writeString(unitType)
            writeString(note)
            writeString(createAt)
            // Writes 1 for active and 0 otherwise, and the reader maps any non-zero int back to
            // true.
            writeInt(if (isActive) 1 else 0)
        }
    }

    override fun describeContents() = 0

    companion object {
        const val COLUMN_ID = "dropoffReminderId"
        const val REMINDER_TYPE = "reminderType"
        const val LABEL = "label"
        const val VALUE = "value"
        const val UNIT_TYPE = "unitType"
        const val NOTE = "note"
        const val CREATE_AT = "createAt"
        const val IS_ACTIVE = "isActive"
        const val TABLE_NAME = "DropOffReminderConfig"

        /**
         * Exposed as a static field for Parcelable, and it delegates to the Parcel constructor.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<DropOffReminderConfig> {
            override fun createFromParcel(parcel: Parcel) = DropOffReminderConfig(parcel)
            override fun newArray(size: Int): Array<DropOffReminderConfig?> = arrayOfNulls(size)
        }
    }
}
