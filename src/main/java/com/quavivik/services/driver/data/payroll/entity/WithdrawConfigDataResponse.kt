package com.quavivik.services.driver.data.payroll.entity

import androidx.annotation.Keep
import b8.c_2

/**
 * Same success-plus-data shape as WithdrawCheckResponse, but data holds WithdrawConfigResponse.
 */
@Keep
data class WithdrawConfigDataResponse(
	@c_2("success")
	val success: Boolean,

	@c_2("data")
	val data: WithdrawConfigResponse
)
