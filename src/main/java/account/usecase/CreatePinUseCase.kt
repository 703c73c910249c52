/*
 * Wraps a new PIN in a ValidateNewPinRequest and sends it through updateProfile on the account
 * service, emitting a success response.
 */
package account.usecase

import account.AccountService
import api.common.SuccessResponse
import app.courier2.ValidateNewPinRequest
import core.usecase.SingleUseCase
import io.reactivex.Single

class CreatePinUseCase(
    private val accountRepository: AccountService
) : SingleUseCase<SuccessResponse>() {
    private lateinit var request : ValidateNewPinRequest

    public override fun buildSingle(): Single<SuccessResponse> {
        return accountRepository.updateProfile(request)
    }

    /**
     * Must run before buildSingle, which reads the lateinit request.
     */
    fun setCreatePinRequest(pin : String) {
        request = ValidateNewPinRequest(pin)
    }
}
