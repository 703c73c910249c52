/*
 * Loads one payroll detail by courier payable id; setCourierPayableId must be called before the
 * Single is built, or the initial id 0 is requested.
 */
package payroll

import com.quavivik.services.driver.domain.payroll.entity.PayrollDetail
import core.usecase.SingleUseCase
import io.reactivex.Single
import payroll3.PayrollRepository

class PayrollDetailUseCase(
    private val repository: PayrollRepository
) : SingleUseCase<PayrollDetail>() {

    private var courierPayableId = 0L
    override fun buildSingle(): Single<PayrollDetail> {
        return repository.getPayrollDetail(courierPayableId)
    }

    fun setCourierPayableId(courierPayableId: Long) {
        this.courierPayableId = courierPayableId
    }
}
