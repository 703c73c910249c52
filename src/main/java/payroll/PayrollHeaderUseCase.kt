/*
 * Loads the payroll header for a date range stored through setDateRange; buildSingle reads the
 * range at call time, so a later setDateRange affects only Singles built afterwards.
 */
package payroll

import com.quavivik.services.driver.domain.payroll.entity.PayrollHeader
import core.usecase.SingleUseCase
import io.reactivex.Single
import payroll3.PayrollRepository

class PayrollHeaderUseCase(
    private val repository: PayrollRepository
) : SingleUseCase<PayrollHeader>() {

    private var dateFrom = ""
    private var dateTo = ""

    override fun buildSingle(): Single<PayrollHeader> {
        return repository.getPayrollHeader(dateFrom, dateTo)
    }

    fun setDateRange(dateFrom: String, dateTo: String) {
        this.dateFrom = dateFrom
        this.dateTo = dateTo
    }
}
