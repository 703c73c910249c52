/*
 * Holds one history entry for a task and makes it Parcelable. Computed flags sort entries by
 * shipmentId prefix and by status. Enums are written by name and rebuilt with valueOf. Each
 * nullable field is written as a presence int, followed by its value only when present. The Parcel
 * constructor has to read in exactly the order writeToParcel writes.
 */
package app.history

import android.os.Parcel
import android.os.Parcelable
import com.quavivik.services.driver.domain.task.entity.TaskStatus
import com.quavivik.services.driver.domain.task.entity.TaskType

data class TaskHistory(
        var taskId: Long,
        var id: Long,
        var historyType: TaskType,
        var statusHistory: TaskStatus,
        var timeHistory: String,
        var shipmentId: String,
        var isCOD: Boolean = false,
        var type: Actor? = null,
        var quantity: Int? = null,
        var additionalTime: Int? = null
) : Parcelable {
    /**
     * take(3) returns the whole string when it is shorter than three characters, so a short id
     * gives false instead of throwing.
     */
    val isGagShipment: Boolean
        get() = shipmentId.take(3) == "GAG" || shipmentId.take(3) == "GAC"

    /**
     * Example: "B1234" gives take(2) = "B1", which is true. "TKL" gives take(4) = "TKL", which is
     * not "TKLP", so the result is false.
     */
    val isBulkShipment: Boolean
        get() = shipmentId.take(2) == "B1"
                || shipmentId.take(2) == "B2"
                || shipmentId.take(2) == "T1"
                || shipmentId.take(4) == "TKLP"

    /**
     * True for exactly three statuses; every other status gives false.
     */
    val isRejected: Boolean
        get() = statusHistory == TaskStatus.PICKUP_REJECT
                || statusHistory == TaskStatus.IGNORE
                || statusHistory == TaskStatus.REJECT

    /**
     * Uses "History(" as the prefix, not the class name.
     */
    override fun toString(): String {
        return ("History(" +
                "taskId=$taskId, " +
                "id=$id, " +
                "historyType=$historyType, " +
                "statusHistory=$statusHistory, " +
                "timeHistory=$timeHistory, " +
                "shipmentId=$shipmentId, " +
                "isCOD=$isCOD, " +
                "type=$type, " +
                "quantity=$quantity, " +
                "additionalTime=$additionalTime" +
                ")")
    }

    /**
     * For type, quantity and additionalTime, reads the presence int first and then the value only
     * when that int is nonzero. valueOf throws when a stored name matches no constant.
     */
    constructor(parcel: Parcel) : this(
            parcel.readLong(),
            parcel.readLong(),
            TaskType.valueOf(parcel.readString()!!),
            TaskStatus.valueOf(parcel.readString()!!),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else Actor.valueOf(parcel.readString()!!),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Copies the var properties into locals so the null checks below smart-cast them.
        val type = this.type
        val quantity = this.quantity
        val additionalTime = this.additionalTime
        with(parcel) {
            writeLong(taskId)
            writeLong(id)
            writeString(historyType.name)
            writeString(statusHistory.name)
            writeString(timeHistory)
            writeString(shipmentId)
            writeInt(if (isCOD) 1 else 0)
            // Example: quantity 5 writes 1 and then 5, while a null quantity writes only 0.
            if (type == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeString(type.name)
            }
            if (quantity == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(quantity)
            }
            if (additionalTime == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(additionalTime)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TaskHistory> {
        override fun createFromParcel(parcel: Parcel): TaskHistory = TaskHistory(parcel)

        override fun newArray(size: Int): Array<TaskHistory?> = arrayOfNulls(size)
    }

    /**
     * The parcel stores the constant's name, not its value field.
     */
    enum class Actor(val value: String) {
        DRIVER("DRIVER"),
        SYSTEM("SYSTEM")
    }
}
