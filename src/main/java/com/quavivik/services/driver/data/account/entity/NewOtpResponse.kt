package com.quavivik.services.driver.data.account.entity

import androidx.annotation.Keep
import b8.c_2

@Keep
data class NewOtpResponse(

	@field:c_2("otp_id")
	var otpId: Int = 0,

	@field:c_2("expired_in")
	var expiredIn: Long = 0,

	@field:c_2("expired_at")
	var expiredAt: String? = null,

	@field:c_2("phone")
	var phone: String? = null
)
