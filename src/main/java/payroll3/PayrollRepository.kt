/*
 * Declares the payroll data contract. Remote reads of payroll lists, headers, details, balances,
 * bonuses, adjustments, withdrawal config and checkout history each return a one-shot Single.
 * Plain synchronous setters and getters hold selection state: the date range and the checkout flag
 * have both, while the courier payable id and the withdrawal id have only setters here.
 */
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
import io.reactivex.Single
import app.payroll.AdjustmentListRequest
import app.payroll.BonusListRequest
import app.payroll.CheckoutBalanceRequest

interface PayrollRepository {
    /**
     * Dates are strings on these remote calls, while setDateFrom and setDateTo store Long values;
     * page and perPage choose the slice of the list.
     */
    fun getPayrollList(dateFrom: String, dateTo: String, page: Int, perPage: Int): Single<List<PayrollList>>
    fun getPayrollHeader(dateFrom: String, dateTo: String): Single<PayrollHeader>
    fun getPayrollDetail(courierPayableID: Long): Single<PayrollDetail>
    /**
     * Stored synchronously and read back through getDateFrom and getDateTo.
     */
    fun setDateFrom(dateFrom: Long)
    fun setDateTo(dateTo: Long)
    fun setCourierPayableId(data: Long)
    fun getDateFrom(): Long
    fun getDateTo(): Long
    fun getWithdrawalPhoneNumber(): String
    fun getWithdrawalDetail(withdrawalId: Long): Single<HistoryCheckoutBalanceDetail>
    /**
     * Sends a balance checkout request and yields only a generic SuccessResponse, not a record of
     * the withdrawal.
     */
    fun checkoutBalance(checkoutPayrollBalance: CheckoutBalanceRequest): Single<SuccessResponse>
    fun getHistoryCheckoutBalance(dateFrom: String, dateTo: String): Single<List<HistoryCheckoutBalance>>
    fun getAdjustments(request: AdjustmentListRequest): Single<List<Adjustment>>
    fun setWithdrawalId(data: Long)
    fun getWithdrawConfig(): Single<WithdrawConfig>
    fun getStartTime(): Long
    fun getEndTime(): Long
    /**
     * Takes a single date string instead of a from and to range.
     */
    fun getPayrollListByDate(date: String): Single<List<PayrollList>>
    fun getBalance(): Single<Balance>
    /**
     * The checkout flag can be read synchronously through isCheckoutEnabled or as a Single through
     * observeCheckoutEnabled.
     */
    fun setCheckoutEnabled(data: Boolean)
    fun isCheckoutEnabled(): Boolean
    fun observeCheckoutEnabled(): Single<Boolean>
    fun getBonusList(request: BonusListRequest): Single<BonusList>
}
