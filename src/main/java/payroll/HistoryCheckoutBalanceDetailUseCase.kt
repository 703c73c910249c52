package payroll

import com.quavivik.services.driver.domain.payroll.entity.HistoryCheckoutBalanceDetail
import core.usecase.SingleUseCase
import io.reactivex.z_2
import payroll3.PayrollApi

/**
 * Without setWithdrawalId, the id passed to the repository is 0.
 */
class HistoryCheckoutBalanceDetailUseCase(
    private val repository: PayrollApi
) : SingleUseCase<HistoryCheckoutBalanceDetail>() {

    private var withdrawalId: Long = 0
    override fun buildSingle(): z_2<HistoryCheckoutBalanceDetail> {
        return repository.getWithdrawalDetail(withdrawalId)
    }

    fun setWithdrawalId(withdrawalId: Long) {
        this.withdrawalId = withdrawalId
    }
}
