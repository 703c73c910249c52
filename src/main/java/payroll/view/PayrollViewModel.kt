/*
 * Drives the data behind the payroll screen. Most load methods mark their LiveData LOADING, set
 * any request parameters on a use case, execute it, and store SUCCESS or ERROR wrapped in a
 * Resource. applyDateFilter turns a chosen period into yyyy-MM-dd bounds, stores them as epoch
 * milliseconds, and reloads the header with its list, the bonuses and the adjustments for that
 * range. Page counters and the last payable id live in fields, so later calls and onStop can
 * repeat a request with the same parameters.
 */
package payroll.view

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.driver.task.PayrollFromDateUseCase
import app.driver.task.PayrollToDateUseCase
import app.event2.SingleLiveEvent
import app.extensions.subscribeObservableWithHandlers
import app.extensions.subscribeObservableWithSuccess
import app.result.SingleLiveEvent as LiveEvent
import app.result.Resource
import app.result.ResourceStatus
import app.usecase.EnabledSaldoFeature
import app.usecase.HistoryAndCheckoutActivate
import app.usecase.BigpackWeightConfigUseCase
import app.util2.DateUtil
import com.quavivik.services.driver.domain.payroll.entity.Adjustment
import com.quavivik.services.driver.domain.payroll.entity.Balance
import com.quavivik.services.driver.domain.payroll.entity.BonusList
import com.quavivik.services.driver.domain.payroll.entity.PayrollDetail
import com.quavivik.services.driver.domain.payroll.entity.PayrollHeader
import com.quavivik.services.driver.domain.payroll.entity.PayrollList
import date.filter.DateFilterPeriod
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import payroll.AdjustmentListUseCase
import payroll.BalanceUseCase
import payroll.BonusListUseCase
import payroll.PayrollDetailUseCase
import payroll.PayrollHeaderUseCase
import payroll.PayrollListUseCase
import payroll.PayrollNoteProvider
import payroll.WithdrawalAvailabilityUseCase
import java.util.Calendar
import java.util.Date

class PayrollViewModel (
    private val payrollHeaderUseCase: PayrollHeaderUseCase,
    private val getPayrollListUseCase: PayrollListUseCase,
    private val getPayrollDetailUseCase: PayrollDetailUseCase,
    private val prefDateFromPayrollUseCase: PayrollFromDateUseCase,
    private val prefDateToPayrollUseCase: PayrollToDateUseCase,
    private val getEnabledSaldoFeature: EnabledSaldoFeature,
    private val getBalanceUseCase: BalanceUseCase,
    private val adjustmentListUseCase: AdjustmentListUseCase,
    private val getIfWithdrawReadyUseCase: WithdrawalAvailabilityUseCase,
    private val getHistoryAndCheckoutActivate: HistoryAndCheckoutActivate,
    private val getBonusListUseCase: BonusListUseCase,
    private val phoneNumberCsWithDrawal: PayrollNoteProvider,
    private val bigpackWeightConfigUseCase: BigpackWeightConfigUseCase
) : BaseViewModel() {

    /**
     * These two fields remember which view was loaded last. loadPayrollDetail sets detailMode and
     * payableId, loadPayrollHeaderAndList clears detailMode, and onStop reads both to choose what
     * to reload.
     */
    private var payableId : Long = 0
    private var detailMode : Boolean = false
    /**
     * Page counters start at 1 and are the default page for the paged loads. A default argument is
     * read at call time, so calling a setter before a load changes the page that load requests.
     */
    private var payrollPage : Int = 1
    private var bonusPage : Int = 1
    private var adjustmentPage : Int = 1

    private val payrollDetailMLiveData = SingleLiveEvent<Resource<PayrollDetail>>()
    fun getPayrollDetailLiveData() = payrollDetailMLiveData as MutableLiveData<Resource<PayrollDetail>>
    private val payrollHeaderMLiveData = MutableLiveData<Resource<Pair<PayrollHeader, List<PayrollList>>>>()
    fun getPayrollHeaderLiveData() = payrollHeaderMLiveData as LiveData<Resource<Pair<PayrollHeader, List<PayrollList>>>>
    /**
     * Pairs the result with the list position the caller passed, so an observer can tell which row
     * a response belongs to. On error, the first element holds the error value instead of the
     * list.
     */
    private val payrollListMLiveData = SingleLiveEvent<Resource<Pair<Any, Int?>>>()
    fun getPayrollListLiveData() = payrollListMLiveData as MutableLiveData<Resource<Pair<Any, Int?>>>
    private val saldoLiveData = SingleLiveEvent<Boolean>()
    fun getSaldoLiveData() = saldoLiveData as MutableLiveData<Boolean>
    private val balanceMLiveData = MutableLiveData<Resource<Balance>>()
    fun getBalanceLiveData() = balanceMLiveData as LiveData<Resource<Balance>>
    private val adjustmentMLiveData = MutableLiveData<Resource<List<Adjustment>>>()
    fun getAdjustmentLiveData() = adjustmentMLiveData as LiveData<Resource<List<Adjustment>>>
    private val withdrawReadyMLiveData = MutableLiveData<Resource<Boolean>>()
    fun getWithdrawReadyLiveData() = withdrawReadyMLiveData as LiveData<Resource<Boolean>>
    private val checkoutEvent = LiveEvent<Boolean>()
    fun getCheckoutEvent() = checkoutEvent
    private val bonusMLiveData = MutableLiveData<Resource<BonusList>>()
    fun getBonusLiveData() = bonusMLiveData as LiveData<Resource<BonusList>>
    private val refreshLiveData = MutableLiveData<Boolean>()
    fun getRefreshLiveData() = refreshLiveData as LiveData<Boolean>

    fun setBonusPage(page: Int){
        bonusPage = page
    }

    fun getBonusPage() = bonusPage

    fun getAdjustmentPage() = adjustmentPage

    fun setAdjustmentPage(page: Int){
        adjustmentPage = page
    }

    /**
     * Date bounds are kept as epoch milliseconds through the two date use cases, and onStop reads
     * them back to rebuild the range.
     */
    fun setPrefDateFrom(dateFrom: Long){
        prefDateFromPayrollUseCase.setDateFrom(dateFrom)
    }

    fun setPrefDateTo(dateTo: Long){
        prefDateToPayrollUseCase.setDateTo(dateTo)
    }

    fun getPrefDateFrom() = prefDateFromPayrollUseCase.getDateFrom()

    fun getPrefDateTo() = prefDateToPayrollUseCase.getDateTo()

    fun setPayrollPage(page: Int){
        payrollPage = page
    }

    fun getPayrollPage() = payrollPage

    fun getCsPhoneNumber() = phoneNumberCsWithDrawal.getNote()

    fun isBigpackWeightEnabled() = bigpackWeightConfigUseCase.check()

    fun resetBonusPage(){
        bonusPage = 1
    }

    fun setRefreshing(refresh: Boolean){
        refreshLiveData.value = refresh
    }

    /**
     * The id is recorded so onStop can reload the same detail. It is set on the use case before
     * execute() is called.
     */
    fun loadPayrollDetail(courierPayableId: Long){
        detailMode = true
        payableId = courierPayableId
        payrollDetailMLiveData.value = Resource(ResourceStatus.LOADING)
        getPayrollDetailUseCase.setCourierPayableId(courierPayableId)
        addDisposable(getPayrollDetailUseCase.execute()
            .subscribeObservableWithHandlers({
                payrollDetailMLiveData.value = Resource(ResourceStatus.SUCCESS, it)
            }, {
                payrollDetailMLiveData.value = Resource(ResourceStatus.ERROR, it)
            })
        )
    }

    fun loadBalance(){
        // Balance takes no date range, so applyDateFilter does not call this; within this class
        // only onStop does.
        balanceMLiveData.value = Resource(ResourceStatus.LOADING)
        addDisposable(
            getBalanceUseCase.execute()
            .subscribeObservableWithHandlers({
                balanceMLiveData.value = Resource(ResourceStatus.SUCCESS, it)
            }, {
                balanceMLiveData.value = Resource(ResourceStatus.ERROR, it)
            })
        )
    }

    /**
     * dateFrom and dateTo are yyyy-MM-dd strings, as produced in applyDateFilter and onStop.
     */
    fun loadPayrollHeaderAndList(dateFrom: String, dateTo: String, page: Int = payrollPage){
        detailMode = false
        payrollHeaderMLiveData.value = Resource(ResourceStatus.LOADING)
        // Both use cases get the range before execute() builds their Singles, and the list use
        // case also takes the page.
        payrollHeaderUseCase.setDateRange(dateFrom, dateTo)
        getPayrollListUseCase.setDateRange(dateFrom, dateTo, page)
        val source1 = payrollHeaderUseCase.execute()
        val source2 = getPayrollListUseCase.execute()
        addDisposable(
            Single.zip(source1, source2, BiFunction<PayrollHeader, List<PayrollList>, Pair<PayrollHeader, List<PayrollList>>> { header, list ->
                Pair(header, list)
            }).subscribeObservableWithHandlers({
                payrollHeaderMLiveData.value = Resource(ResourceStatus.SUCCESS, it)
            }, {
                payrollHeaderMLiveData.value = Resource(ResourceStatus.ERROR, it)
            })
        )
    }

    /**
     * Follows the same LOADING, request update and execute sequence as loadAdjustments, with its
     * own page counter.
     */
    fun loadBonuses(dateFrom: String, dateTo: String, page: Int = bonusPage){
        bonusMLiveData.value = Resource(ResourceStatus.LOADING)
        getBonusListUseCase.updateRequest(dateFrom, dateTo, page)
        addDisposable(
            getBonusListUseCase.execute()
            .subscribeObservableWithHandlers({
                bonusMLiveData.value = Resource(ResourceStatus.SUCCESS, it)
            }, {
                bonusMLiveData.value = Resource(ResourceStatus.ERROR, it)
            })
        )
    }

    fun applyDateFilter(filter: DateFilterPeriod) {
        // Observers of the refresh flag see true before any of the loads start.
        setRefreshing(true)

        when(filter){
            DateFilterPeriod.TODAY -> {
                // TODAY uses the current date for both bounds, so the range covers a single day.
                val dateFrom = DateUtil.formatDate(Date(DateUtil.getNow().time), "yyyy-MM-dd")
                val dateTo = DateUtil.formatDate(Date(DateUtil.getNow().time), "yyyy-MM-dd")
                setPrefDateFrom(DateUtil.getNow().time)
                setPrefDateTo(DateUtil.getNow().time)
                loadPayrollHeaderAndList(dateFrom, dateTo)
                loadBonuses(dateFrom, dateTo)
                loadAdjustments(dateFrom, dateTo)
            }
            DateFilterPeriod.THIS_WEEK -> {
                val date = Calendar.getInstance()
                // The week starts on Sunday whatever the default locale's first day of week, so the
                // Sunday is never after today.
                date.firstDayOfWeek = Calendar.SUNDAY
                date.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY)
                // If today is Wednesday the 10th, date moves back to Sunday the 7th and keeps the
                // current time of day, while dateTo stays today.
                val dateFrom = DateUtil.formatDate(date.time, "yyyy-MM-dd")
                val dateTo = DateUtil.formatDate(DateUtil.getNow(), "yyyy-MM-dd")
                setPrefDateFrom(date.time.time)
                setPrefDateTo(DateUtil.getNow().time)
                loadPayrollHeaderAndList(dateFrom, dateTo)
                loadBonuses(dateFrom, dateTo)
                loadAdjustments(dateFrom, dateTo)
            }
            DateFilterPeriod.THIS_MONTH -> {
                val date = Calendar.getInstance()
                // Day 1 of the current month keeps today's time of day, so on the 18th the range
                // runs from the 1st to the 18th.
                date.set(Calendar.DAY_OF_MONTH, 1)
                val dateFrom = DateUtil.formatDate(date.time, "yyyy-MM-dd")
                val dateTo = DateUtil.formatDate(DateUtil.getNow(), "yyyy-MM-dd")
                setPrefDateFrom(date.time.time)
                setPrefDateTo(DateUtil.getNow().time)
                loadPayrollHeaderAndList(dateFrom, dateTo)
                loadBonuses(dateFrom, dateTo)
                loadAdjustments(dateFrom, dateTo)
            }
            DateFilterPeriod.LAST_MONTH -> {
                val dateFirst = Calendar.getInstance()
                // add steps back one month and clamps the day to that month's length, so on the
                // 31st after a 30-day month it lands on the 30th. The day is overwritten next, so
                // the clamp does not change the result.
                dateFirst.add(Calendar.MONTH, -1)
                dateFirst.set(Calendar.DAY_OF_MONTH,
                    dateFirst.getActualMinimum(Calendar.DAY_OF_MONTH))

                val dateLast = Calendar.getInstance()
                dateLast.add(Calendar.MONTH, -1)
                // getActualMaximum uses the previous month's real length, so after March dateTo is
                // the 28th or 29th of February.
                dateLast.set(Calendar.DAY_OF_MONTH,
                    dateLast.getActualMaximum(Calendar.DAY_OF_MONTH))

                val dateFrom = DateUtil.formatDate(dateFirst.time, "yyyy-MM-dd")
                val dateTo = DateUtil.formatDate(dateLast.time, "yyyy-MM-dd")
                setPrefDateFrom(dateFirst.time.time)
                setPrefDateTo(dateLast.time.time)
                loadPayrollHeaderAndList(dateFrom, dateTo)
                loadBonuses(dateFrom, dateTo)
                loadAdjustments(dateFrom, dateTo)
            }
            else -> {}
        }

    }

    /**
     * The flag is posted directly, with no LOADING or ERROR state, and only a success handler is
     * given.
     */
    fun loadSaldoFeature(){
        getEnabledSaldoFeature.execute()
            .subscribeObservableWithSuccess({
                saldoLiveData.value = it
            })
    }

    /**
     * Reuses the list use case that loadPayrollHeaderAndList sets up with a range; here it is
     * given a single date right before execute().
     */
    fun loadPayrollList(date: String, position: Int){
        payrollListMLiveData.value = Resource(ResourceStatus.LOADING)
        getPayrollListUseCase.setSingleDate(date)
        addDisposable(
            getPayrollListUseCase.execute()
            .subscribeObservableWithHandlers({
                payrollListMLiveData.value = Resource(ResourceStatus.SUCCESS, Pair<Any, Int?>(it, position))
            }, {
                payrollListMLiveData.value = Resource(ResourceStatus.ERROR, Pair<Any, Int?>(it, position))
            })
        )
    }

    fun loadAdjustments(dateFrom: String, dateTo: String, page: Int = adjustmentPage){
        adjustmentMLiveData.value = Resource(ResourceStatus.LOADING)
        adjustmentListUseCase.updateRequest(dateFrom, dateTo, page)
        addDisposable(
            adjustmentListUseCase.execute()
            .subscribeObservableWithHandlers({
                adjustmentMLiveData.value = Resource(ResourceStatus.SUCCESS, it)
            }, {
                adjustmentMLiveData.value = Resource(ResourceStatus.ERROR, it)
            })
        )
    }

    /**
     * Withdrawal availability is wrapped in a Resource so an observer can show progress and
     * failure as well as the result.
     */
    fun checkWithdrawReady(){
        withdrawReadyMLiveData.value = Resource(ResourceStatus.LOADING)
        getIfWithdrawReadyUseCase.execute()
            .subscribeObservableWithHandlers({
                withdrawReadyMLiveData.value = Resource(ResourceStatus.SUCCESS, it)
            }, {
                withdrawReadyMLiveData.value = Resource(ResourceStatus.ERROR, it)
            })
    }

    /**
     * postValue, unlike the direct value assignments elsewhere, may be called from any thread and
     * reaches observers on the main thread.
     */
    fun loadCheckoutActivation() {
        getHistoryAndCheckoutActivate.execute()
            .subscribeObservableWithSuccess({ hasHistory ->
                checkoutEvent.postValue(hasHistory)
            })
    }

    /**
     * When the screen stops, the last view is reloaded. The stored millisecond bounds become
     * yyyy-MM-dd strings, and either the remembered detail is fetched again or the header, list,
     * adjustments, bonuses and balance are, using the current page counters.
     */
    override fun onStop() {
        super.onStop()
        val dateFrom = DateUtil.formatDate(Date(getPrefDateFrom()), "yyyy-MM-dd")
        val dateTo = DateUtil.formatDate(Date(getPrefDateTo()), "yyyy-MM-dd")
        if (detailMode){
            loadPayrollDetail(payableId)
        }else{
            loadPayrollHeaderAndList(dateFrom, dateTo)
            loadAdjustments(dateFrom, dateTo)
            loadBonuses(dateFrom, dateTo)
            loadBalance()
        }
    }

}
