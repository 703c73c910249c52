package com.quavivik.services.driver.data.payroll.entity

import androidx.annotation.Keep
import b8.c_2

@Keep
data class PayrollHeaderResponse(
	@c_2("total_amount")
	val totalAmount: Long,

	@c_2("finished_work")
	val finishedWork: Int,

	@c_2("total_delivery")
	val totalDelivery: Int,

	@c_2("total_pickup")
	val totalPickup: Int,

	@c_2("filter")
	val filter: FilterPayrollResponse
)
