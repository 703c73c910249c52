/*
 * Sends a chosen PinRequestType through updateStatus on the account service and emits the success
 * response.
 */
package account.usecase

import account.AccountService
import api.common.SuccessResponse
import app.courier2.PinRequestType
import core.usecase.SingleUseCase
import io.reactivex.Single

class SetAccountTypeUseCase(
    private val accountRepository: AccountService
) : SingleUseCase<SuccessResponse>() {
    private lateinit var type: PinRequestType

    public override fun buildSingle(): Single<SuccessResponse> {
        return accountRepository.updateStatus(type)
    }

    /**
     * Needed before buildSingle, which reads the lateinit type.
     */
    fun setAccountType(type : PinRequestType) {
        this.type = type
    }
}
