/*
 * Fetches a page of adjustments from PayrollRepository; updateRequest must run before buildSingle,
 * since reading the unset lateinit request throws UninitializedPropertyAccessException.
 */
package payroll

import app.payroll.AdjustmentListRequest
import app.util2.DateUtil
import com.quavivik.services.driver.domain.payroll.entity.Adjustment
import core.usecase.SingleUseCase
import io.reactivex.Single
import payroll3.PayrollRepository

class AdjustmentListUseCase(
    private val repository: PayrollRepository
) : SingleUseCase<List<Adjustment>>() {

    private lateinit var request: AdjustmentListRequest
    override fun buildSingle(): Single<List<Adjustment>> {
        return repository.getAdjustments(request)
    }

    /**
     * The DateUtil time-zone offset is captured here, when the request is built, not when the
     * Single runs.
     */
    fun updateRequest(dateFrom: String, dateTo: String, page: Int, perPage: Int = 10) {
        request =
            AdjustmentListRequest(dateFrom, dateTo, DateUtil.instance.getTimeZoneOffset(), page, perPage)
    }
}
