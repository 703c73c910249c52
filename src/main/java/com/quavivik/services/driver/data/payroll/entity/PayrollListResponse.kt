/*
 * Wraps a payroll list with its filter; data is declared as Any, so Gson decodes its objects as
 * maps.
 */
package com.quavivik.services.driver.data.payroll.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep preserves the class and property names that Gson reads by reflection.
 */
@Keep
data class PayrollListResponse(
	@SerializedName("data")
	val data: List<Any>,

	@SerializedName("filter")
	val filter: FilterPayrollResponse
)
