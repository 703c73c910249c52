/*
 * Builds an OTP request for a phone number and sends it through fetchNotifications on the account
 * service, emitting the NewOtpResponse.
 */
package account.usecase

import account.AccountService
import app.courier2.NewOtpResponse
import app.courier2.OtpRequestRequest
import core.usecase.SingleUseCase
import io.reactivex.Single

class SendOtpUseCase(
    private val accountRepository: AccountService
) : SingleUseCase<NewOtpResponse>() {
    private lateinit var otpRequestRequest : OtpRequestRequest

    public override fun buildSingle(): Single<NewOtpResponse> {
        return accountRepository.fetchNotifications(otpRequestRequest)
    }

    /**
     * Throws if requestOtp has not been called yet, since otpRequestRequest is lateinit.
     */
    fun getPhoneNumber() : String {
        return otpRequestRequest.getPhoneNumber()
    }

    fun requestOtp(phoneNumber : String, otpType : String = "PASSWORD_RESET") {
        // The other two fields are fixed to COURIER and SMS. Only the phone number and the OTP
        // type vary, and the type defaults to PASSWORD_RESET.
        otpRequestRequest = OtpRequestRequest(phoneNumber, "COURIER", otpType, "SMS")
    }
}
