/*
 * Wraps the withdraw check reply: a success flag alongside a nested CanWithdrawResponse payload.
 */
package com.quavivik.services.driver.data.payroll.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep preserves the names that Gson reads by reflection.
 */
@Keep
data class WithdrawCheckResponse(
	@SerializedName("success")
	val success: Boolean,

	@SerializedName("data")
	val data: CanWithdrawResponse
)
