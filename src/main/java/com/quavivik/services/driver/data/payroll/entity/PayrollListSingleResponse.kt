/*
 * Holds one finished work item's payroll row, including its amounts, adjustment, COD flag and
 * nested commissions, as decoded by Gson. Only courierPayableId is numeric among the identifiers,
 * while status, shipment, booking and package identifiers stay strings. Gson matches properties
 * through their SerializedName keys, so the key adjustment_amount fills adjustmentAmmount and
 * commissions fills commission.
 */
package com.quavivik.services.driver.data.payroll.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep preserves the names that Gson reads by reflection.
 */
@Keep
data class PayrollListSingleResponse(
	@SerializedName("courier_payable_id")
	val courierPayableId: Long,

	@SerializedName("total_amount_per_work")
	val totalAmountPerWork: Long,

	@SerializedName("payroll_type")
	val payrollType: String,

	@SerializedName("status_id")
	val statusId: String,

	@SerializedName("shipment_id")
	val shipmentId: String,

	@SerializedName("kode_booking")
	val kodeBooking: String,

	@SerializedName("package_id")
	val packageId: String,

	@SerializedName("is_cod")
	val isCod: Boolean,

	@SerializedName("time_finish_work")
	val timeFinishWork: String,

	@SerializedName("is_adjustment")
	val isAdjustment: Boolean,

	@SerializedName("adjustment_amount")
	val adjustmentAmmount: Long,

	@SerializedName("amount_per_work")
	val amountPerWork: Long,

	@SerializedName("product_type")
	val productType: String,

	@SerializedName("commissions")
	val commission: CommisionResponse
)
