/*
 * Turns a CourierTask into the text and flags a task-confirmation screen needs, resolving strings
 * through the given Context. Most methods branch on taskType, and pickups (PICK_UP and
 * PICKUP_GROUP) are split further on whether entityType is COMMERCE. The optional statusDoPaper
 * only affects getConfirmButtonText for return-DO tasks. The when expressions over taskType have
 * no else branch, so a new TaskType value stops compilation until each one handles it.
 */
package app.courier.task2

import android.content.Context
import com.quavivik.services.driver.R
import com.quavivik.services.driver.domain.task.entity.CourierTask
import com.quavivik.services.driver.domain.task.entity.EntityType
import com.quavivik.services.driver.domain.task.entity.TaskType

class TaskConfirmLabels(
    private val context: Context,
    private val courierTask: CourierTask,
    private val statusDoPaper: String? = null
) {

    /**
     * Commerce pickups get the buy title and COD deliveries get the COD title. Every other case
     * falls back to the plain confirm title.
     */
    fun getTitleText(): String {
        return when (courierTask.taskType) {
            TaskType.PICK_UP, TaskType.PICKUP_GROUP -> {
                if (courierTask.entityType == EntityType.COMMERCE) {
                    context.getString(R.string.task_confirm_buy_title)
                } else {
                    context.getString(R.string.task_confirm_title)
                }
            }
            TaskType.DELIVERY -> {
                if (courierTask.isCOD) {
                    context.getString(R.string.task_confirm_title_cod)
                } else {
                    context.getString(R.string.task_confirm_title)
                }
            }
        }
    }

    /**
     * Returns null for commerce pickups, so callers must handle a missing parcel label.
     */
    fun getParcelLabel(): String? {
        return when (courierTask.taskType) {
            TaskType.PICK_UP, TaskType.PICKUP_GROUP -> {
                if (courierTask.entityType == EntityType.COMMERCE) {
                    null
                } else {
                    context.getString(R.string.task_confirm_label_giver_parcel)
                }
            }
            TaskType.DELIVERY -> context.getString(R.string.task_confirm_label_receiver_parcel)
        }
    }

    /**
     * A null address becomes an empty string.
     */
    fun getAddress(): String = courierTask.address.orEmpty()

    /**
     * Branches are tried in order, so a return-DO task with a matching paper status wins over its
     * task type. For example, a return-DO pickup with the second status string gets the delivery
     * text, not the pickup text. With a null or any other status, a return-DO task falls through
     * to the type-based branches.
     */
    fun getConfirmButtonText(): String {
        return when {
            courierTask.isReturnDO && statusDoPaper == "Sudah ditanda tangan" -> {
                context.getString(R.string.task_confirm_btn_delivery_order)
            }
            courierTask.isReturnDO && statusDoPaper == "Belum ditanda tangan" -> {
                context.getString(R.string.task_confirm_btn_delivery)
            }
            courierTask.taskType == TaskType.PICK_UP || courierTask.taskType == TaskType.PICKUP_GROUP -> {
                context.getString(R.string.task_confirm_btn_pickup)
            }
            else -> {
                context.getString(R.string.task_confirm_btn_delivery)
            }
        }
    }

    fun getEntityId(): String = courierTask.entityId

    fun getFullName(): String = courierTask.fullName.orEmpty()

    fun getPartyNameLabel(): String {
        return when (courierTask.taskType) {
            TaskType.PICK_UP, TaskType.PICKUP_GROUP -> {
                if (courierTask.entityType == EntityType.COMMERCE) {
                    context.getString(R.string.task_detail_merchant_name)
                } else {
                    context.getString(R.string.task_detail_sender_name)
                }
            }
            TaskType.DELIVERY -> context.getString(R.string.task_confirm_receiver_name)
        }
    }

    fun getNote(): String? = courierTask.note

    fun getBookingIdLabel(): String = context.getString(R.string.task_detail_booking_id)

    fun getPickupTimeLabel(): String {
        return when (courierTask.taskType) {
            TaskType.PICK_UP, TaskType.PICKUP_GROUP -> {
                if (courierTask.entityType == EntityType.COMMERCE) {
                    context.getString(R.string.task_confirm_label_commerce_pickup_time)
                } else {
                    context.getString(R.string.task_confirm_label_pickup_time)
                }
            }
            TaskType.DELIVERY -> context.getString(R.string.task_confirm_label_delivery_time)
        }
    }

    /**
     * True for every delivery and for non-commerce pickups, which is the same result
     * isNonMerchantTask gives.
     */
    fun isPersonalTask(): Boolean {
        return when (courierTask.taskType) {
            TaskType.PICK_UP, TaskType.PICKUP_GROUP -> courierTask.entityType != EntityType.COMMERCE
            TaskType.DELIVERY -> true
        }
    }

    fun isBundle(): Boolean = courierTask.isBundle()

    /**
     * Only commerce pickups with a non-null products value report products, so an empty list still
     * returns true. Deliveries always return false.
     */
    fun hasProducts(): Boolean {
        return when (courierTask.taskType) {
            TaskType.PICK_UP, TaskType.PICKUP_GROUP -> {
                courierTask.entityType == EntityType.COMMERCE && courierTask.products != null
            }
            TaskType.DELIVERY -> false
        }
    }

    fun isNonMerchantTask(): Boolean {
        return when (courierTask.taskType) {
            TaskType.PICK_UP, TaskType.PICKUP_GROUP -> courierTask.entityType != EntityType.COMMERCE
            TaskType.DELIVERY -> true
        }
    }

    fun isIndopaket(): Boolean = courierTask.isIndopaket()

    /**
     * Treats both null and empty notes as absent, while getNote returns the raw value, including
     * null.
     */
    fun hasNote(): Boolean = !courierTask.note.isNullOrEmpty()

    fun isPickupGroup(): Boolean {
        return when (courierTask.taskType) {
            TaskType.PICK_UP -> false
            TaskType.DELIVERY -> false
            TaskType.PICKUP_GROUP -> true
        }
    }

    /**
     * Unlike isPersonalTask, this excludes PICKUP_GROUP and every delivery, so only a single
     * non-commerce PICK_UP returns true.
     */
    fun isPersonalPickupOnly(): Boolean {
        return when (courierTask.taskType) {
            TaskType.PICK_UP -> courierTask.entityType != EntityType.COMMERCE
            TaskType.PICKUP_GROUP -> false
            TaskType.DELIVERY -> false
        }
    }

    fun hasBookingId(): Boolean = courierTask.hasBookingId
}
