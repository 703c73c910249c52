/*
 * Holds one task's history record and converts it to and from an Android Parcel. The secondary
 * constructor reads fields in exactly the order writeToParcel writes them. Nullable numbers and
 * enums are preceded by an int presence flag, and enums are stored by name. Nested status entries
 * are written by HistoryDetailStatus itself and read back through its CREATOR. The computed
 * properties at the end derive flags from the task type, status, reason code, COD flag and
 * shipment id.
 */
package app.history

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.quavivik.services.driver.domain.task.entity.ProductType
import com.quavivik.services.driver.domain.task.entity.TaskBundleShipment
import com.quavivik.services.driver.domain.task.entity.TaskStatus
import com.quavivik.services.driver.domain.task.entity.TaskType

/**
 * Only taskId is required; every other field defaults to null, false or zero. createAt, statusId,
 * listHistoryStatus and isIgnoreAndReject are var, so they can change after construction, and the
 * status-based flags below follow statusId.
 */
data class HistoryDetail(
    val taskId: Long,
    val taskType: TaskType? = null,
    var createAt: String? = null,
    var statusId: TaskStatus? = null,
    val address: String? = null,
    val quantity: Int? = null,
    val bookingId: String? = null,
    val reasonId: String? = null,
    val reason: String? = null,
    val senderName: String? = null,
    val note: String? = null,
    val shipmentId: String? = null,
    val groupId: String? = null,
    val packageId: String? = null,
    val recipientName: String? = null,
    val grossWeight: Double? = null,
    val volumeWeight: Double? = null,
    val productType: ProductType? = null,
    val isCod: Boolean = false,
    val codValue: Int? = null,
    val receiverParcel: String? = null,
    val relation: String? = null,
    val proofs: List<String>? = null,
    val signature: String? = null,
    var listHistoryStatus: List<HistoryDetailStatus>? = null,
    var isIgnoreAndReject: Boolean = false,
    val shipmentList: List<TaskBundleShipment>? = null,
    val additionalTime: Int = 0
) : Parcelable {
    val isPickupGroupTask: Boolean
        get() = taskType == TaskType.PICKUP_GROUP

    /**
     * Each argument consumes the next values from the parcel, so reordering, adding or removing a
     * field here must be mirrored in writeToParcel. Otherwise every later field reads shifted
     * data.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readInt().let { if (it == 0) null else TaskType.valueOf(parcel.readString()!!) },
        parcel.readString(),
        parcel.readInt().let { if (it == 0) null else TaskStatus.valueOf(parcel.readString()!!) },
        parcel.readString(),
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().let { if (it == 0) null else parcel.readDouble() },
        parcel.readInt().let { if (it == 0) null else parcel.readDouble() },
        parcel.readInt().let { if (it == 0) null else ProductType.valueOf(parcel.readString()!!) },
        parcel.readInt().let { it != 0 },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readString(),
        parcel.readString(),
        parcel.createStringArrayList(),
        parcel.readString(),
        parcel.readInt().let {
            // A list is stored as a presence flag, then a size, then the entries; two entries read
            // as 1, 2, entry, entry, while a null list is a single 0.
            if (it == 0) null else {
                val size = parcel.readInt()
                ArrayList<HistoryDetailStatus>(size).apply {
                    // Each entry is read by its own creator, which must consume exactly what
                    // HistoryDetailStatus.writeToParcel wrote, or the remaining fields of this
                    // object misalign.
                    repeat(size) { add(HistoryDetailStatus.CREATOR.createFromParcel(parcel)) }
                }
            }
        },
        parcel.readInt().let { it != 0 },
        parcel.readInt().let {
            if (it == 0) null else {
                val size = parcel.readInt()
                ArrayList<TaskBundleShipment>(size).apply {
                    // Shipment entries are rebuilt through the creator that kotlinx.parcelize's
                    // parcelableCreator provides for TaskBundleShipment.
                    repeat(size) { add(parcelableCreator<TaskBundleShipment>().createFromParcel(parcel)) }
                }
            }
        },
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(taskId)
        // For a null taskType only 0 is written and no name follows, so the reader must check the
        // flag before reading a string. A non-null type writes 1 and then its name, which valueOf
        // must still recognise when read back.
        parcel.writeInt(if (taskType == null) 0 else 1)
        taskType?.let { parcel.writeString(it.name) }
        parcel.writeString(createAt)
        parcel.writeInt(if (statusId == null) 0 else 1)
        statusId?.let { parcel.writeString(it.name) }
        parcel.writeString(address)
        parcel.writeInt(if (quantity == null) 0 else 1)
        quantity?.let { parcel.writeInt(it) }
        parcel.writeString(bookingId)
        parcel.writeString(reasonId)
        parcel.writeString(reason)
        parcel.writeString(senderName)
        parcel.writeString(note)
        parcel.writeString(shipmentId)
        parcel.writeString(groupId)
        parcel.writeString(packageId)
        parcel.writeString(recipientName)
        parcel.writeInt(if (grossWeight == null) 0 else 1)
        grossWeight?.let { parcel.writeDouble(it) }
        parcel.writeInt(if (volumeWeight == null) 0 else 1)
        volumeWeight?.let { parcel.writeDouble(it) }
        parcel.writeInt(if (productType == null) 0 else 1)
        productType?.let { parcel.writeString(it.name) }
        // Booleans are stored as ints, 1 for true and 0 for false, and are read back with a
        // non-zero test.
        parcel.writeInt(if (isCod) 1 else 0)
        parcel.writeInt(if (codValue == null) 0 else 1)
        codValue?.let { parcel.writeInt(it) }
        parcel.writeString(receiverParcel)
        parcel.writeString(relation)
        // No presence flag is written here, because the reader uses createStringArrayList and
        // relies on Parcel's own list encoding to carry a null list.
        parcel.writeStringList(proofs)
        parcel.writeString(signature)
        parcel.writeInt(if (listHistoryStatus == null) 0 else 1)
        listHistoryStatus?.also {
            parcel.writeInt(it.size)
            it.forEach { it.writeToParcel(parcel, flags) }
        }
        parcel.writeInt(if (isIgnoreAndReject) 1 else 0)
        parcel.writeInt(if (shipmentList == null) 0 else 1)
        shipmentList?.also {
            parcel.writeInt(it.size)
            it.forEach { it.writeToParcel(parcel, flags) }
        }
        parcel.writeInt(additionalTime)
    }

    /**
     * Returns 0 because no field carries a file descriptor.
     */
    override fun describeContents(): Int = 0

    /**
     * The companion is named CREATOR so the Parcelable machinery can find the static creator field
     * it looks up by that name.
     */
    companion object CREATOR : Parcelable.Creator<HistoryDetail> {
        override fun createFromParcel(parcel: Parcel): HistoryDetail {
            return HistoryDetail(parcel)
        }

        override fun newArray(size: Int): Array<HistoryDetail?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Only these five statuses count as cancelled or rejected; a null status returns false.
     */
    fun isCancelledOrRejected(): Boolean =
        when (statusId) {
            TaskStatus.CRRNFD,
            TaskStatus.CRRCNC,
            TaskStatus.CSTCNC,
            TaskStatus.ADMCNC,
            TaskStatus.PAYCNC -> true
            else -> false
        }

    /**
     * Each COD flag below is false whenever isCod is false, whatever the reason code or status.
     */
    val isCodDetail: Boolean
        get() = isCod && reasonId == "PCODTL"

    /**
     * True for a COD task whose reasonId is either null or an empty string.
     */
    val hasNoCodReason: Boolean
        get() = isCod && reasonId.isNullOrEmpty()

    val isCodRejected: Boolean
        get() = isCod && statusId == TaskStatus.CODREJ

    val isCodSettled: Boolean
        get() = isCod && reasonId == "PCODTSE"

    /**
     * True for both PICK_UP and PICKUP_GROUP, so every task where isPickupGroupTask is true is
     * also a pickup task.
     */
    val isPickupTask: Boolean
        get() = taskType.let { taskType ->
            taskType == TaskType.PICK_UP || taskType == TaskType.PICKUP_GROUP
        }

    /**
     * Proofs are hidden for cancelled or rejected tasks even when the list is non-empty.
     */
    val hasProofs: Boolean
        get() = !isCancelledOrRejected() && !proofs.isNullOrEmpty()

    /**
     * "AP123" gives "AP" and returns true; a null shipmentId returns false, and an id shorter than
     * two characters never matches.
     */
    val isApShipment: Boolean
        get() = shipmentId?.take(2) == "AP"
}
