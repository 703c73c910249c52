/*
 * Builds a reset password request from a phone token, phone number and new password and sends it
 * through registerDriver on the account service.
 */
package account.usecase

import account.AccountService
import app.courier2.PasswordSuccessResponse
import app.courier2.ResetPasswordRequest
import core.usecase.SingleUseCase
import io.reactivex.Single

class ResetPasswordUseCase(
    private val accountRepository: AccountService
) : SingleUseCase<PasswordSuccessResponse>() {
    private lateinit var passwordRequest : ResetPasswordRequest

    public override fun buildSingle(): Single<PasswordSuccessResponse> {
        return accountRepository.registerDriver(passwordRequest)
    }

    fun setResetPasswordRequest(password : String, phoneToken : String, phoneNumber: String){
        // The argument order differs from this method's parameters: phoneToken and phoneNumber go
        // first, then password fills both remaining positions.
        passwordRequest = ResetPasswordRequest(phoneToken, phoneNumber, password, password)
    }
}
