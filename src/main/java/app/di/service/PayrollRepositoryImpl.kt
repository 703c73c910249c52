/*
 * Implements PayrollRepository by calling PayrollService and turning its responses into domain
 * entities through the mappers. Remote calls return RxJava Singles that map their results, while
 * the date range, checkout flag and timer values are read and written synchronously in
 * DriverPreferences. Some calls build a query map that carries the device time zone offset, taken
 * from DateUtil at call time; others pass the fields of a request object, whose time zone is set
 * by the caller.
 */
package app.di.service

import api.common.SuccessResponse
import app.mapper.AdjustmentListMapper
import app.mapper.BalanceMapper
import app.mapper.BonusListMapper
import app.mapper.HistoryCheckoutBalanceDetailMapper
import app.mapper.HistoryCheckoutBalanceMapper
import app.mapper.PayrollDetailMapper
import app.mapper.PayrollHeaderMapper
import app.mapper.PayrollListMapper
import app.mapper.PayrollListSingleMapper
import app.mapper.WithdrawConfigMapper
import app.payroll.AdjustmentListRequest
import app.payroll.BonusListRequest
import app.payroll.CheckoutBalanceRequest
import app.util2.DateUtil
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.quavivik.services.driver.domain.payroll.entity.Adjustment
import com.quavivik.services.driver.domain.payroll.entity.Balance
import com.quavivik.services.driver.domain.payroll.entity.BonusList
import com.quavivik.services.driver.domain.payroll.entity.HistoryCheckoutBalance
import com.quavivik.services.driver.domain.payroll.entity.HistoryCheckoutBalanceDetail
import com.quavivik.services.driver.domain.payroll.entity.PayrollHeader
import com.quavivik.services.driver.domain.payroll.entity.PayrollList
import com.quavivik.services.driver.domain.payroll.entity.WithdrawConfig
import driver.storage.DriverPreferences
import io.reactivex.Single
import payroll3.PayrollRepository

/**
 * Two clients of the same PayrollService type are held. The paged list and per-date detail calls go
 * through payrollApiV2, and every other call goes through payrollApi.
 */
class PayrollRepositoryImpl(
    private val payrollApi: PayrollService,
    private val payrollApiV2: PayrollService,
    private val sharedPrefs: DriverPreferences,
    private val remoteConfig: FirebaseRemoteConfig
) : PayrollRepository {

    companion object {
        // Remote config key of the withdrawal customer-service phone number
        private const val CONFIG_WITHDRAWAL_PHONE_NUMBER = "da_withdrawal_cs"
    }

    override fun checkoutBalance(checkoutPayrollBalance: CheckoutBalanceRequest): Single<SuccessResponse> {
        return payrollApi.requestWithdrawal(checkoutPayrollBalance)
    }

    override fun getBalance(): Single<Balance> {
        return payrollApi.getCourierBalance().map {
            BalanceMapper.map(it)
        }
    }

    override fun getBonusList(request: BonusListRequest): Single<BonusList> {
        // The arguments are positional, so they must stay in the same order as the getBonusList
        // parameters of PayrollService.
        return payrollApi.getBonusList(
            request.dateFrom,
            request.dateTo,
            request.timeZone,
            request.page,
            request.perPage
        ).map {
            BonusListMapper.map(it)
        }
    }

    /**
     * The date range is kept in preferences as Long values, so it outlasts this instance, and each
     * getter returns whatever was last stored.
     */
    override fun getDateFrom(): Long = sharedPrefs.dateFromPayroll
    override fun setDateFrom(dateFrom: Long) {
            sharedPrefs.dateFromPayroll = dateFrom
        }
    override fun getDateTo(): Long = sharedPrefs.dateToPayroll
    override fun setDateTo(dateTo: Long) {
            sharedPrefs.dateToPayroll = dateTo
        }

    override fun getWithdrawConfig(): Single<WithdrawConfig> {
        return payrollApi.getWithdrawalConfig().map {
            WithdrawConfigMapper.map(it)
        }
    }

    override fun getPayrollList(
        dateFrom: String,
        dateTo: String,
        page: Int,
        perPage: Int
    ): Single<List<PayrollList>> {
        // The time zone comes from the device here, not from the caller.
        return payrollApiV2.getPayableList(
            dateFrom = dateFrom,
            dateTo = dateTo,
            timezone = DateUtil.instance.getTimeZoneOffset(),
            page = page,
            perPage = perPage
        ).map {
            // An empty page gives an empty list without calling the mapper.
            if (it.data.isEmpty()) {
                emptyList()
            } else {
                PayrollListMapper.mapAll(it.data)
            }
        }
    }

    override fun getPayrollListByDate(date: String): Single<List<PayrollList>> {
        // The query keys are "date" and "time_zone", unlike the "date_from"/"date_to" pair used by
        // the range calls.
        val map = mapOf(
            "date" to date,
            "time_zone" to DateUtil.instance.getTimeZoneOffset()
        )
        return payrollApiV2.getPayableDetailList(map).map {
            if (it.data.isEmpty()) {
                emptyList()
            } else {
                PayrollListSingleMapper.mapAll(it.data)
            }
        }
    }

    override fun getPayrollHeader(
        dateFrom: String,
        dateTo: String
    ): Single<PayrollHeader> {
        val map = mapOf(
            "date_from" to dateFrom,
            "date_to" to dateTo,
            "time_zone" to DateUtil.instance.getTimeZoneOffset()
        )
        return payrollApi.getPayables(map).map {
            PayrollHeaderMapper.map(it)
        }
    }

    override fun getWithdrawalDetail(withdrawalId: Long): Single<HistoryCheckoutBalanceDetail> {
        // The Long id is narrowed with toInt(), which keeps only the low 32 bits, so 2147483648
        // would be sent as -2147483648. A null data field throws inside map, and the Single then
        // emits that error instead of a value.
        return payrollApi.getWithdrawalDetail(withdrawalId.toInt()).map {
            HistoryCheckoutBalanceDetailMapper.map(it.data!!)
        }
    }

    /**
     * The return type is inferred from what PayrollDetailMapper.map produces.
     */
    override fun getPayrollDetail(courierPayableID: Long) = payrollApi.getPayableById(
        courierPayableID
    ).map {
        PayrollDetailMapper.map(it)
    }

    override fun setCourierPayableId(data: Long) {
        // This preference is the same one that getStartTime reads back.
        sharedPrefs.millisLeftInputPin = data
    }

    override fun setWithdrawalId(data: Long) {
        // This preference is the same one that getEndTime reads back.
        sharedPrefs.endTimeInputPin = data
    }

    override fun getWithdrawalPhoneNumber(): String {
        // The value comes from the config that remote config last activated, and no fetch is
        // started here.
        return remoteConfig.getString(CONFIG_WITHDRAWAL_PHONE_NUMBER)
    }

    override fun getHistoryCheckoutBalance(dateFrom: String, dateTo: String): Single<List<HistoryCheckoutBalance>> {
        val map = mapOf(
            "date_from" to dateFrom,
            "date_to" to dateTo,
            "time_zone" to DateUtil.instance.getTimeZoneOffset()
        )
        // No page or perPage is sent, so one request covers the whole date range.
        return payrollApi.getWithdrawalList(
            map
        ).map {
            // Unlike the payroll list calls, this maps the data with no check for an empty list
            // first.
            HistoryCheckoutBalanceMapper.mapAll(it.data)
        }
    }

    override fun getAdjustments(request: AdjustmentListRequest): Single<List<Adjustment>> {
        // The arguments are positional, so they must stay in the same order as the
        // getManualAdjustmentList parameters.
        return payrollApi.getManualAdjustmentList(
            request.dateFrom,
            request.dateTo,
            request.timeZone,
            request.page,
            request.perPage
        ).map {
            AdjustmentListMapper.map(it)
        }
    }

    /**
     * This is the locally stored flag. It is separate from observeCheckoutEnabled, and nothing in
     * this class copies the server's answer into it.
     */
    override fun isCheckoutEnabled(): Boolean =
        sharedPrefs.timerRunningInputPin
    override fun getStartTime(): Long =
        sharedPrefs.millisLeftInputPin
    override fun getEndTime(): Long =
        sharedPrefs.endTimeInputPin

    override fun setCheckoutEnabled(data: Boolean) {
        sharedPrefs.timerRunningInputPin = data
    }

    override fun observeCheckoutEnabled(): Single<Boolean> {
        // The call emits the server's canWithdraw value and does not store it.
        return payrollApi.getWithdrawalCheck().map {
            it.data.canWithdraw
        }
    }
}
