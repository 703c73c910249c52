/*
 * Keeps one courier task both as a row of the Room table CourierTask and as a Parcelable that
 * Android components can pass to each other. The constructor properties are the stored columns.
 * Room can store the enum, list and HistoryDexReason columns only through type converters. The
 * predicate methods sort the task by taskType, entityType, productType and the first characters of
 * entityId, and several are built from others, such as isMarketplaceGroup from isPickUp and
 * isMarketplace. Derived getters pick a contact number, draw a random unmasked shipment id, and
 * turn rescheduleAt into a day label and a time. writeToParcel and the Parcel constructor must
 * write and read every field in the same order, and the payment fields declared in the body come
 * last.
 */
package com.quavivik.services.driver.domain.task.entity

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import app.util2.DateUtil
import com.quavivik.services.driver.data.payment.entity.QrisResponse
import java.util.Calendar
import java.util.Date

/**
 * @property taskId is persist local id.
 * @property taskType task type of this task.
 * @property taskStatus task status of this task.
 * @property createdAt creation date of the task.
 * @property timeLimit limit time for the task.
 * @property totalTimeLimit total limit time for the task.
 * @property entityId is id of entity, its prefix tells the source such as DO, AI/AO, AP, C1 or MP.
 * @property entityType type of the task help for knowing confirmation step.
 * @property invoiceId invoice id of the task.
 * @property bookingId booking id of the task.
 * @property fullName full name of the task.
 * @property address is full address data.
 * @property phoneNumber contact number of the task unless it is a pick up e-commerce task.
 * @property note note of the task.
 * @property customerName customer name of the task.
 * @property customerPhoneNumber contact number for a pick up e-commerce task.
 * @property quantity quantity of goods.
 * @property productType product type of the goods.
 * @property products product list of goods.
 * @property longitude coordinate of the task location.
 * @property latitude coordinate of the task location.
 * @property isCOD a flag for cash on delivery payment.
 * @property isAllowCodReject a flag to define if customer able to reject COD or not.
 * @property codValue is COD price.
 * @property sort field reference for sorting the task.
 * @property isReturnDO is flag indication that the delivery is returning.
 * @property grossWeight gross weight of the goods.
 * @property volumeWeight volume weight of the goods.
 * @property pin pin of the task.
 * @property isCodReject to differences has reject COD or not.
 * @property bundleList a list bundles of goods for customer app pick up task.
 * @property shipmentList a list of shipment for the task.
 * @property tasksGroup a list tasks that marketplace group.
 * @property shipperHash shipper hash of the task.
 * @property distance distance of the task.
 * @property actualDistance actual distance of the task.
 * @property isDedicated a flag from shipment dedicated
 * @property isReschedule a flag to differences between reschedule DO or not.
 * @property rescheduleAt time of the reschedule.
 * @property historyDexReason reason history of a failed delivery.
 * @property totalPickup to sum total of pick up in a task.
 * @property totalDelivery to sum total of delivery in a task.
 * @property totalPacket to sum total of packets in a task.
 * @property totalQuantity to sum total of quantity items in a task.
 * @property isSupportReschedule to detail a deliver able to reschedule or not.
 * @property recipientName recipient name of the shipment.
 * @property senderName sender name of the shipment.
 * @property totalOtherTaskMe total of other tasks
 * @property otherTaskMe ids of other tasks
 * @property shipmentId shipment id of the task
 */

@Entity(tableName = CourierTask.TABLE_NAME)
data class CourierTask constructor(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = COLUMN_ID)
    val taskId: Long,
    @ColumnInfo(name = COLUMN_TASK_TYPE)
    val taskType: TaskType,
    @ColumnInfo(name = COLUMN_TASK_STATUS)
    val taskStatus: TaskStatus,
    @ColumnInfo(name = COLUMN_CREATED_AT)
    var createdAt: String,
    @ColumnInfo(name = COLUMN_TIME_LIMIT)
    var timeLimit: Long = 0L,
    @ColumnInfo(name = COLUMN_TOTAL_TIME_LIMIT)
    var totalTimeLimit: Long = 0L,
    @ColumnInfo(name = COLUMN_ENTITY_ID)
    var entityId: String = "",
    @ColumnInfo(name = COLUMN_ENTITY_TYPE)
    var entityType: EntityType? = null,
    @ColumnInfo(name = COLUMN_INVOICE_ID)
    var invoiceId: String? = null,
    @ColumnInfo(name = COLUMN_BOOKING_ID)
    var bookingId: String? = null,
    @ColumnInfo(name = COLUMN_FULL_NAME)
    var fullName: String? = null,
    @ColumnInfo(name = COLUMN_ADDRESS)
    var address: String? = null,
    @ColumnInfo(name = COLUMN_PHONE_NUMBER)
    var phoneNumber: String? = null,
    @ColumnInfo(name = COLUMN_CUSTOMER_NAME)
    var customerName: String? = null,
    @ColumnInfo(name = COLUMN_CUSTOMER_PHONE_NUMBER)
    var customerPhoneNumber: String? = null,
    @ColumnInfo(name = COLUMN_NOTE)
    var note: String? = null,
    @ColumnInfo(name = COLUMN_QUANTITY)
    var quantity: Int = 1,
    @ColumnInfo(name = COLUMN_PRODUCT_TYPE)
    var productType: ProductType? = null,
    @ColumnInfo(name = COLUMN_PRODUCTS)
    var products: List<Product>? = null,
    @ColumnInfo(name = COLUMN_LONGITUDE)
    var longitude: Double? = null,
    @ColumnInfo(name = COLUMN_LATITUDE)
    var latitude: Double? = null,
    @ColumnInfo(name = COLUMN_IS_COD)
    var isCOD: Boolean = false,
    @ColumnInfo(name = COLUMN_IS_ALLOW_COD_REJECT)
    var isAllowCodReject: Boolean = false,
    @ColumnInfo(name = COLUMN_COD_VALUE)
    var codValue: Double = 0.0,
    @ColumnInfo(name = COLUMN_SORT)
    var sort: Double = 0.0,
    @ColumnInfo(name = COLUMN_IS_RETURN_DO)
    var isReturnDO: Boolean = false,
    @ColumnInfo(name = COLUMN_GROSS_WEIGHT)
    var grossWeight: Double? = 0.0,
    @ColumnInfo(name = COLUMN_VOLUME_WEIGHT)
    var volumeWeight: Double? = 0.0,
    @ColumnInfo(name = COLUMN_PIN)
    var pin: String? = null,
    @ColumnInfo(name = COLUMN_IS_COD_REJECT)
    var isCodReject: Boolean = false,
    @ColumnInfo(name = COLUMN_BUNDLE_LIST)
    var bundleList: MutableList<TaskBundle>? = null,
    @ColumnInfo(name = COLUMN_SHIPMENT_LIST)
    var shipmentList: MutableList<TaskBundleShipment>? = null,
    @ColumnInfo(name = COLUMN_TASKS_GROUP)
    var tasksGroup: MutableList<TaskGroupMP>? = null,
    @ColumnInfo(name = COLUMN_SHIPPER_HASH)
    var shipperHash: String? = null,
    @ColumnInfo(name = COLUMN_DISTANCE)
    var distance: Double? = null,
    @ColumnInfo(name = COLUMN_ACTUAL_DISTANCE)
    var actualDistance: Double? = null,
    @ColumnInfo(name = COLUMN_IS_DEDICATED)
    var isDedicated: Boolean = false,
    @ColumnInfo(name = COLUMN_IS_RESCHEDULE)
    val isReschedule: Boolean = false,
    @ColumnInfo(name = COLUMN_RESCHEDULE_AT)
    val rescheduleAt: String? = null,
    @ColumnInfo(name = COLUMN_HISTORY_DEX_REASON)
    var historyDexReason: HistoryDexReason? = null,
    @ColumnInfo(name = COLUMN_TOTAL_PICKUP)
    var totalPickup: Int = 0,
    @ColumnInfo(name = COLUMN_TOTAL_DELIVERY)
    var totalDelivery: Int = 0,
    @ColumnInfo(name = COLUMN_TOTAL_PACKET)
    var totalPacket: Int = 0,
    @ColumnInfo(name = COLUMN_TOTAL_QUANTITY)
    var totalQuantity: Int = 0,
    @ColumnInfo(name = COLUMN_IS_SUPPORT_RESCHEDULE)
    var isSupportReschedule: Boolean = false,
    @ColumnInfo(name = COLUMN_RECIPIENT_NAME)
    var recipientName: String? = null,
    @ColumnInfo(name = COLUMN_REMAINING_ADD_TIME)
    var remainingAddTime: Int,
    @ColumnInfo(name = COLUMN_SENDER_NAME)
    var senderName: String? = null,
    @ColumnInfo(name = COLUMN_TOTAL_OTHER_TASK_ME)
    var totalOtherTaskMe: Int = 0,
    @ColumnInfo(name = COLUMN_OTHER_TASK_ME)
    var otherTaskMe: List<String>? = null,
    @ColumnInfo(name = COLUMN_REMAINING_ADD_TIME_TASK)
    var remainingAddTimeTask: Int,
    @ColumnInfo(name = COLUMN_SHIPMENT_ID)
    var shipmentId: String? = null,
    @ColumnInfo(name = COLUMN_EXTERNAL_ID)
    var externalId: String? = null
) : Parcelable {

    // Properties declared in the class body with @Ignore are not table columns. Because they sit
    // outside the primary constructor, the generated equals, hashCode, toString and copy leave
    // them out. This flag is also never written to the parcel, so a task read from a parcel or
    // made by copy() starts with false.
    @Ignore
    var isOutsideRadius: Boolean = false

    // UI selection state that is neither stored nor parceled. copy() and unparceling both reset it
    // to false, and two tasks that differ only here are still equal.
    @Ignore
    var isSelected: Boolean = false

    // A COD delivery's payment as the task detail gives it: its method (QRIS or CASH), whether it
    // still awaits payment, and the QR to pay. Not stored by Room; parceled after externalId.
    @Ignore
    var typePaymentCod: String? = null

    // Parceled as int 1 or 0, directly after typePaymentCod.
    @Ignore
    var isWaitingPayment: Boolean = false

    // Written last in the parcel, after an int presence flag, and read back through
    // QrisResponse.CREATOR.
    @Ignore
    var qris: QrisResponse? = null

    // Only a PICK_UP task whose entityType is COMMERCE uses customerPhoneNumber. Every other
    // combination, including a COMMERCE delivery, uses phoneNumber. The result may be null either
    // way.
    val contactNumber: String?
        get() {
            return if (isPickUpAndECommerce()) {
                customerPhoneNumber
            } else {
                phoneNumber
            }
        }

    // Collects entityId, then every rawShipmentId in shipmentList, then every rawShipmentId in
    // each bundle's shipmentList. It drops ids that contain '*' and picks one at random, so
    // repeated reads can return different values. Duplicates are kept, which makes an id listed
    // twice twice as likely. Example: entityId "X1" with shipments "A*" and "B" draws from "X1"
    // and "B". If every id is removed, random() throws NoSuchElementException.
    val randomShipmentId: String?
        get() {
            val ids: MutableList<String> = mutableListOf()

            ids.add(entityId)
            shipmentList?.forEach { shipment ->
                ids.add(shipment.rawShipmentId)
            }
            bundleList?.forEach { bundle ->
                bundle.shipmentList?.forEach { shipment ->
                    ids.add(shipment.rawShipmentId)
                }
            }
            // masked ids contain '*' and are skipped
            return ids.filter { !it.contains("*") }.toMutableList().random()
        }

    // A null bookingId and an empty one both count as having no booking id.
    val hasBookingId: Boolean
        get() = !bookingId.isNullOrEmpty()

    // Compares only the DAY_OF_MONTH field of rescheduleAt with that of the current device time.
    // Month and year are not used. Example: a reschedule day of 15 gives "besok" when today is 14,
    // "hari ini" when today is 15, and null when today is 16. The result is also null when
    // rescheduleAt is missing or does not parse.
    val rescheduleDay: String?
        get() {
            val dateRescheduleAt = convertedRescheduleAt() ?: return null
            // Calendar.getInstance uses the default time zone, so the day read here depends on the
            // device's zone.
            val calendarRescheduleAt = Calendar.getInstance().apply {
                time = dateRescheduleAt
            }
            val dayRescheduleAt = calendarRescheduleAt.get(Calendar.DAY_OF_MONTH)
            val todayDate = Calendar.getInstance().apply {
                time = Date()
            }
            val dayToday = todayDate.get(Calendar.DAY_OF_MONTH)

            return when {
                dayRescheduleAt > dayToday -> "besok"
                dayRescheduleAt == dayToday -> "hari ini"
                else -> null
            }
        }

    // The empty check returns null for "" before DateUtil is called. Otherwise the parsed date is
    // formatted with DateUtil.formatTime, and a null parse result gives null.
    val rescheduleHour: String?
        get() {
            if (rescheduleAt.isNullOrEmpty()) {
                return null
            }
            return DateUtil.parseIsoDateOrNull(rescheduleAt)
                ?.let { DateUtil.formatTime(it) }
        }

    // Shared by rescheduleDay. A null rescheduleAt returns null without parsing, while an empty
    // string is still passed to the parser.
    fun convertedRescheduleAt(): Date? = rescheduleAt?.let { DateUtil.parseIsoDateOrNull(rescheduleAt) }

    // Returns true when any one check matches: entityType PICK_UP_FAVORITE, a marketplace entityId
    // prefix, a dedicated marketplace task, an entityId starting with "DO", or a marketplace
    // pick-up. The "DO" test reads the entityId prefix, not entityType DELIVERY_ORDER, so it can
    // disagree with isDO(). Example: entityId "TKLP123" returns true through isMarketplace.
    fun isNotRequireConfirmCode(): Boolean {
        return isPickupFavorite() ||
            isMarketplace() ||
            isDedicatedTaskMarketplace() ||
            entityId.startsWith("DO") ||
            isMarketplaceGroup()
    }

    // isCustomerApp and isSingleBundle both depend on this PICKUP_GROUP check.
    fun isBundle(): Boolean = taskType == TaskType.PICKUP_GROUP
    fun isIndopaket(): Boolean = entityType == EntityType.INDOPAKET
    // take(2) returns the whole string when it is shorter than two characters, so a short or empty
    // entityId simply fails to match and does not throw. Example: "AI9" is true, while "A" is true
    // only for a PICKUP_GROUP task.
    fun isCustomerApp(): Boolean = isBundle() || entityId.take(2) == "AI" || entityId.take(2) == "AO"
    // These product checks compare productType alone, so a null productType makes all of them
    // false, whatever the taskType.
    fun isBigpack(): Boolean = productType == ProductType.BIGPACK
    fun isJagopack(): Boolean = productType == ProductType.JAGOPACK
    fun isLandpack(): Boolean = productType == ProductType.LANDPACK
    fun isRegpack(): Boolean = productType == ProductType.REGPACK
    fun isDocupack(): Boolean = productType == ProductType.DOCUPACK
    fun isOtopack150(): Boolean = productType == ProductType.OTOPACK150
    fun isOtopack250(): Boolean = productType == ProductType.OTOPACK250
    fun isBosspack(): Boolean = productType == ProductType.BOSSPACK
    fun isSdpack(): Boolean = productType == ProductType.SDPACK
    // Reads entityType, whereas isNotRequireConfirmCode and isNonGroup test the "DO" prefix of
    // entityId.
    fun isDO(): Boolean = entityType == EntityType.DELIVERY_ORDER
    fun isC1(): Boolean = entityId.take(2) == "C1"
    fun isPickUp(): Boolean = taskType == TaskType.PICK_UP
    // contactNumber depends on this check to choose between the two phone fields.
    fun isPickUpAndECommerce(): Boolean = taskType == TaskType.PICK_UP && entityType == EntityType.COMMERCE
    fun isPickupFavorite(): Boolean = entityType == EntityType.PICK_UP_FAVORITE
    fun isBukalapak(): Boolean = entityId.take(2) == "B1"
    // Matches either a two-character or a four-character prefix. Example: "TKLP77" fails the first
    // test because take(2) is "TK", then passes the second.
    fun isTokopedia(): Boolean = entityId.take(2) == "T1" || entityId.take(4) == "TKLP"
    fun isMarketplace(): Boolean = isBukalapak() || isTokopedia()
    // A marketplace-prefixed DELIVERY task is a marketplace task but not a marketplace group.
    fun isMarketplaceGroup(): Boolean = isPickUp() && isMarketplace()
    fun isDelivery(): Boolean = taskType == TaskType.DELIVERY
    // Each of these pairs the DELIVERY type with one productType, so a PICK_UP task with the same
    // product returns false.
    fun isDeliveryOnepack(): Boolean = taskType == TaskType.DELIVERY && productType == ProductType.ONEPACK
    fun isDeliveryLandpack(): Boolean = taskType == TaskType.DELIVERY && productType == ProductType.LANDPACK
    fun isDeliveryJagopack(): Boolean = taskType == TaskType.DELIVERY && productType == ProductType.JAGOPACK
    fun isDeliveryBigpack(): Boolean = taskType == TaskType.DELIVERY && productType == ProductType.BIGPACK
    fun isDeliveryRegpack(): Boolean = taskType == TaskType.DELIVERY && productType == ProductType.REGPACK
    fun isDeliveryDocupack(): Boolean = taskType == TaskType.DELIVERY && productType == ProductType.DOCUPACK
    fun isDeliveryOtopack150(): Boolean = taskType == TaskType.DELIVERY && productType == ProductType.OTOPACK150
    fun isDeliveryOtopack250(): Boolean = taskType == TaskType.DELIVERY && productType == ProductType.OTOPACK250
    fun isDeliveryBosspack(): Boolean = taskType == TaskType.DELIVERY && productType == ProductType.BOSSPACK
    fun isPickupOnepack(): Boolean = taskType == TaskType.PICK_UP && productType == ProductType.ONEPACK
    fun isDedicatedTask(): Boolean = isDedicated
    fun isDedicatedTaskMarketplace(): Boolean = isDedicated && isMarketplace()
    // Either condition is enough: entityType PICK_UP_FAVORITE, or an "AP" entityId prefix.
    fun isSubscription(): Boolean {
        return entityType == EntityType.PICK_UP_FAVORITE || entityId.take(2) == "AP"
    }
    // A task whose entityId starts with "DO" or "AP" counts as others, unless it is also a
    // PICKUP_GROUP bundle.
    fun isOthers(): Boolean = !isCustomerApp() && !isMarketplace() && !isC1()
    // Each loop pass overwrites numsShipment with that bundle's shipment count, and a null
    // shipmentList counts as 0. Combined with the size check below, the count used is that of the
    // only bundle. Example: a PICKUP_GROUP task with one bundle holding one shipment returns true,
    // while one bundle holding two shipments returns false.
    fun isSingleBundle(): Boolean {
        var numsShipment = 0
        if (bundleList?.isNotEmpty() == true) {
            bundleList?.forEach { bundle ->
                numsShipment = bundle.shipmentList?.size ?: 0
            }
        }
        // A null bundleList makes size == 1 false.
        return bundleList?.size == 1 && numsShipment == 1 && isBundle()
    }

    // A null or empty tasksGroup returns false at once. Otherwise the result is true only for
    // exactly one group entry on a marketplace pick-up task.
    private fun isSingleMP(): Boolean {
        return if (tasksGroup?.isNotEmpty() == true) {
            tasksGroup?.size == 1 && isMarketplaceGroup()
        } else {
            false
        }
    }

    // Returns true for the C1, AO, AP and DO entityId prefixes, or for a single marketplace group
    // or single bundle. An "AI" task that is not a single bundle returns false.
    fun isNonGroup(): Boolean =
        isC1() ||
            entityId.take(2) == "AO" ||
            entityId.take(2) == "AP" ||
            entityId.take(2) == "DO" ||
            isSingleMP() ||
            isSingleBundle()

    // Kotlin evaluates these arguments left to right, so each read takes the next value in
    // primary-constructor order, mirroring writeToParcel. The !! reads match fields that are
    // always written non-null. valueOf throws IllegalArgumentException if a parceled enum name is
    // not a current constant. A new field needs its read and its write added at the same position.
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        TaskType.valueOf(parcel.readString()!!),
        TaskStatus.valueOf(parcel.readString()!!),
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readInt().let { if (it == 0) null else EntityType.valueOf(parcel.readString()!!) },
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt().let { if (it == 0) null else ProductType.valueOf(parcel.readString()!!) },
        parcel.readInt().let { if (it == 0) null else mutableListOf<Product>().apply {
            // After a flag of 1 comes the element count, then each Product read by its CREATOR. An
            // empty list is written as flag 1 and count 0, so it comes back as an empty list, not
            // null.
            repeat(parcel.readInt()) {
                add(Product.CREATOR.createFromParcel(parcel))
            }
        } },
        parcel.readInt().let { if (it == 0) null else parcel.readDouble() },
        parcel.readInt().let { if (it == 0) null else parcel.readDouble() },
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readInt() != 0,
        parcel.readInt().let { if (it == 0) null else parcel.readDouble() },
        parcel.readInt().let { if (it == 0) null else parcel.readDouble() },
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readInt().let { if (it == 0) null else mutableListOf<TaskBundle>().apply {
            // Reads bundles with the same flag, count and element layout used for products.
            repeat(parcel.readInt()) {
                add(TaskBundle.CREATOR.createFromParcel(parcel))
            }
        } },
        parcel.readInt().let { if (it == 0) null else mutableListOf<TaskBundleShipment>().apply {
            repeat(parcel.readInt()) {
                // parcelableCreator looks up TaskBundleShipment's CREATOR at runtime. The writing
                // side calls shipment.writeToParcel directly, so both sides must agree on that
                // class's layout.
                add(parcelableCreator<TaskBundleShipment>().createFromParcel(parcel))
            }
        } },
        parcel.readInt().let { if (it == 0) null else mutableListOf<TaskGroupMP>().apply {
            // Reads group entries through TaskGroupMP.CREATOR with the same flag and count layout.
            repeat(parcel.readInt()) {
                add(TaskGroupMP.CREATOR.createFromParcel(parcel))
            }
        } },
        parcel.readString(),
        parcel.readInt().let { if (it == 0) null else parcel.readDouble() },
        parcel.readInt().let { if (it == 0) null else parcel.readDouble() },
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readInt().let { if (it == 0) null else HistoryDexReason.CREATOR.createFromParcel(parcel) },
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt(),
        parcel.createStringArrayList(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString()
    ) {
        // The body runs after every primary-constructor argument has been read, which matches
        // writeToParcel writing these fields after externalId.
        typePaymentCod = parcel.readString()
        isWaitingPayment = parcel.readInt() != 0
        // The int flag decides whether a QrisResponse follows. A 0 leaves qris null without
        // reading further.
        qris = if (parcel.readInt() == 0) null else QrisResponse.CREATOR.createFromParcel(parcel)
    }

    // writeString encodes null by itself, so nullable strings carry no flag. Nullable doubles,
    // enums, lists and HistoryDexReason are preceded by int 1 when present or 0 when null.
    // Booleans are written as int 1 or 0.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(taskId)
        parcel.writeString(taskType.name)
        parcel.writeString(taskStatus.name)
        parcel.writeString(createdAt)
        parcel.writeLong(timeLimit)
        parcel.writeLong(totalTimeLimit)
        parcel.writeString(entityId)
        // The enum is written by name and read back with valueOf, so the name must exist in both
        // processes' TaskType, EntityType or ProductType.
        if (entityType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(entityType?.name)
        }
        parcel.writeString(invoiceId)
        parcel.writeString(bookingId)
        parcel.writeString(fullName)
        parcel.writeString(address)
        parcel.writeString(phoneNumber)
        parcel.writeString(customerName)
        parcel.writeString(customerPhoneNumber)
        parcel.writeString(note)
        parcel.writeInt(quantity)
        if (productType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(productType?.name)
        }
        if (products == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The size goes before the elements so the reader knows how many Products to build.
            parcel.writeInt(products!!.size)
            products!!.forEach { product ->
                product.writeToParcel(parcel, flags)
            }
        }
        if (longitude == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(longitude!!)
        }
        if (latitude == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(latitude!!)
        }
        parcel.writeInt(if (isCOD) 1 else 0)
        parcel.writeInt(if (isAllowCodReject) 1 else 0)
        // codValue and sort are non-null doubles and are written without a flag.
        parcel.writeDouble(codValue)
        parcel.writeDouble(sort)
        parcel.writeInt(if (isReturnDO) 1 else 0)
        if (grossWeight == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(grossWeight!!)
        }
        if (volumeWeight == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(volumeWeight!!)
        }
        parcel.writeString(pin)
        parcel.writeInt(if (isCodReject) 1 else 0)
        if (bundleList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(bundleList!!.size)
            bundleList!!.forEach { bundle ->
                bundle.writeToParcel(parcel, flags)
            }
        }
        if (shipmentList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(shipmentList!!.size)
            shipmentList!!.forEach { shipment ->
                shipment.writeToParcel(parcel, flags)
            }
        }
        if (tasksGroup == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(tasksGroup!!.size)
            tasksGroup!!.forEach { task ->
                task.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(shipperHash)
        if (distance == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(distance!!)
        }
        if (actualDistance == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(actualDistance!!)
        }
        parcel.writeInt(if (isDedicated) 1 else 0)
        parcel.writeInt(if (isReschedule) 1 else 0)
        parcel.writeString(rescheduleAt)
        // The flag goes first, then HistoryDexReason writes its own fields, which its CREATOR
        // reads back.
        if (historyDexReason == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            historyDexReason?.writeToParcel(parcel, flags)
        }
        parcel.writeInt(totalPickup)
        parcel.writeInt(totalDelivery)
        parcel.writeInt(totalPacket)
        parcel.writeInt(totalQuantity)
        parcel.writeInt(if (isSupportReschedule) 1 else 0)
        parcel.writeString(recipientName)
        parcel.writeInt(remainingAddTime)
        parcel.writeString(senderName)
        parcel.writeInt(totalOtherTaskMe)
        // writeStringList writes its own null marker, which createStringArrayList reads back as
        // null, so no separate flag is needed.
        parcel.writeStringList(otherTaskMe)
        parcel.writeInt(remainingAddTimeTask)
        parcel.writeString(shipmentId)
        parcel.writeString(externalId)
        // These body properties follow every constructor field, matching the order of the reads in
        // the constructor body.
        parcel.writeString(typePaymentCod)
        parcel.writeInt(if (isWaitingPayment) 1 else 0)
        parcel.writeInt(if (qris == null) 0 else 1)
        qris?.writeToParcel(parcel, flags)
    }

    // Returns 0 because no file descriptors are written into the parcel.
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        const val TABLE_NAME = "CourierTask"
        const val COLUMN_ID = "taskId"
        const val COLUMN_TASK_TYPE = "taskType"
        const val COLUMN_TASK_STATUS = "taskStatus"
        const val COLUMN_CREATED_AT = "createdAt"
        const val COLUMN_TIME_LIMIT = "timeLimit"
        const val COLUMN_TOTAL_TIME_LIMIT = "totalTimeLimit"
        const val COLUMN_ENTITY_ID = "entityId"
        const val COLUMN_ENTITY_TYPE = "entityType"
        const val COLUMN_INVOICE_ID = "invoiceId"
        const val COLUMN_BOOKING_ID = "bookingId"
        const val COLUMN_FULL_NAME = "fullName"
        const val COLUMN_ADDRESS = "address"
        const val COLUMN_PHONE_NUMBER = "phoneNumber"
        const val COLUMN_CUSTOMER_NAME = "customerName"
        const val COLUMN_CUSTOMER_PHONE_NUMBER = "customerPhoneNumber"
        const val COLUMN_NOTE = "note"
        const val COLUMN_QUANTITY = "quantity"
        const val COLUMN_PRODUCT_TYPE = "productType"
        const val COLUMN_PRODUCTS = "products"
        const val COLUMN_LONGITUDE = "longitude"
        const val COLUMN_LATITUDE = "latitude"
        const val COLUMN_IS_COD = "isCOD"
        const val COLUMN_IS_ALLOW_COD_REJECT = "isAllowCodReject"
        const val COLUMN_COD_VALUE = "codValue"
        const val COLUMN_SORT = "sort"
        const val COLUMN_IS_RETURN_DO = "isReturnDO"
        const val COLUMN_GROSS_WEIGHT = "grossWeight"
        const val COLUMN_WEIGHT = "weight"
        const val COLUMN_VOLUME_WEIGHT = "volumeWeight"
        const val COLUMN_PIN = "pin"
        const val COLUMN_IS_COD_REJECT = "isCodReject"
        const val COLUMN_BUNDLE_LIST = "bundleList"
        const val COLUMN_SHIPMENT_LIST = "shipmentList"
        const val COLUMN_TASKS_GROUP = "tasksGroup"
        const val COLUMN_SHIPPER_HASH = "shipperHash"
        const val COLUMN_DISTANCE = "distance"
        const val COLUMN_ACTUAL_DISTANCE = "actualDistance"
        const val COLUMN_IS_DEDICATED = "isDedicated"
        const val COLUMN_IS_RESCHEDULE = "isReschedule"
        const val COLUMN_RESCHEDULE_AT = "rescheduleAt"
        const val COLUMN_HISTORY_DEX_REASON = "historyDexReason"
        const val COLUMN_TOTAL_PICKUP = "totalPickup"
        const val COLUMN_TOTAL_DELIVERY = "totalDelivery"
        const val COLUMN_TOTAL_PACKET = "totalPacket"
        const val COLUMN_TOTAL_QUANTITY = "totalQuantity"
        const val COLUMN_IS_SUPPORT_RESCHEDULE = "isSupportReschedule"
        const val COLUMN_RECIPIENT_NAME = "recipientName"
        const val COLUMN_REMAINING_ADD_TIME = "remainingAddTime"
        const val COLUMN_SENDER_NAME = "senderName"
        const val COLUMN_TOTAL_OTHER_TASK_ME = "totalOtherTaskMe"
        const val COLUMN_OTHER_TASK_ME = "otherTaskMe"
        const val COLUMN_REMAINING_ADD_TIME_TASK = "remainingAddTimeTask"
        const val COLUMN_SHIPMENT_ID = "shipmentId"
        const val COLUMN_EXTERNAL_ID = "externalId"

        @JvmField
        val CREATOR: Parcelable.Creator<CourierTask> = object : Parcelable.Creator<CourierTask> {
            override fun createFromParcel(parcel: Parcel): CourierTask {
                return CourierTask(parcel)
            }

            // Returns an array of the requested size, filled with nulls, which Parcel fills in
            // when reading typed arrays.
            override fun newArray(size: Int): Array<CourierTask?> {
                return arrayOfNulls(size)
            }
        }
    }
}
