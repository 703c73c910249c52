package com.quavivik.services.driver.data.payroll.entity

import androidx.annotation.Keep
import b8.c_2

/**
 * data is List<Any>, so callers must check each element's type before use.
 */
@Keep
data class PayrollListResponse(
	@c_2("data")
	val data: List<Any>,

	@c_2("filter")
	val filter: FilterPayrollResponse
)
