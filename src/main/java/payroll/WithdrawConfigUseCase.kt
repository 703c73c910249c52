package payroll

import com.quavivik.services.driver.domain.payroll.entity.WithdrawConfig
import core.usecase.SingleUseCase
import io.reactivex.z_2
import payroll3.PayrollApi

/**
 * Takes no parameters. Each run fetches the current withdrawal config from the repository.
 */
class WithdrawConfigUseCase(
    private val repository: PayrollApi
) : SingleUseCase<WithdrawConfig>() {

    override fun buildSingle(): z_2<WithdrawConfig> {
        return repository.getWithdrawConfig()
    }
}
