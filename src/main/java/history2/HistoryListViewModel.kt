/*
 * Holds the state of a history screen and loads its lists and details through injected use cases,
 * publishing each request as a Resource that moves from LOADING to SUCCESS or ERROR on LiveData.
 * Every loader first posts LOADING, then pushes its parameters into a use case and subscribes to
 * that use case's execute() stream, registering the subscription with addToDisposables. The three
 * detail loaders share one detail LiveData, while the task list and the ignore list each have
 * their own. Public vars such as taskId, transferMode, searchDate and the pending flags are read
 * in onStop to decide which single request to repeat.
 */
package history2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import app.base.BaseViewModel
import app.driver.task.TaskDateSettingsUseCase
import app.driver.task.TaskDateUseCase
import app.extensions.subscribeObservableWithHandlers
import app.history.HistoryDate
import app.history.HistoryDetail
import app.history.HistoryList
import app.result.Resource
import app.result.ResourceStatus
import app.usecase.BigpackWeightConfigUseCase
import app.util2.DateUtil
import selriro.HistoryTab
import usecase.ShipmentDateListUseCase
import usecase.ShipmentDetailUseCase
import usecase.ShipmentFilterListUseCase
import usecase.ShipmentListUseCase
import usecase.ShipmentSearchUseCase
import usecase.TaskDetailUseCase
import usecase.TaskHistoryUseCase
import usecase.ToggleUseCase

class HistoryListViewModel(
    private val getHistoryListUseCase: ShipmentDateListUseCase,
    private val getHistoryFilterUseCase: ShipmentListUseCase,
    private val getHistoryDetailUseCase: TaskDetailUseCase,
    private val getSelriRoListUseCase: ShipmentSearchUseCase,
    private val getSelriRoAndRejectDetailUseCase: ShipmentDetailUseCase,
    private val lastDateHistoryFilterUseCase: TaskDateUseCase,
    private val getSelriRoFilterUseCase: ShipmentFilterListUseCase,
    private val getConfigSearchUseCase: ToggleUseCase,
    private val getHistoryTransferDetailUseCase: TaskHistoryUseCase,
    private val bigpackWeightConfigUseCase: BigpackWeightConfigUseCase,
    private val dateRangeHistoryFilterUseCase: TaskDateSettingsUseCase
) : BaseViewModel() {

    /**
     * Zero means no task; onStop reloads task detail for this id only when it is non-zero and
     * transferMode is false.
     */
    var taskId = 0L

    // Shipment id whose ignore/reject detail is reloaded
    var searchDate: String? = null

    /**
     * These flags are read only by onStop, after every detail case; pendingDateLoad wins when both
     * are true.
     */
    var pendingDateLoad = false
    var pendingRangeLoad = false


    /**
     * When true, onStop reloads transfer detail for taskId and taskDate ahead of every other case,
     * even if taskId is zero.
     */
    var transferMode = false

    private val _listResult = MutableLiveData<Resource<HistoryList>>()
    private val _ignoreListResult = MutableLiveData<Resource<HistoryList>>()

    private val historyFilterResult = MutableLiveData<Resource<List<HistoryDate>>>()

    private val ignoreFilterResult = MutableLiveData<Resource<List<HistoryDate>>>()

    private val _detailResult = MutableLiveData<Resource<HistoryDetail>>()
    val detailResult: LiveData<Resource<HistoryDetail>> get() = _detailResult

    /**
     * Parameters are set on the use case before execute() so the stream uses this task and date.
     * loadShipmentDetail and loadTransferDetail also write to detailResult, so the last response
     * to arrive is the one observers see.
     */
    fun loadTaskDetail(taskId: Long, date: String) {
        _detailResult.postValue(Resource(ResourceStatus.LOADING))
        getHistoryDetailUseCase.setTaskParams(taskId, date)
        addToDisposables(
            subscribeObservableWithHandlers(getHistoryDetailUseCase.execute(), {
                _detailResult.postValue(Resource(ResourceStatus.SUCCESS, it))
            }) {
                _detailResult.postValue(Resource(ResourceStatus.ERROR, it))
            })
    }

    val listResult: LiveData<Resource<HistoryList>> get() = _listResult

    private val _refreshTrigger = MutableLiveData<Boolean>()
    val refreshState: LiveData<Boolean> = _refreshTrigger

    /**
     * postValue lets callers on any thread change the refresh state, and observers receive it on
     * the main thread.
     */
    fun setRefreshing(refresh: Boolean) {
        _refreshTrigger.postValue(refresh)
    }

    var listPage: Int = 1
    /**
     * Defaults to today's date when the ViewModel is created; onStop passes it to both task-based
     * detail loaders.
     */
    var taskDate: String = DateUtil.getTodayDate()


    fun loadShipmentDetail(shipmentId: String) {
        _detailResult.postValue(Resource(ResourceStatus.LOADING))
        getSelriRoAndRejectDetailUseCase.setShipmentId(shipmentId)
        addToDisposables(subscribeObservableWithHandlers(getSelriRoAndRejectDetailUseCase.execute(),
            {
                _detailResult.postValue(Resource(ResourceStatus.SUCCESS, it))
            }) {
            _detailResult.postValue(Resource(ResourceStatus.ERROR, it))
        })
    }

    var filterMode: HistoryFilter = HistoryFilter.ALL

    /**
     * filterMode is read at call time, so changing it has no effect until the next load. Page
     * defaults to 1, so loadList(date) asks for the first page of that date.
     */
    fun loadList(date: String, page: Int = 1) {
        _listResult.postValue(Resource(ResourceStatus.LOADING))
        getHistoryListUseCase.setParams(date = date, page = page, filter = filterMode)
        addToDisposables(subscribeObservableWithHandlers(getHistoryListUseCase.execute(), {
            _listResult.postValue(Resource(ResourceStatus.SUCCESS, it))
        }) {
            _listResult.postValue(Resource(ResourceStatus.ERROR, it))
        })
    }


    var ignorePage: Int = 1

    var sortOrder: HistoryTab = HistoryTab.ALL

    /**
     * The first parameter is passed as null, and sortOrder is sent as the filter.
     */
    fun loadIgnoreList(date: String, page: Int = 1) {
        _ignoreListResult.postValue(Resource(ResourceStatus.LOADING))
        getSelriRoListUseCase.setParams(null, date, page, filter = sortOrder)
        addToDisposables(subscribeObservableWithHandlers(getSelriRoListUseCase.execute(), {
            _ignoreListResult.postValue(Resource(ResourceStatus.SUCCESS, it))
        }) {
            _ignoreListResult.postValue(Resource(ResourceStatus.ERROR, it))
        })
    }

    val ignoreListResult: LiveData<Resource<HistoryList>> get() = _ignoreListResult


    fun loadTransferDetail(taskId: Long, date: String) {
        _detailResult.postValue(Resource(ResourceStatus.LOADING))
        getHistoryTransferDetailUseCase.setTaskParams(taskId, date)
        addToDisposables(
            subscribeObservableWithHandlers(getHistoryTransferDetailUseCase.execute(), {
                _detailResult.postValue(Resource(ResourceStatus.SUCCESS, it))
            }) {
                _detailResult.postValue(Resource(ResourceStatus.ERROR, it))
            })
    }


    /**
     * The date is persisted through the use case. The getter turns a null or blank stored value
     * into today's date, so a stored "  " reads back as today.
     */
    var lastSearchDate: String
        get() = lastDateHistoryFilterUseCase.getTaskDate().orEmpty().ifBlank { DateUtil.getTodayDate() }
        set(date) {
            lastDateHistoryFilterUseCase.setTaskDate(date)
        }

    /**
     * A null or blank stored start becomes null, so callers can test for a missing bound;
     * getRangeEnd does the same for the end date.
     */
    fun getRangeStart(): String? = dateRangeHistoryFilterUseCase.getStartDate().orEmpty().ifBlank { null }

    fun getRangeEnd(): String? = dateRangeHistoryFilterUseCase.getEndDate().orEmpty().ifBlank { null }

    fun setRangeStart(date: String) {
        dateRangeHistoryFilterUseCase.setStartDate(date)
    }

    fun setRangeEnd(date: String) {
        dateRangeHistoryFilterUseCase.setEndDate(date)
    }


    /**
     * onStop calls this together with loadIgnoreList when pendingRangeLoad is set; results go to
     * the private ignoreFilterResult.
     */
    fun loadIgnoreFilter() {
        ignoreFilterResult.postValue(Resource(ResourceStatus.LOADING))
        addToDisposables(subscribeObservableWithHandlers(getSelriRoFilterUseCase.execute(), {
            ignoreFilterResult.postValue(Resource(ResourceStatus.SUCCESS, it))
        }) {
            ignoreFilterResult.postValue(Resource(ResourceStatus.ERROR, it))
        })
    }


    /**
     * Runs super.onStop() first, then repeats at most one request, because the when takes the
     * first true case in order. Example: with transferMode false, taskId 0 and searchDate "S1", it
     * calls loadShipmentDetail("S1") and ignores the pending flags.
     */
    override fun onStop() {
        super.onStop()
        when {
            transferMode -> loadTransferDetail(taskId, taskDate)
            taskId != 0L -> loadTaskDetail(taskId, taskDate)
            // The branch is reached only when searchDate is non-null. It is a var property, so no
            // smart cast applies and !! is used to read it.
            searchDate != null -> loadShipmentDetail(searchDate!!)
            // Both pending cases load page 1 for lastSearchDate, which falls back to today when
            // nothing is stored.
            pendingDateLoad -> loadList(lastSearchDate)
            pendingRangeLoad -> {
                loadIgnoreFilter()
                loadIgnoreList(lastSearchDate)
            }
        }
    }

    /**
     * Each check calls its use case on every request and caches nothing.
     */
    fun isBigpackWeightEnabled(): Boolean = bigpackWeightConfigUseCase.check()

    fun isConfigSearchEnabled(): Boolean = getConfigSearchUseCase.checkTaskPendingSync()

}
