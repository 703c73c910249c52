package com.quavivik.services.driver.data.payroll.entity

import androidx.annotation.Keep
import b8.c_2

/**
 * data is declared non-null, so it must be present even when success is false.
 */
@Keep
data class WithdrawCheckResponse(
	@c_2("success")
	val success: Boolean,

	@c_2("data")
	val data: CanWithdrawResponse
)
