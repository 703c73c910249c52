/*
 * Summarizes a payroll period with its total amount, counts of finished work, deliveries and
 * pickups, and date range, as a Parcelable.
 */
package com.quavivik.services.driver.domain.payroll.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PayrollHeader(
    val totalAmount: Long,
    val finishedWork: Int,
    val totalDelivery: Int,
    val totalPickUp: Int,
    val dateFrom: String,
    val dateTo: String,
    val multiDate: Boolean
) : Parcelable {

    companion object {
        const val COLUMN_ID = "columnId"
        const val TABLE_NAME = "PayrollHeader"
    }
}
