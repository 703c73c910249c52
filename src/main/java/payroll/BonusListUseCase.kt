/*
 * Fetches a page of bonuses through PayrollRepository; updateRequest must be called first, since
 * buildSingle reads the lateinit request and throws if it is unset.
 */
package payroll

import app.payroll.BonusListRequest
import app.util2.DateUtil
import com.quavivik.services.driver.domain.payroll.entity.BonusList
import core.usecase.SingleUseCase
import io.reactivex.Single
import payroll3.PayrollRepository

class BonusListUseCase(
    private val repository: PayrollRepository
) : SingleUseCase<BonusList>() {

    private lateinit var request: BonusListRequest
    override fun buildSingle(): Single<BonusList> {
        return repository.getBonusList(request)
    }

    /**
     * Each call replaces the whole request, and perPage falls back to 10 when it is omitted.
     */
    fun updateRequest(dateFrom: String, dateTo: String, page: Int, perPage: Int = 10) {
        request = BonusListRequest(
            dateFrom, dateTo,
            DateUtil.instance.getTimeZoneOffset(), page, perPage
        )
    }
}
