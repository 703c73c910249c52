/*
 * Derives detail-screen labels and flags from a CourierTask, with pickups meaning PICK_UP or
 * PICKUP_GROUP throughout. The only mutable state is isCodRejected, set through setCodRejected,
 * which changes only the delivery title from getConfirmTitle. Every other flag is recomputed from
 * the task on each call.
 */
package app.courier.task2

import android.content.Context
import com.quavivik.services.driver.R
import com.quavivik.services.driver.domain.task.entity.CourierTask
import com.quavivik.services.driver.domain.task.entity.EntityType
import com.quavivik.services.driver.domain.task.entity.TaskType

class TaskDetailLabels(
    private val context: Context,
    private val courierTask: CourierTask
) {
    /**
     * Starts false, so getConfirmTitle gives the COD-accepted or plain delivery title until
     * setCodRejected(true) is called.
     */
    private var isCodRejected: Boolean = false

    fun getGiverOrReceiverLabel(): String {
        return when (courierTask.taskType) {
            TaskType.PICK_UP, TaskType.PICKUP_GROUP -> context.getString(R.string.task_detail_giver_name)
            TaskType.DELIVERY -> context.getString(R.string.task_confirm_label_receiver_parcel)
        }
    }

    fun getConfirmTitle(): String {
        return when (courierTask.taskType) {
            TaskType.PICK_UP, TaskType.PICKUP_GROUP -> {
                if (courierTask.entityType == EntityType.COMMERCE) {
                    context.getString(R.string.task_confirm_buy_title)
                } else {
                    context.getString(R.string.task_confirm_title)
                }
            }
            TaskType.DELIVERY -> {
                when {
                    // Checked before isCOD, so once rejection is set, the rejection title is shown
                    // for any delivery, COD or not.
                    isCodRejected -> context.getString(R.string.task_confirm_cod_rej_title)
                    courierTask.isCOD -> context.getString(R.string.task_confirm_title_cod_accepted)
                    else -> context.getString(R.string.task_confirm_title)
                }
            }
        }
    }

    fun setCodRejected(isCodRejected: Boolean) {
        this.isCodRejected = isCodRejected
    }

    fun getBookingIdOrEmpty(): String = courierTask.bookingId ?: ""

    fun getEntityId(): String = courierTask.entityId

    fun isReturnDo(): Boolean = courierTask.isReturnDO

    /**
     * Case-sensitive prefix test: "DO123" matches but "do123" does not.
     */
    fun hasDoPrefix(): Boolean = courierTask.entityId.startsWith("DO")

    fun isPickupTask(): Boolean {
        return courierTask.taskType == TaskType.PICK_UP || courierTask.taskType == TaskType.PICKUP_GROUP
    }

    fun isPickupWithoutDo(): Boolean {
        return when (courierTask.taskType) {
            TaskType.PICK_UP, TaskType.PICKUP_GROUP -> !hasDoPrefix()
            TaskType.DELIVERY -> false
        }
    }

    fun isCodDelivery(): Boolean {
        return courierTask.taskType == TaskType.DELIVERY && courierTask.isCOD
    }

    /**
     * True only for a COD delivery whose task does not allow COD rejection.
     */
    fun isCodRejectionRequired(): Boolean {
        return isCodDelivery() && !courierTask.isAllowCodReject
    }

    /**
     * A delivery is plain only when it is neither COD nor allows COD rejection. Pickups always
     * return false.
     */
    fun isPlainDelivery(): Boolean {
        return when (courierTask.taskType) {
            TaskType.PICK_UP, TaskType.PICKUP_GROUP -> false
            TaskType.DELIVERY -> !courierTask.isCOD && !courierTask.isAllowCodReject
        }
    }

    fun isDelivery(): Boolean {
        return when (courierTask.taskType) {
            TaskType.PICK_UP, TaskType.PICKUP_GROUP -> false
            TaskType.DELIVERY -> true
        }
    }

    fun getEntityType(): EntityType? = courierTask.entityType
}
