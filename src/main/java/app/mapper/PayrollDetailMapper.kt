/*
 * Converts a payroll detail response into the display model. The task type and status text are
 * resolved to enums, the creation date is parsed, income rows are copied into domain objects, and
 * free-text fields go through dashIfBlank. Unrecognised type or status text falls back to a
 * default enum value instead of failing.
 */
package app.mapper

import app.extensions.dashIfBlank
import app.mapping.AbstractMapper
import app.payroll.PayrollDetailResponse
import app.util2.DateUtil
import com.quavivik.services.driver.domain.payroll.entity.PayrollDetail
import com.quavivik.services.driver.domain.task.entity.TaskStatus
import com.quavivik.services.driver.domain.task.entity.TaskType

object PayrollDetailMapper : AbstractMapper<PayrollDetailResponse, PayrollDetail>() {

    override fun mapItem(oldItem: PayrollDetailResponse): PayrollDetail {
        // Matches case-insensitively against each type's piority in the order PICK_UP,
        // PICKUP_GROUP, DELIVERY. Any other text, including other TaskType entries, maps to
        // PICK_UP; text that differs from DELIVERY.piority only in letter case still gives
        // DELIVERY.
        val taskType = when {
            oldItem.taskType.equals(TaskType.PICK_UP.piority, true) -> TaskType.PICK_UP
            oldItem.taskType.equals(TaskType.PICKUP_GROUP.piority, true) -> TaskType.PICKUP_GROUP
            oldItem.taskType.equals(TaskType.DELIVERY.piority, true) -> TaskType.DELIVERY
            else -> TaskType.PICK_UP
        }
        // Scans every TaskStatus for a case-insensitive piority match and keeps the first one
        // found; text that matches none becomes OTHER.
        val status = TaskStatus.values().find { it.piority.equals(oldItem.statusId, true) } ?: TaskStatus.OTHER

        // Copies each income row into PayrollDetail.Income by position, so the argument order
        // weight, commission, amount, info must follow that constructor.
        val income = oldItem.income.map { PayrollDetail.Income(it.weight, it.commission, it.amount, it.info) }

        // Blank text fields are passed through dashIfBlank, so the detail screen never shows empty
        // values.
        return PayrollDetail(
                taskType = taskType,
                statusId = status,
                shipmentId = dashIfBlank(oldItem.shipmentId),
                packageId = dashIfBlank(oldItem.packageId),
                bookingId = dashIfBlank(oldItem.bookingId),
                createAt = DateUtil.instance.parseIsoDate(oldItem.createdAt),
                time = oldItem.time,
                isAdjustment = oldItem.isAdjustment,
                reasonAdjustment = dashIfBlank(oldItem.reasonAdjustment),
                isCod = oldItem.isCod,
                quantity = oldItem.quantity,
                amount = oldItem.amount,
                income = income,
                senderName = dashIfBlank(oldItem.senderName),
                address = dashIfBlank(oldItem.address),
                receiverName = dashIfBlank(oldItem.receiverName),
                receiverParcel = dashIfBlank(oldItem.receiverParcel),
                relation = dashIfBlank(oldItem.relation),
                notes = dashIfBlank(oldItem.notes)
        )
    }

}
