/*
 * Request body of four strings, each mapped by @field:SerializedName onto a snake_case JSON key
 * such as phone_number.
 */
package com.quavivik.services.driver.data.account.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class OtpRequestRequest(
	@field:SerializedName("phone_number")
	var phoneNumber: String,

	@field:SerializedName("role")
	var role: String,

	@field:SerializedName("otp_type")
	var otpType: String,

	@field:SerializedName("messaging_type")
	var messagingType: String
)
