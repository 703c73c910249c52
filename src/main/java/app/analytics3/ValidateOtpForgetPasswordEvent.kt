package app.analytics3

import app.analytics.AnalyticsEvent

class ValidateOtpForgetPasswordEvent(private val date: String, private val resultValidate: Boolean, private val reasonFail: String) : AnalyticsEvent {
    override val eventName: String
        get() = "validate_otp_forget_password"

    /**
     * The keys add an _otp suffix the constructor names lack, and the failure reason is sent even
     * on success.
     */
    override val params: Map<String, Any>
        get() = mutableMapOf(
            "date" to date,
            "result_validate_otp" to resultValidate,
            "reason_failed_validate_otp" to reasonFail
        )

}
