/*
 * Wraps PayrollRepository.getBalance as a SingleUseCase; it takes no input, so nothing has to be
 * set before the Single is built.
 */
package payroll

import com.quavivik.services.driver.domain.payroll.entity.Balance
import core.usecase.SingleUseCase
import io.reactivex.Single
import payroll3.PayrollRepository

class BalanceUseCase(
    private val repository: PayrollRepository
) : SingleUseCase<Balance>() {

    override fun buildSingle(): Single<Balance> {
        return repository.getBalance()
    }
}
