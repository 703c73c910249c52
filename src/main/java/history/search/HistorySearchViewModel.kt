/*
 * Runs two separate history searches through injected use cases and exposes each as read-only
 * LiveData of Resource, which moves from LOADING to SUCCESS or ERROR. loadIgnoredHistory gives the
 * shipment search a query, today's date and a page. searchHistory hands a new query to the search
 * use case. Both then execute and register the subscription with addToDisposables.
 */
package history.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.extensions.subscribeObservableWithHandlers
import app.history.HistoryList
import app.history.TaskHistory
import app.result.Resource
import app.result.ResourceStatus
import app.util2.DateUtil
import usecase.SearchQueryUseCase
import usecase.ShipmentSearchUseCase

class HistorySearchViewModel(
    private val getHistoryListBySearchUseCase: SearchQueryUseCase,
    private val getSelriRoListUseCase: ShipmentSearchUseCase
) : BaseViewModel() {
    private val searchResult = MutableLiveData<Resource<HistoryList>>()
    private val historyList = MutableLiveData<Resource<List<TaskHistory>>>()
    var page = 1
        private set
    fun loadIgnoredHistory(query: String, page:Int) {
        historyList.postValue(Resource(ResourceStatus.LOADING))
        // Parameters are set on the shared use case before execute. The request date always comes
        // from DateUtil as today's date, never from the caller.
        getSelriRoListUseCase.setParams(query, DateUtil.instance.getTodayDate(), page)
        addToDisposables(
            getSelriRoListUseCase
                .execute()
                .subscribeObservableWithHandlers({
                    // Only the data field of the response is posted here, unlike searchHistory,
                    // which posts the whole HistoryList.
                    historyList.postValue(Resource(ResourceStatus.SUCCESS, it.data))
                }, {
                    historyList.postValue(Resource(ResourceStatus.ERROR, it))
                })
        )
    }

    fun searchHistory(query: String) {
        searchResult.postValue(Resource(ResourceStatus.LOADING))
        getHistoryListBySearchUseCase.updateQuery(query)
        addToDisposables(
            getHistoryListBySearchUseCase
                .execute()
                .subscribeObservableWithHandlers({
                    searchResult.postValue(Resource(ResourceStatus.SUCCESS, it))
                }, {
                    searchResult.postValue(Resource(ResourceStatus.ERROR, it))
                })
        )
    }

    fun getSearchResult(): LiveData<Resource<HistoryList>> = searchResult
    fun getHistoryList(): LiveData<Resource<List<TaskHistory>>> = historyList
}
