/*
 * Gson decodes a payroll summary object into this class, pairing each snake_case JSON key with a
 * property by its SerializedName.
 */
package com.quavivik.services.driver.data.payroll.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops code shrinking from renaming or removing the class, which reflection-based decoding
 * needs.
 */
@Keep
data class PayrollHeaderResponse(
	@SerializedName("total_amount")
	val totalAmount: Long,

	@SerializedName("finished_work")
	val finishedWork: Int,

	@SerializedName("total_delivery")
	val totalDelivery: Int,

	@SerializedName("total_pickup")
	val totalPickup: Int,

	@SerializedName("filter")
	val filter: FilterPayrollResponse
)
