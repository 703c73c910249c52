/*
 * Wraps one CourierTask with a Context and turns its fields into display strings and visibility
 * checks. Many getters branch on taskType, treating PICK_UP and PICKUP_GROUP alike and DELIVERY
 * apart, and within pickups they check whether entityType is COMMERCE. Those when expressions have
 * no else branch, so they must cover every TaskType. Labels come from string resources, money goes
 * through the two currency formatters, and several getters substitute a dash or zero for missing
 * values.
 */
package app.task.confirm

import android.content.Context
import com.google.android.gms.maps.model.LatLng
import com.quavivik.services.driver.R
import com.quavivik.services.driver.domain.task.entity.CourierTask
import com.quavivik.services.driver.domain.task.entity.EntityType
import com.quavivik.services.driver.domain.task.entity.TaskType
import app.extensions.dashIfBlank
import app.extensions.multiplyBy
import app.util2.CurrencyFormatter
import app.util2.CurrencyFormatter2

class TaskDisplayHelper(private val context: Context, private val courierTask: CourierTask) {
    fun getAddress(): String? = courierTask.address

    fun getFormattedProductTotal(): String? {
        // Returns null when products is null. Otherwise it sums price.multiplyBy(quantity) over
        // all products, so an empty list still yields a formatted zero total with the rupiah
        // symbol.
        return courierTask.products?.let { products ->
            val symbol = context.getString(R.string.general_rupiah_symbol)
            CurrencyFormatter2.format(symbol, products.sumOf { it.price.multiplyBy(it.quantity) })
        }
    }

    fun getCourierTask(): CourierTask = courierTask

    fun getFullName(): String? = courierTask.fullName

    fun getSenderOrMerchantLabel(): String {
        return when (courierTask.taskType) {
            TaskType.PICK_UP, TaskType.PICKUP_GROUP -> {
                if (courierTask.entityType == EntityType.COMMERCE)
                    context.getString(R.string.task_detail_merchant_name)
                else
                    context.getString(R.string.task_detail_sender_name)
            }

            TaskType.DELIVERY -> context.getString(R.string.task_detail_receiver_name)
        }
    }

    fun getLatLng(): LatLng {
        // A missing latitude or longitude falls back to 0.0, so a task without coordinates maps to
        // 0,0 rather than failing.
        return LatLng(
            courierTask.latitude ?: 0.0,
            courierTask.longitude ?: 0.0
        )
    }

    fun getNote(): String? = courierTask.note

    fun getFormattedPin(): String = dashIfBlank(courierTask.pin)

    fun getQuantityText(): String = courierTask.quantity.toString()

    fun getRecipientNameOrDash(): String? =
        if (courierTask.recipientName?.isEmpty() == true) "-" else courierTask.recipientName

    fun getEntityId(): String? = courierTask.entityId

    fun getDisplayId(): String? {
        return when (courierTask.taskType) {
            // Pickups return entityId as it is, possibly null, while deliveries pass shipmentId
            // through dashIfBlank.
            TaskType.PICK_UP, TaskType.PICKUP_GROUP -> courierTask.entityId
            TaskType.DELIVERY -> dashIfBlank(courierTask.shipmentId)
        }
    }

    fun getInfoText(): String? {
        return when (courierTask.taskType) {
            TaskType.PICK_UP, TaskType.PICKUP_GROUP -> {
                if (courierTask.entityType == EntityType.COMMERCE)
                    context.getString(R.string.task_detail_infomation_merchant)
                else
                    context.getString(R.string.task_detail_infomation)
            }

            TaskType.DELIVERY -> null
        }
    }

    fun getTaskId(): Long = courierTask.taskId

    fun getTimeLimit(): Long = courierTask.timeLimit

    fun getFormattedCod(): String = CurrencyFormatter.formatRupiah(courierTask.codValue)

    fun getTotalTimeLimit(): Long = courierTask.totalTimeLimit

    fun hasProductList(): Boolean {
        return when (courierTask.taskType) {
            TaskType.PICK_UP, TaskType.PICKUP_GROUP ->
                courierTask.entityType == EntityType.COMMERCE && courierTask.products != null

            TaskType.DELIVERY -> false
        }
    }

    fun isNotRescheduled(): Boolean = !courierTask.isReschedule

    fun isNonGroup(): Boolean = courierTask.isNonGroup()

    fun isEntityNotCommerce(): Boolean {
        return when (courierTask.taskType) {
            TaskType.PICK_UP, TaskType.PICKUP_GROUP -> courierTask.entityType != EntityType.COMMERCE
            TaskType.DELIVERY -> false
        }
    }

    fun canShowBookingId(): Boolean {
        // Deliveries always allow the booking id; other tasks need hasBookingId.
        return courierTask.hasBookingId || courierTask.isDelivery()
    }

    fun canReschedule(): Boolean {
        return (courierTask.isPickUp() || courierTask.isBundle()) && courierTask.isSupportReschedule
    }

    fun hasRescheduleSchedule(): Boolean {
        // All four conditions must hold: the task is a pickup or bundle, it is marked rescheduled,
        // and both day and hour are non-null and non-empty.
        return (courierTask.isPickUp() || courierTask.isBundle()) &&
                courierTask.isReschedule &&
                courierTask.rescheduleDay.isNullOrEmpty().not() &&
                courierTask.rescheduleHour.isNullOrEmpty().not()
    }

    fun isPickUpType(): Boolean {
        return when (courierTask.taskType) {
            TaskType.PICK_UP, TaskType.PICKUP_GROUP -> true
            TaskType.DELIVERY -> false
        }
    }
}
