/*
 * Turns a raw courier task response into a CourierTask in three stages. First the common fields
 * are copied. Then the untyped detail payload is decoded into a pick-up or delivery detail class,
 * chosen by task type, and its fields are written onto the task. Finally a sort rank is assigned.
 * Nested products, bundles, groups and shipments are handed to their own mappers.
 */
package app.mapper

import app.mapping.AbstractMapper
import com.google.gson.Gson
import com.quavivik.services.driver.data.task.entity.CourierTaskResponse
import com.quavivik.services.driver.data.task.entity.TaskDeliveryDetailResponse
import com.quavivik.services.driver.data.task.entity.TaskPickUpDetailResponse
import com.quavivik.services.driver.domain.task.entity.CourierTask
import com.quavivik.services.driver.domain.task.entity.EntityType
import com.quavivik.services.driver.domain.task.entity.HistoryDexReason
import com.quavivik.services.driver.domain.task.entity.ProductType
import com.quavivik.services.driver.domain.task.entity.TaskStatus
import com.quavivik.services.driver.domain.task.entity.TaskType

object CourierTaskMapper : AbstractMapper<CourierTaskResponse, CourierTask>() {

    /**
     * Builds a new Gson for every call and parses the given JSON string into an instance of cls.
     */
    private fun <T> fromJson(json: String, cls: Class<T>): T = Gson().fromJson(json, cls)

    override fun mapItem(oldItem: CourierTaskResponse): CourierTask {
        // Unknown taskType codes fall back to PICK_UP, so such tasks go through the pick-up detail
        // branch below.
        val type =
            when (oldItem.taskType) {
                TaskType.PICK_UP.piority -> TaskType.PICK_UP
                TaskType.PICKUP_GROUP.piority -> TaskType.PICKUP_GROUP
                TaskType.DELIVERY.piority -> TaskType.DELIVERY
                else -> TaskType.PICK_UP
            }
        // Status is matched by code against every TaskStatus; no match gives OTHER.
        val status =
            TaskStatus.values().find { it.piority == oldItem.taskStatus }
                ?: TaskStatus.OTHER
        // timeLimit is scaled down by one million and added to the current clock, giving an
        // absolute deadline; for example, 120_000_000_000 becomes now plus 120_000. totalTimeLimit
        // is only scaled, so it stays a duration. A null totalOtherTaskMe becomes 0, and a null
        // otherTaskMe becomes an empty list.
        val task =
            CourierTask(
                taskId = oldItem.taskId,
                taskType = type,
                taskStatus = status,
                createdAt = oldItem.createdAt,
                timeLimit = System.currentTimeMillis() + (oldItem.timeLimit / 1_000_000),
                totalTimeLimit = oldItem.totalTimeLimit / 1_000_000,
                isDedicated = oldItem.isDedicated,
                isReschedule = oldItem.isReschedule,
                isSupportReschedule = oldItem.isSupportReschedule,
                rescheduleAt = oldItem.rescheduleAt,
                totalDelivery = oldItem.totalDelivery,
                totalPickup = oldItem.totalPickup,
                totalPacket = oldItem.totalPacket,
                totalQuantity = oldItem.totalQuantity,
                remainingAddTime = oldItem.remainingAddTime,
                totalOtherTaskMe = oldItem.totalOtherTaskMe ?: 0,
                otherTaskMe = oldItem.otherTaskMe ?: listOf(),
                remainingAddTimeTask = oldItem.remainingAddTimeTask
            )

        val gson = Gson()
        when (task.taskType) {
            TaskType.PICK_UP, TaskType.PICKUP_GROUP -> {
                // The detail is written back to JSON and read as TaskPickUpDetailResponse, so the
                // pick-up fields can be accessed by name.
                val response: TaskPickUpDetailResponse =
                    fromJson(gson.toJson(oldItem.detail), TaskPickUpDetailResponse::class.java)
                val type =
                    ProductType.values().find { it.piority == response.productType }
                        ?: ProductType.OTHER
                // A shipmentId starting with "AI" forces INDOPAKET regardless of shipmentType.
                // Otherwise shipmentType is looked up, which gives null when nothing matches.
                val entityType: EntityType? =
                    if (response.shipmentId.take(2) == "AI") {
                        EntityType.INDOPAKET
                    } else {
                        EntityType.values().find { it.piority == response.shipmentType }
                    }
                task.apply {
                    // A blank groupId (empty or whitespace) falls back to shipmentId. For example,
                    // groupId " " with shipmentId "S1" gives "S1", while groupId "G1" wins over
                    // any shipmentId.
                    entityId =
                        if (response.groupId.isBlank()) {
                            response.shipmentId
                        } else {
                            response.groupId
                        }
                    this.entityType = entityType
                    invoiceId = response.invoiceId
                    bookingId = response.bookingId
                    fullName = response.fullName
                    address = response.address
                    phoneNumber = response.phoneNumber
                    customerName = response.customerName
                    customerPhoneNumber = response.customerPhoneNumber
                    quantity = response.quantity
                    longitude = response.longitude
                    latitude = response.latitude
                    note = response.note
                    // Products are mapped only when items is present; a null items list leaves
                    // products null. Each ProductMapper is given this task's id.
                    products =
                        response.items?.let {
                            ProductMapper(taskId).mapAll(response.items)
                        }
                    productType = type
                    grossWeight = response.weight
                    shipperHash = response.shipperHash
                    pin = response.pin
                    // A null bundleList leaves bundleList null rather than empty.
                    bundleList = response.bundleList?.let {
                        TaskBundleMapper2().mapAll(it).toMutableList()
                    }
                    // The entityId prefix decides where shipmentList goes. Ids starting with B1,
                    // T1 or TKLP fill tasksGroup through TaskGroupMapper; every other id fills
                    // shipmentList through TaskBundleShipmentMapper, so only one of the two is set
                    // here. This check depends on entityId having been assigned above.
                    if (entityId.take(2) == "B1" ||
                        entityId.take(2) == "T1" ||
                        entityId.take(4) == "TKLP"
                    ) {
                        tasksGroup = response.shipmentList?.let { TaskGroupMapper().mapAll(it).toMutableList() }
                    } else {
                        shipmentList = response.shipmentList?.let { TaskBundleShipmentMapper().mapAll(it).toMutableList() }
                    }
                    distance = response.distance
                    actualDistance = response.actualDistance
                    recipientName = response.recipientName
                }
            }
            TaskType.DELIVERY -> {
                // Same JSON round trip as for pick-ups, here into the delivery detail class.
                val response: TaskDeliveryDetailResponse =
                    fromJson(gson.toJson(oldItem.detail), TaskDeliveryDetailResponse::class.java)
                val type =
                    ProductType.values().find { it.piority == response.productType }
                        ?: ProductType.OTHER
                // reasonHistory goes through its own round trip. When it is null, Gson writes
                // "null" and parsing that returns null, so no HistoryDexReason is built.
                val reasonResponse: TaskDeliveryDetailResponse.HistoryDexReasonResponse? =
                    fromJson(
                        gson.toJson(response.reasonHistory),
                        TaskDeliveryDetailResponse.HistoryDexReasonResponse::class.java
                    )
                val reason =
                    if (reasonResponse == null) {
                        null
                    } else {
                        // historyType is always "DEX" for reasons built here.
                        HistoryDexReason(
                            reason = reasonResponse.reason,
                            historyType = "DEX",
                            createAt = reasonResponse.createdAt
                        )
                    }
                task.apply {
                    entityId = response.packageId
                    fullName = response.recipientName
                    address = response.recipientAddress
                    phoneNumber = response.recipientPhone
                    quantity = response.quantity
                    isCOD = response.isCOD
                    codValue = response.codValue.toDouble()
                    note = response.note
                    productType = type
                    grossWeight = response.grossWeight
                    volumeWeight = response.volumeWeight
                    isReturnDO = response.isReturnDO
                    isCodReject = response.isCodReject
                    isAllowCodReject = response.isAllowCodReject
                    historyDexReason = reason
                    distance = response.distance
                    actualDistance = response.actualDistance
                    senderName = response.senderName
                    externalId = response.externalId
                    shipmentId = response.shipmentId
                    bookingId = response.bookingId
                    typePaymentCod = response.typePaymentCod
                    isWaitingPayment = response.isWaitingPayment
                    qris = response.qris
                }
            }
            else -> {
            }
        }
        // Sorting runs last, so the checks see the task with its detail fields already filled in.
        assignSortOrder(task)
        return task
    }

    /**
     * Gives each task a numeric rank from 0.0 to 12.0. Branches are tried in order and the first
     * match wins, so a task matching several checks gets the earliest listed rank. For example, a
     * pick-up that also passes isPickupOnepack gets 0.0, not 4.0. Tasks matching nothing get 12.0.
     */
    private fun assignSortOrder(task: CourierTask) {
        task.sort =
            when {
                task.isPickupOnepack() -> 0.0
                task.isDeliveryBosspack() -> 1.0
                task.isSubscription() -> 2.0
                task.isDeliveryOnepack() -> 3.0
                task.isPickUp() || task.isBundle() -> 4.0
                task.isDeliveryRegpack() -> 5.0
                task.isDeliveryBigpack() -> 6.0
                task.isDeliveryOtopack150() -> 7.0
                task.isDeliveryOtopack250() -> 8.0
                task.isDeliveryLandpack() -> 9.0
                task.isDeliveryJagopack() -> 10.0
                task.isDeliveryDocupack() -> 11.0
                else -> 12.0
            }
    }
}
