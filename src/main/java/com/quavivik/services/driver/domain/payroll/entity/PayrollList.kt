/*
 * Holds one parcelable payroll row: amounts, task type and status, identifiers, plus mutable view
 * state for expansion, nested sub-rows and loading. The predicate methods classify a row by
 * combining taskType, statusId, isCod and isAdjustment, so a row can match none of them.
 */
package com.quavivik.services.driver.domain.payroll.entity

import android.os.Parcelable
import com.quavivik.services.driver.domain.task.entity.ProductType
import com.quavivik.services.driver.domain.task.entity.TaskStatus
import com.quavivik.services.driver.domain.task.entity.TaskType
import kotlinx.parcelize.Parcelize

@Parcelize
data class PayrollList(
    val courierPayableId: Long? = 0,
    val totalAmountPerWork: Long? = null,
    val taskType: TaskType? = null,
    val statusId: TaskStatus? = null,
    val shipmentId: String? = null,
    val bookingId: String? = null,
    val packageId: String? = null,
    val isCod: Boolean = false,
    var timeFinishedWork: String? = null,
    val date: String? = null,
    val multiDate: Boolean,
    var isListOpen: Boolean = false,
    var subPayrollList: List<PayrollList>? = null,
    var isSubListLoading: Boolean = false,
    var isAdjustment: Boolean = false,
    val adjustmentAmount: Long = 0,
    val amountPerWork: Long = 0,
    val productType: ProductType? = null
) : Parcelable {
    /**
     * True when bookingId is neither null nor empty.
     */
    fun getHasBookingId(): Boolean {
        return !bookingId.isNullOrEmpty()
    }
    fun isDelivery() : Boolean {
        // A POD delivery only counts if it is neither COD nor an adjustment.
        return taskType == TaskType.DELIVERY && statusId == TaskStatus.POD && !isCod && !isAdjustment
    }
    fun isPickup() : Boolean {
        // Both PICK_UP and PICKUP_GROUP qualify; adjustment rows are excluded.
        return (taskType == TaskType.PICK_UP || taskType == TaskType.PICKUP_GROUP) && statusId == TaskStatus.BKD && !isAdjustment
    }
    fun isPickupAdjustmentCancel() : Boolean {
        return (taskType == TaskType.PICK_UP || taskType == TaskType.PICKUP_GROUP) && statusId == TaskStatus.CNX && !isAdjustment
    }
    fun isPickupRevert() : Boolean {
        // Unlike the other pickup checks, isAdjustment is not consulted here.
        return (taskType == TaskType.PICK_UP || taskType == TaskType.PICKUP_GROUP) && statusId == TaskStatus.REVERT_BKD
    }
    fun isDeliveryRevert() : Boolean {
        // COD deliveries are excluded here; isDeliveryCodRevert checks REVERT_COD without looking
        // at isCod.
        return taskType == TaskType.DELIVERY && statusId == TaskStatus.REVERT_POD && !isCod
    }

    fun isDeliveryCodRevert() : Boolean {
        return taskType == TaskType.DELIVERY && statusId == TaskStatus.REVERT_COD
    }
    companion object {
        const val TABLE_NAME = "PayrollList"
        const val COLUMN_ID = "columnId"
    }
}
