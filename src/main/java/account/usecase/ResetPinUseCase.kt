/*
 * Sends a SetupPinRequest built from a token and two PIN entries through logoutDevice on the
 * account service.
 */
package account.usecase

import account.AccountService
import api.common.SuccessResponse
import app.courier2.SetupPinRequest
import core.usecase.SingleUseCase
import io.reactivex.Single

class ResetPinUseCase(
    private val accountRepository: AccountService
) : SingleUseCase<SuccessResponse>() {
    private lateinit var request : SetupPinRequest

    public override fun buildSingle(): Single<SuccessResponse> {
        return accountRepository.logoutDevice(request)
    }

    /**
     * Must be called before buildSingle reads the lateinit request; each call replaces the
     * previous request.
     */
    fun setResetPinRequest(token : String, pin: String, pinConfirm : String){
        request = SetupPinRequest(token, pin, pinConfirm)
    }
}
