/*
 * Loads the shipment-status list and paged shipment history through two use cases and publishes
 * each result as a Resource on LiveData. Each load posts LOADING first, then SUCCESS or ERROR. The
 * current search date and status filter live here and are applied to every history request. Each
 * subscription is handed to addToDisposables. refreshing only relays a flag to observers; the
 * reload itself happens in loadHistoryPage, which onStop also calls for page 1 when a refresh is
 * pending.
 */
package app.history2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.extensions.subscribeObservableWithHandlers
import app.history.HistoryDate
import app.history.HistoryList
import app.result.Resource
import app.result.ResourceStatus
import app.util2.DateUtil
import usecase.ShipmentSearchListUseCase
import usecase.ShipmentStatusListUseCase

class HistoryTransferTaskViewModel constructor(
        getHistoryTransferListUseCase: ShipmentSearchListUseCase,
        getHistoryTransferFilterUseCase: ShipmentStatusListUseCase
) : BaseViewModel() {

    private val listUseCase: ShipmentSearchListUseCase = getHistoryTransferListUseCase
    private val filterUseCase: ShipmentStatusListUseCase = getHistoryTransferFilterUseCase

    private val historyResultMutable = MutableLiveData<Resource<HistoryList>>()
    private val historyListMutable = MutableLiveData<Resource<List<HistoryDate>>>()

    private var statusFilter = HistoryFilter.ALL
    private var searchDate = DateUtil.getTodayDate()
    private var pendingRefresh = false

    private val refreshingMutable: MutableLiveData<Boolean> = MutableLiveData()
    val refreshing: LiveData<Boolean> = refreshingMutable

    /**
     * Reloads page 1 for the current searchDate when a refresh was flagged; the flag stays set
     * until setPendingRefresh(false) is called.
     */
    override fun onStop() {
        super.onStop()
        if (pendingRefresh) {
            loadHistoryPage(searchDate)
        }
    }

    fun loadFilterList() {
        historyListMutable.postValue(Resource(ResourceStatus.LOADING))

        // The returned disposable is registered through addToDisposables along with the view
        // model's other subscriptions.
        val loadFilterDisposable = subscribeObservableWithHandlers(
                filterUseCase.execute(),
                {
                    historyListMutable.postValue(Resource(ResourceStatus.SUCCESS, it))
                },
                {
                    historyListMutable.postValue(Resource(ResourceStatus.ERROR, it))
                }
        )

        addToDisposables(loadFilterDisposable)
    }

    fun getHistoryListLiveData(): LiveData<Resource<List<HistoryDate>>> {
        return historyListMutable
    }

    fun getHistoryResultLiveData(): LiveData<Resource<HistoryList>> {
        return historyResultMutable
    }

    fun getSearchDate(): String {
        return searchDate
    }

    fun loadHistoryPage(selectedDate: String, page: Int = 1) {
        // postValue delivers on the main thread later, so a fast result can overwrite LOADING
        // before observers ever see it.
        historyResultMutable.postValue(Resource(ResourceStatus.LOADING))

        // Params go into the shared use case before execute, so the request carries this date,
        // this page (1 by default) and the filter last set by setStatusFilter.
        listUseCase.setParams(
                date = selectedDate,
                page = page,
                filter = statusFilter
        )

        val loadHistoryDisposable = subscribeObservableWithHandlers(
                listUseCase.execute(),
                {
                    historyResultMutable.postValue(Resource(ResourceStatus.SUCCESS, it))
                },
                {
                    historyResultMutable.postValue(Resource(ResourceStatus.ERROR, it))
                }
        )

        addToDisposables(loadHistoryDisposable)
    }

    fun setPendingRefresh(pendingRefresh: Boolean) {
        this.pendingRefresh = pendingRefresh
    }

    fun setSearchDate(searchDate: String) {
        this.searchDate = searchDate
    }

    fun setRefreshing(refresh: Boolean) {
        // postValue lets callers on any thread set the flag.
        refreshingMutable.postValue(refresh)
    }

    fun setStatusFilter(filter: HistoryFilter) {
        this.statusFilter = filter
    }

}
