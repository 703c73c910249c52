package com.quavivik.services.driver.data.payroll.entity

import androidx.annotation.Keep
import b8.c_2

/**
 * One finished work item. Property names differ from some keys: adjustmentAmmount reads
 * adjustment_amount and commission reads commissions. Every amount is Long.
 */
@Keep
data class PayrollListSingleResponse(
	@c_2("courier_payable_id")
	val courierPayableId: Long,

	@c_2("total_amount_per_work")
	val totalAmountPerWork: Long,

	@c_2("payroll_type")
	val payrollType: String,

	@c_2("status_id")
	val statusId: String,

	@c_2("shipment_id")
	val shipmentId: String,

	@c_2("kode_booking")
	val kodeBooking: String,

	@c_2("package_id")
	val packageId: String,

	@c_2("is_cod")
	val isCod: Boolean,

	@c_2("time_finish_work")
	val timeFinishWork: String,

	@c_2("is_adjustment")
	val isAdjustment: Boolean,

	@c_2("adjustment_amount")
	val adjustmentAmmount: Long,

	@c_2("amount_per_work")
	val amountPerWork: Long,

	@c_2("product_type")
	val productType: String,

	@c_2("commissions")
	val commission: CommisionResponse
)
