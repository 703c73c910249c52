/*
 * Holds the result of finishing a task, read from JSON by Gson through the serialized keys, and
 * moves it between Android components as a Parcelable. writeToParcel writes the fields in a fixed
 * order, and the private constructor reads them back in that same order through CREATOR. Both
 * sides must change together, because any shift misaligns every later read.
 */
package com.quavivik.services.driver.data.common.entity

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import com.quavivik.services.driver.data.payment.entity.QrisResponse

@Keep
data class TaskFinishResponse(
    @SerializedName("task_id")
    val taskId: Long = 0,
    @SerializedName("package_id")
    val packageId: String? = null,
    @SerializedName("history_id")
    val historyId: Long? = null,
    @SerializedName("status")
    val status: Boolean = false,
    @SerializedName("status_id")
    val statusId: String? = null,
    @SerializedName("error_message")
    val errorMessage: String? = null,
    @SerializedName("qris")
    val qris: QrisResponse? = null
) : Parcelable {

    /**
     * Reads fields in exactly the order writeToParcel writes them; e.g. historyId 5 is read as int
     * 1 then long 5, while null is just int 0 and no long.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else QrisResponse.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(taskId)
        parcel.writeString(packageId)
        // A presence flag precedes each nullable value
        if (historyId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(historyId)
        }
        // The Boolean travels as an int, 1 or 0, and is read back as readInt() != 0.
        parcel.writeInt(if (status) 1 else 0)
        // Nullable strings need no flag because writeString and readString carry null themselves.
        parcel.writeString(statusId)
        parcel.writeString(errorMessage)
        if (qris == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The QRIS fields are written inline after the flag, and the reader passes the same
            // parcel to QrisResponse.CREATOR, so both must agree on QrisResponse's own layout.
            qris.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up a Parcelable's creator through the static field named CREATOR, which this
     * named companion provides; newArray returns an array filled with nulls.
     */
    companion object CREATOR : Parcelable.Creator<TaskFinishResponse> {

        override fun createFromParcel(parcel: Parcel): TaskFinishResponse {
            return TaskFinishResponse(parcel)
        }

        override fun newArray(size: Int): Array<TaskFinishResponse?> {
            return arrayOfNulls(size)
        }
    }
}
