/*
 * Gson model of a reply carrying otp_id, phone, and the expiry both as a number and as a string.
 */
package com.quavivik.services.driver.data.account.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a no-argument constructor exists and any missing key stays 0
 * or null.
 */
@Keep
data class NewOtpResponse(

	@field:SerializedName("otp_id")
	var otpId: Int = 0,

	@field:SerializedName("expired_in")
	var expiredIn: Long = 0,

	@field:SerializedName("expired_at")
	var expiredAt: String? = null,

	@field:SerializedName("phone")
	var phone: String? = null
)
