/*
 * Analytics event for validating a forget-password OTP, with the date, the result under
 * result_validate_otp and the failure reason under reason_failed_validate_otp.
 */
package app.analytics3

import app.analytics.AnalyticsEvent

class ValidateOtpForgetPasswordEvent(private val date: String, private val resultValidate: Boolean, private val reasonFail: String) : AnalyticsEvent {
    override fun getEventName(): String
        = "validate_otp_forget_password"

    override fun getParams(): Map<String, Any>
        = mutableMapOf(
            "date" to date,
            "result_validate_otp" to resultValidate,
            "reason_failed_validate_otp" to reasonFail
        )

}
