package com.quavivik.services.driver.data.account.entity

import androidx.annotation.Keep
import b8.c_2

/**
 * Property names differ from the snake_case keys set in each field annotation.
 */
@Keep
data class OtpRequestRequest(
	@field:c_2("phone_number")
	var phoneNumber: String,

	@field:c_2("role")
	var role: String,

	@field:c_2("otp_type")
	var otpType: String,

	@field:c_2("messaging_type")
	var messagingType: String
)
