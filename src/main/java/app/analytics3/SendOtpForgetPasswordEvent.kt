/*
 * Analytics event for a forget-password OTP send attempt, with the date, whether sending succeeded
 * and the failure reason, each under its own snake_case key.
 */
package app.analytics3

import app.analytics.AnalyticsEvent

class SendOtpForgetPasswordEvent(private val date: String, private val resultOtp: Boolean, private val reasonFailedOtp: String) : AnalyticsEvent {
    override fun getEventName(): String
        = "send_otp_forget_password"

    override fun getParams(): Map<String, Any>
        = mutableMapOf(
            "date" to date,
            "result_otp" to resultOtp,
            "reason_failed_otp" to reasonFailedOtp
        )

}
