/*
 * Builds a PIN update request marked with the FORGOT change type and sends it through uploadPhoto
 * on the account service.
 */
package account.usecase

import account.AccountService
import api.common.SuccessResponse
import app.courier2.PinChangeType
import app.courier2.UpdatePinRequest
import core.usecase.SingleUseCase
import io.reactivex.Single

class ForgotPinUseCase(
    private val accountRepository: AccountService
) : SingleUseCase<SuccessResponse>() {
    private lateinit var request : UpdatePinRequest

    public override fun buildSingle(): Single<SuccessResponse> {
        return accountRepository.uploadPhoto(request)
    }

    fun setForgotPinRequest(token : String, pin: String, pinConfirm : String){
        // The change type is fixed to PinChangeType.FORGOT.value, so callers supply only the token
        // and both PIN entries.
        request = UpdatePinRequest(token, pin, pinConfirm, PinChangeType.FORGOT.value)
    }
}
