/*
 * Loads payroll entries either for one date or for a paged date range, choosing the mode from the
 * useSingleDate flag that each setter writes.
 */
package payroll

import app.util2.DateUtil
import com.quavivik.services.driver.domain.payroll.entity.PayrollList
import core.usecase.SingleUseCase
import io.reactivex.Single
import java.util.Calendar
import java.util.Date
import payroll3.PayrollRepository

class PayrollListUseCase(
    private val repository: PayrollRepository
) : SingleUseCase<List<PayrollList>>() {

    /**
     * today and initialDate are fixed when the use case is constructed, so every default date is
     * that day in yyyy-MM-dd form, even if the instance outlives it.
     */
    private val today: Date = Calendar.getInstance().time
    private var useSingleDate: Boolean = false
    private var initialDate: String = DateUtil.instance.formatDate(today, "yyyy-MM-dd")
    private var dateStart: String = initialDate
    private var dateEnd: String = initialDate
    private var singleDate: String = initialDate
    private var page: Int = 1
    private var perPage: Int = 10

    // Uses whichever of single date or date range was set last.
    override fun buildSingle(): Single<List<PayrollList>> {
        return if (useSingleDate) {
            repository.getPayrollListByDate(singleDate)
        } else {
            repository.getPayrollList(dateStart, dateEnd, page, perPage)
        }
    }

    fun setDateRange(dateStart: String, dateEnd: String, page: Int, perPage: Int = 10) {
        this.dateStart = dateStart
        this.dateEnd = dateEnd
        this.useSingleDate = false
        this.page = page
        this.perPage = perPage
    }

    /**
     * The single-date query ignores page and perPage; for example, after setDateRange(a, b, 2) and
     * then setSingleDate(d), only d is sent.
     */
    fun setSingleDate(date: String) {
        this.singleDate = date
        this.useSingleDate = true
    }
}
