/*
 * Holds one dated payroll total decoded by Gson; the date stays an unparsed string.
 */
package com.quavivik.services.driver.data.payroll.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep preserves the class and property names that Gson reads by reflection.
 */
@Keep
data class PayrollListMultiResponse(
	@SerializedName("total_amount")
	val totalAmount: Long,

	@SerializedName("date")
	val date: String
)
