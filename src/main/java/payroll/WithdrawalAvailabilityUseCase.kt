/*
 * Exposes the repository's checkout-enabled flag as a Single<Boolean> through SingleUseCase, with
 * no inputs to set first.
 */
package payroll

import core.usecase.SingleUseCase
import io.reactivex.Single
import payroll3.PayrollRepository

class WithdrawalAvailabilityUseCase(
    private val repository: PayrollRepository
) : SingleUseCase<Boolean>() {

    override fun buildSingle(): Single<Boolean> {
        return repository.observeCheckoutEnabled()
    }
}
