package payroll3

import com.quavivik.services.driver.domain.payroll.entity.Adjustment
import com.quavivik.services.driver.domain.payroll.entity.Balance
import com.quavivik.services.driver.domain.payroll.entity.BonusList
import com.quavivik.services.driver.domain.payroll.entity.HistoryCheckoutBalance
import com.quavivik.services.driver.domain.payroll.entity.HistoryCheckoutBalanceDetail
import com.quavivik.services.driver.domain.payroll.entity.PayrollDetail
import com.quavivik.services.driver.domain.payroll.entity.PayrollHeader
import com.quavivik.services.driver.domain.payroll.entity.PayrollList
import com.quavivik.services.driver.domain.payroll.entity.WithdrawConfig
import api.common.SuccessResponse
import io.reactivex.z_2
import app.payroll.AdjustmentListRequest
import app.payroll.BonusListRequest
import app.payroll.CheckoutBalanceRequest

interface PayrollApi {
    /**
     * Pages through payroll entries between two date strings; page and perPage pick the slice.
     */
    fun getPayrollList(dateFrom: String, dateTo: String, page: Int, perPage: Int): z_2<List<PayrollList>>
    fun getPayrollHeader(dateFrom: String, dateTo: String): z_2<PayrollHeader>
    fun getPayrollDetail(courierPayableID: Long): z_2<PayrollDetail>
    /**
     * Date bounds are set as Long values, while the list queries take date strings.
     */
    fun setDateFrom(dateFrom: Long)
    fun setDateTo(dateTo: Long)
    fun setCourierPayableId(data: Long)
    fun getDateFrom(): Long
    fun getDateTo(): Long
    fun getCurrency(): String
    fun getWithdrawalDetail(withdrawalId: Long): z_2<HistoryCheckoutBalanceDetail>
    /**
     * Submits a balance checkout; the response only reports success.
     */
    fun checkoutBalance(checkoutPayrollBalance: CheckoutBalanceRequest): z_2<SuccessResponse>
    fun getHistoryCheckoutBalance(dateFrom: String, dateTo: String): z_2<List<HistoryCheckoutBalance>>
    /**
     * Adjustments and bonuses take request objects instead of separate date and paging arguments.
     */
    fun getAdjustments(request: AdjustmentListRequest): z_2<List<Adjustment>>
    fun setWithdrawalId(data: Long)
    fun getWithdrawConfig(): z_2<WithdrawConfig>
    fun getStartTime(): Long
    fun getEndTime(): Long
    fun getPayrollListByDate(date: String): z_2<List<PayrollList>>
    fun getBalance(): z_2<Balance>
    /**
     * The checkout flag can be set, read directly, or obtained through observeCheckoutEnabled.
     */
    fun setCheckoutEnabled(data: Boolean)
    fun isCheckoutEnabled(): Boolean
    fun observeCheckoutEnabled(): z_2<Boolean>
    fun getBonusList(request: BonusListRequest): z_2<BonusList>
}
