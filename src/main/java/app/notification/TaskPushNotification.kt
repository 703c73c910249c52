/*
 * Extends the push notification with details about a delivery task: location, shipment
 * identifiers, pricing, expiry, product types and package info. Several flags are computed once
 * from constructor values at construction, such as expiry, shipment category and whether a shipper
 * hash is present. They are not recomputed later. The mutable product-type fields are kept in step
 * through setProductTypes. Parceling writes every field in a fixed order and encodes nullable
 * numbers with a 0/1 presence flag, and TaskNotificationCreator reads the values back in that same
 * order.
 */
package app.notification

import android.os.Parcel
import android.os.Parcelable
import app.util2.DateUtil
import java.util.Date

class TaskPushNotification(
    override val title: String,
    override val body: String,
    override val clickAction: String,
    override val notifyId: Int,
    val systemTimeMillis: Long,
    private val latitude: Double,
    private val longitude: Double,
    private val event: ServiceType,
    var fullName: String?,
    private var totalPrice: Double?,
    var taskId: Long?,
    val shipmentId: String,
    private val shipmentType: String,
    val address: String,
    val expiredAt: String?,
    val expiredSecond: Long,
    private val timeLimit: String,
    private var productTypes: String?,
    val distance: String,
    val shipperHash: String?,
    val totalPackage: Int,
    var note: String?,
    var weight: Double?
) : PushNotification(title, body, clickAction, notifyId) {

    /**
     * Null when expiredAt is null; otherwise whatever DateUtil's parser returns for the string.
     */
    val expiredDate: Date? = expiredAt?.let { DateUtil.instance.parseIsoDateOrNull(expiredAt) }
    /**
     * A shipper hash counts only when it is non-null, non-empty and not the literal text "null",
     * which some payloads carry in place of a real null.
     */
    val hasShipperHash: Boolean = shipperHash != null && shipperHash.isNotEmpty() && shipperHash != "null"
    val isAiShipment: Boolean = shipmentId.take(2) == "AI"
    /**
     * Checks by prefix: "G123" matches the first rule, "XAG9" matches because "AG" appears within
     * the first three characters, and "1ACA" matches the ACA rule; take never throws on short ids.
     */
    val isGroundShipment : Boolean = shipmentId.take(1) == "G" ||
            shipmentId.take(3).contains("AG") ||
            shipmentId.take(4).contains("ACA")
    val isTransferShipment: Boolean = shipmentId.take(2) == "T1" ||
            shipmentId.take(4) == "TKLP" ||
            shipmentId.take(2) == "B1"

    /**
     * Null productTypes gives an empty list. Otherwise the string is split on commas as-is, so
     * "a,,b" yields ["a", "", "b"].
     */
    var productTypeList: MutableList<String> =
        productTypes?.split(",")?.toMutableList() ?: mutableListOf()
        private set

    /**
     * The count is 1 for an empty list, for example when productTypes was null. Otherwise it is
     * the list size, so "a,b" gives 2.
     */
    var productTypeCount: Int = if (productTypeList.isEmpty()) 1 else productTypeList.size
    private set
    /**
     * Evaluated once at construction against the current clock, so it stays true even after
     * expiredDate has passed; it is false when the date is missing.
     */
    val isUnexpired = (expiredDate != null) && (expiredDate.time - System.currentTimeMillis() > 0)

    fun getProductTypes() = productTypes

    /**
     * Updates the raw string, the list and the count together so the three fields stay consistent.
     */
    fun setProductTypes(productTypes: String) {
        this.productTypes = productTypes
        this.productTypeList = productTypes.split(",").toMutableList()
        this.productTypeCount = if (productTypeList.isEmpty()) 1 else productTypeList.size
    }

    /**
     * Removes only the first empty entry and leaves productTypeCount unchanged; the list itself is
     * returned.
     */
    fun removeEmptyProductType() = productTypeList.apply {
        remove(productTypeList.find { it == "" })
    }

    /**
     * The order here is the exact order TaskNotificationCreator reads in. The base class's four
     * fields are rewritten first because super.writeToParcel is not called.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(body)
        parcel.writeString(clickAction)
        parcel.writeInt(notifyId)
        parcel.writeLong(systemTimeMillis)
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
        parcel.writeString(event.name)
        parcel.writeString(fullName)
        // A 0 flag means null and no value follows; a 1 flag is followed by the value. The same
        // scheme is used for taskId and weight.
        if (totalPrice == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            totalPrice?.let { parcel.writeDouble(it) }
        }
        if (taskId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            taskId?.let { parcel.writeLong(it) }
        }
        parcel.writeString(shipmentId)
        parcel.writeString(shipmentType)
        parcel.writeString(address)
        parcel.writeString(expiredAt)
        parcel.writeLong(expiredSecond)
        parcel.writeString(timeLimit)
        parcel.writeString(productTypes)
        parcel.writeString(distance)
        parcel.writeString(shipperHash)
        parcel.writeInt(totalPackage)
        parcel.writeString(note)
        if (weight == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            weight?.let { parcel.writeDouble(it) }
        }
    }

    class TaskNotificationCreator : Parcelable.Creator<TaskPushNotification> {
        /**
         * The !! on non-null string fields throws if the Parcel holds null there.
         * ServiceType.valueOf throws IllegalArgumentException when the stored event name matches
         * no enum constant.
         */
        override fun createFromParcel(parcel: Parcel) = TaskPushNotification(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readLong(),
            parcel.readDouble(),
            parcel.readDouble(),
            ServiceType.valueOf(parcel.readString()!!),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readDouble(),
            if (parcel.readInt() == 0) null else parcel.readLong(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString(),
            parcel.readLong(),
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString()!!,
            parcel.readString(),
            parcel.readInt(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readDouble()
        )

        override fun newArray(size: Int) = arrayOfNulls<TaskPushNotification>(size)
    }

    /**
     * This shadows the base class's CREATOR, so unparcelling as TaskPushNotification restores all
     * task fields instead of only the base four.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TaskPushNotification> = TaskNotificationCreator()
    }

}
