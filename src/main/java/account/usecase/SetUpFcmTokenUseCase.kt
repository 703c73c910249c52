/*
 * Registers a token with the account service by wrapping it in a SetUpFcmTokenRequest and emitting
 * the success response.
 */
package account.usecase

import account.AccountService
import api.common.SuccessResponse
import app.courier2.SetUpFcmTokenRequest
import core.usecase.SingleUseCase
import io.reactivex.Single

class SetUpFcmTokenUseCase(
    private val accountRepository: AccountService
) : SingleUseCase<SuccessResponse>() {
    private lateinit var setUpFcmTokenRequest: SetUpFcmTokenRequest

    public override fun buildSingle(): Single<SuccessResponse> {
        return accountRepository.setUpFcmToken(setUpFcmTokenRequest)
    }

    /**
     * Call before building; the token is kept only inside the request, which buildSingle reads as
     * a lateinit field.
     */
    fun setToken(token : String){
        setUpFcmTokenRequest = SetUpFcmTokenRequest(token)
    }
}
