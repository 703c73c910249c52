/*
 * Holds one payroll entry for a task: its identifiers, creation time, adjustment, cash-on-delivery
 * flag, amounts and per-income breakdown, passed between Android components as a Parcelable
 * generated by Parcelize.
 */
package com.quavivik.services.driver.domain.payroll.entity

import android.os.Parcelable
import com.quavivik.services.driver.domain.task.entity.TaskStatus
import com.quavivik.services.driver.domain.task.entity.TaskType
import java.util.Date
import kotlinx.parcelize.Parcelize

@Parcelize
data class PayrollDetail(
    val taskType: TaskType,
    val statusId: TaskStatus,
    val shipmentId: String,
    val packageId: String,
    val bookingId: String,
    val createAt: Date,
    val time: String,
    val isAdjustment: Boolean,
    val reasonAdjustment: String,
    val isCod: Boolean = false,
    val quantity: Int,
    val amount: Double,
    val income: List<Income>,
    val senderName: String,
    val address: String,
    val receiverName: String,
    val receiverParcel: String,
    val relation: String,
    val notes: String
) : Parcelable {

    /**
     * True only for delivery tasks that are not cash on delivery, so a COD delivery counts as
     * neither delivery nor pickup.
     */
    val isDelivery get() = taskType == TaskType.DELIVERY && !isCod

    /**
     * A single pickup and a pickup group both count.
     */
    val isPickup get() = taskType == TaskType.PICK_UP || taskType == TaskType.PICKUP_GROUP

    @Parcelize
    data class Income(
        val weight: Double,
        val commission: Double,
        val amount: Double,
        val info: Double
    ) : Parcelable
}
