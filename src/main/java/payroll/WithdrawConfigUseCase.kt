/*
 * Wraps PayrollRepository.getWithdrawConfig as a SingleUseCase; it holds no parameters, so each
 * built Single asks for the same config.
 */
package payroll

import com.quavivik.services.driver.domain.payroll.entity.WithdrawConfig
import core.usecase.SingleUseCase
import io.reactivex.Single
import payroll3.PayrollRepository

class WithdrawConfigUseCase(
    private val repository: PayrollRepository
) : SingleUseCase<WithdrawConfig>() {

    override fun buildSingle(): Single<WithdrawConfig> {
        return repository.getWithdrawConfig()
    }
}
