/*
 * Holds a caller-built SubmitCancelLeaveRequest and sends it through submitSelfie on the account
 * service, emitting its success response.
 */
package account.usecase

import account.AccountService
import api.common.SuccessResponse
import app.courier2.SubmitCancelLeaveRequest
import core.usecase.SingleUseCase
import io.reactivex.Single

class ChangePhoneNumberUseCase(
    private val accountRepository: AccountService
) : SingleUseCase<SuccessResponse>() {
    private lateinit var request : SubmitCancelLeaveRequest

    public override fun buildSingle(): Single<SuccessResponse> {
        return accountRepository.submitSelfie(request)
    }

    /**
     * Call before the Single is built, because buildSingle reads the lateinit request and throws
     * if it was never set.
     */
    fun setChangePhoneRequest(request: SubmitCancelLeaveRequest) {
        this.request = request
    }
}
