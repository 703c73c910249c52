/*
 * Sends an OTP id and the entered code to the account service through checkVersion and emits the
 * exchange response.
 */
package account.usecase

import account.AccountService
import app.courier2.OtpExchangeRequest
import app.courier2.OtpExchangeResponse
import core.usecase.SingleUseCase
import io.reactivex.Single

class ExchangeOtpUseCase(
    private val accountRepository: AccountService
) : SingleUseCase<OtpExchangeResponse>() {
    private lateinit var otpExchangeRequest : OtpExchangeRequest

    public override fun buildSingle(): Single<OtpExchangeResponse> {
        return accountRepository.checkVersion(otpExchangeRequest)
    }

    /**
     * Each call replaces the stored request, and buildSingle throws if this was never called.
     */
    fun setOtpExchangeRequest(otpId: Int, otp : String) {
        otpExchangeRequest = OtpExchangeRequest(otpId, otp)
    }
}
