/*
 * Loads checkout balance history as either a date-ranged list or a single withdrawal's detail, and
 * posts LOADING, then SUCCESS or ERROR, to observable state. Each load first records what was
 * asked for: the mode, the dates or the withdrawal id. onStop uses that record to reload the same
 * view again. The use cases are configured through setters before execute() is subscribed, so each
 * setter call must come before its execute.
 */
package history

import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.event2.SingleLiveEvent
import app.extensions.subscribeObservableWithHandlers
import app.result.Resource
import app.result.ResourceStatus
import app.util2.DateUtil
import com.quavivik.services.driver.domain.payroll.entity.HistoryCheckoutBalance
import com.quavivik.services.driver.domain.payroll.entity.HistoryCheckoutBalanceDetail
import payroll.HistoryCheckoutBalanceDetailUseCase
import payroll.HistoryCheckoutBalanceUseCase

class HistoryCheckoutViewModel(private val getHistoryCheckoutBalanceUseCase: HistoryCheckoutBalanceUseCase,
                               private val getHistoryCheckoutBalanceDetailUseCase: HistoryCheckoutBalanceDetailUseCase) : BaseViewModel() {

    /**
     * Remembered only so onStop can reload the last detail; stays 0 until loadDetail is called.
     */
    private var withdrawalId = 0L
    private var isDetailMode = false
    /**
     * Both dates start as today, so a reload before any loadList call fetches today's range.
     */
    private var dateFrom: String = DateUtil.getTodayDate()
    private var dateTo: String = DateUtil.getTodayDate()

    /**
     * Private SingleLiveEvent for list results, exposed below as plain MutableLiveData.
     */
    private val _listState = SingleLiveEvent<Resource<List<HistoryCheckoutBalance>>>()
    val listState: MutableLiveData<Resource<List<HistoryCheckoutBalance>>> = _listState

    private val _detailState = SingleLiveEvent<Resource<HistoryCheckoutBalanceDetail>>()
    val detailState: MutableLiveData<Resource<HistoryCheckoutBalanceDetail>> = _detailState


    override fun onStop() {
        super.onStop()
        // Reload whichever view (detail or list) was requested last
        if (isDetailMode) {
            loadDetail(withdrawalId)
        } else {
            loadList(dateFrom, dateTo)
        }
    }

    fun loadList(dateFrom: String, dateTo: String) {
        isDetailMode = false
        this.dateFrom = dateFrom
        this.dateTo = dateTo
        // LOADING is posted before the request starts so observers can show progress at once;
        // postValue allows calls from any thread.
        _listState.postValue(Resource(ResourceStatus.LOADING))
        // The range must be set on the use case before execute(), because execute takes no
        // arguments.
        getHistoryCheckoutBalanceUseCase.setDateRange(dateFrom, dateTo)
        // The subscription is added to the base class disposables, so it can be cleared together
        // with the others.
        addToDisposables(subscribeObservableWithHandlers(getHistoryCheckoutBalanceUseCase.execute(),
                onSuccess = {
                    _listState.postValue(Resource(ResourceStatus.SUCCESS, it))
                },
                onError = {
                    _listState.postValue(Resource(ResourceStatus.ERROR, exception = it))
                }))

    }

    /**
     * Switches to detail mode and keeps the id, so a later onStop reloads this detail and not the
     * list.
     */
    fun loadDetail(witdrawalId: Long) {
        isDetailMode = true
        this.withdrawalId = witdrawalId
        _detailState.postValue(Resource(ResourceStatus.LOADING))
        // The id is set on the use case before execute(), in the same setter-then-execute order as
        // loadList.
        getHistoryCheckoutBalanceDetailUseCase.setWithdrawalId(witdrawalId)
        addToDisposables(subscribeObservableWithHandlers(getHistoryCheckoutBalanceDetailUseCase.execute(),
                onSuccess = {
                    _detailState.postValue(Resource(ResourceStatus.SUCCESS, it))
                },
                onError = {
                    _detailState.postValue(Resource(ResourceStatus.ERROR, exception = it))
                }))

    }


}
