/*
 * Drives the announcement list and detail screen through two LiveData streams, each set to LOADING
 * before a request and to SUCCESS or ERROR when it ends. loadDetail tries the online detail use
 * case first and falls back to the offline one on failure; every call also reloads the list.
 * Subscriptions go through addToDisposables, and the last requested id is kept so onStop can
 * repeat the load.
 */
package announcement.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import announcement.AnnouncementList
import api.error.ResponseException
import app.base.BaseViewModel
import app.extensions.subscribeObservableWithHandlers
import app.extensions.subscribeSingleWithHandlers
import app.result.Resource
import app.result.ResourceStatus
import domain.GetAnnouncementDetailOfflineUseCase
import domain.GetAnnouncementDetailUseCase
import domain.GetAnnouncementListUseCase

/**
 * ViewModel that responsible for announcement list page
 */
class AnnouncementListViewModel(
    private val getAnnouncementDetailUseCase: GetAnnouncementDetailUseCase,
    private val getAnnouncementDetailOfflineUseCase: GetAnnouncementDetailOfflineUseCase,
    private val getAnnouncementListUseCase: GetAnnouncementListUseCase
) : BaseViewModel() {
    /**
     * Last id given to loadDetail, or 0 when that id was null.
     */
    private var announcementId = 0L
    private val _listState = MutableLiveData<Resource<List<AnnouncementList>>>()
    val listState: LiveData<Resource<List<AnnouncementList>>> get() = _listState

    private val _detailState = MutableLiveData<Resource<AnnouncementList>>()
    val detailState: LiveData<Resource<AnnouncementList>> get() = _detailState

    /**
     * Each stop refetches the remembered detail and the list; after loadDetail(42) the next stop
     * loads 42 again, and before any call it loads 0.
     */
    override fun onStop() {
        super.onStop()
        loadDetail(announcementId)
    }

    fun loadDetail(id: Long?) {
        // Only the stored copy falls back to 0; the use case below still receives the raw id,
        // which may be null.
        announcementId = id ?: 0
        _detailState.value = Resource(ResourceStatus.LOADING)
        // Calling the use case starts the request, and its result arrives through observe(), which
        // the subscription below listens to.
        getAnnouncementDetailUseCase(driverAnnouncementId = id)
        addToDisposables(
            subscribeObservableWithHandlers(
                getAnnouncementDetailUseCase.observe(),
                {
                    _detailState.value = Resource(ResourceStatus.SUCCESS, it)
                },
                { error ->
                    loadOfflineDetail(id, error)
                }
            )
        )
        loadList()
    }

    /**
     * If the offline lookup also fails, ERROR carries the original online exception rather than
     * the offline one.
     */
    private fun loadOfflineDetail(id: Long?, error: ResponseException) {
        getAnnouncementDetailOfflineUseCase(driverAnnouncementId = id)
        addToDisposables(
            subscribeObservableWithHandlers(
                getAnnouncementDetailOfflineUseCase.observe(),
                {
                    _detailState.value = Resource(ResourceStatus.SUCCESS, it)
                },
                {
                    _detailState.value = Resource(ResourceStatus.ERROR, error)
                }
            )
        )
    }

    fun loadList() {
        _listState.value = Resource(ResourceStatus.LOADING)
        addToDisposables(
            getAnnouncementListUseCase.observe().subscribeSingleWithHandlers(
                {
                    // A null payload becomes an empty list, so SUCCESS always carries a non-null
                    // list.
                    _listState.value = Resource(ResourceStatus.SUCCESS, it.data.orEmpty())
                },
                {
                    _listState.value = Resource(ResourceStatus.ERROR, it)
                }
            )
        )
    }

}
