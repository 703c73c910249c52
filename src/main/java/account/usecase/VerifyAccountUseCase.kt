/*
 * Passes a caller-built VerifyAccountRequest to verifyCode on the account service and emits the
 * success response.
 */
package account.usecase

import account.AccountService
import api.common.SuccessResponse
import app.courier2.VerifyAccountRequest
import core.usecase.SingleUseCase
import io.reactivex.Single

class VerifyAccountUseCase(
    private val accountRepository: AccountService
) : SingleUseCase<SuccessResponse>() {
    private lateinit var request : VerifyAccountRequest

    public override fun buildSingle(): Single<SuccessResponse> {
        return accountRepository.verifyCode(request)
    }

    /**
     * Store the request before building, because the lateinit field throws when read unset.
     */
    fun setVerifyAccountRequest(request: VerifyAccountRequest){
        this.request = request
    }
}
