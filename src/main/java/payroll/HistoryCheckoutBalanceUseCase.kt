/*
 * Loads the checkout-balance history for a date range; buildSingle passes whatever range is stored
 * at the moment it is called.
 */
package payroll

import com.quavivik.services.driver.domain.payroll.entity.HistoryCheckoutBalance
import core.usecase.SingleUseCase
import io.reactivex.Single
import payroll3.PayrollRepository

class HistoryCheckoutBalanceUseCase(
    private val repository: PayrollRepository
) : SingleUseCase<List<HistoryCheckoutBalance>>() {

    private var dateFrom = ""
    private var dateTo = ""

    override fun buildSingle(): Single<List<HistoryCheckoutBalance>> {
        return repository.getHistoryCheckoutBalance(dateFrom, dateTo)
    }

    /**
     * Both ends are replaced together, and no format or order between them is checked here.
     */
    fun setDateRange(dateFrom: String, dateTo: String) {
        this.dateFrom = dateFrom
        this.dateTo = dateTo
    }
}
