/*
 * Describes a relation row that Room stores in the Relation table, keyed by relationId, with a
 * nullable text column. Only relationId is parcelled, so relation is null on any copy built by
 * createFromParcel.
 */
package com.quavivik.services.driver.domain.other.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(
    tableName = Relation.TABLE_NAME,
    primaryKeys = [Relation.COLUMN_ID]
)
data class Relation(
    @ColumnInfo(name = COLUMN_ID)
    val relationId: String
) : Parcelable {

    companion object {
        const val TABLE_NAME = "Relation"
        const val COLUMN_ID = "relationId"
        /**
         * Despite its name, this constant names the relation column.
         */
        const val COLUMN_REASON = "relation"

        @JvmField
        val CREATOR: Parcelable.Creator<Relation> = object : Parcelable.Creator<Relation> {
            override fun createFromParcel(parcel: Parcel): Relation {
                return Relation(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<Relation?> {
                return arrayOfNulls(size)
            }
        }
    }

    @ColumnInfo(name = COLUMN_REASON)
    var relation: String? = null

    /**
     * Returns the text, or an empty string when it is null, so a copy taken from a Parcel prints
     * as "".
     */
    override fun toString(): String {
        return relation ?: ""
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(this@Relation.relationId)
        }
    }
}
