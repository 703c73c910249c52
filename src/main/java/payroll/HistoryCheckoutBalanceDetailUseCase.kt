/*
 * Loads one withdrawal's detail from PayrollRepository by the id that setWithdrawalId stores
 * before the Single is built.
 */
package payroll

import com.quavivik.services.driver.domain.payroll.entity.HistoryCheckoutBalanceDetail
import core.usecase.SingleUseCase
import io.reactivex.Single
import payroll3.PayrollRepository

class HistoryCheckoutBalanceDetailUseCase(
    private val repository: PayrollRepository
) : SingleUseCase<HistoryCheckoutBalanceDetail>() {

    /**
     * Starts at 0, and that is the id requested if setWithdrawalId is never called.
     */
    private var withdrawalId: Long = 0
    override fun buildSingle(): Single<HistoryCheckoutBalanceDetail> {
        return repository.getWithdrawalDetail(withdrawalId)
    }

    fun setWithdrawalId(withdrawalId: Long) {
        this.withdrawalId = withdrawalId
    }
}
