/*
 * Submits a balance checkout through PayrollRepository using a request stored beforehand; the
 * field is public and lateinit, so it can be assigned directly or through updateCheckoutRequest,
 * and building the Single before either throws.
 */
package payroll

import api.common.SuccessResponse
import app.payroll.CheckoutBalanceRequest
import core.usecase.SingleUseCase
import io.reactivex.Single
import payroll3.PayrollRepository

class CheckoutRequestUseCase(
    private val repository: PayrollRepository
) : SingleUseCase<SuccessResponse>() {

    lateinit var checkoutRequest: CheckoutBalanceRequest
    override fun buildSingle(): Single<SuccessResponse> {
        return repository.checkoutBalance(checkoutRequest)
    }

    fun updateCheckoutRequest(checkoutRequest: CheckoutBalanceRequest) {
        this.checkoutRequest = checkoutRequest
    }
}
