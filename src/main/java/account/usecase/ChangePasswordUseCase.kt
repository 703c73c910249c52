/*
 * Builds a password change request from the old and new password and sends it through
 * resetPassword on the account service, emitting the success response.
 */
package account.usecase

import account.AccountService
import app.courier2.ChangePasswordRequest
import app.courier2.PasswordSuccessResponse
import core.usecase.SingleUseCase
import io.reactivex.Single

class ChangePasswordUseCase(
    private val accountRepository: AccountService
) : SingleUseCase<PasswordSuccessResponse>() {
    private lateinit var passwordRequest : ChangePasswordRequest

    public override fun buildSingle(): Single<PasswordSuccessResponse> {
        return accountRepository.resetPassword(passwordRequest)
    }

    fun setPasswordChangeRequest(oldPassword : String, password: String) {
        // The new password fills both of the last two arguments, so those two values always match.
        passwordRequest = ChangePasswordRequest(oldPassword, password, password)
    }
}
