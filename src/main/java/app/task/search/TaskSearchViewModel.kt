/*
 * A ViewModel runs keyword task searches through SearchTasksByKeywordUseCase and publishes each
 * result as a Resource on LiveData. The first page and later pages post to separate LiveData
 * streams, so a first-page result and a further page are observed apart. Each search first posts
 * LOADING and sets its parameters on the shared use case. It then takes the first emission of
 * execute() and posts SUCCESS with that emission's data, or ERROR with the throwable. The
 * subscription is kept through the base class's addToDisposables.
 */
package app.task.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.driver.task.SearchTasksByKeywordUseCase
import app.extensions.subscribeSingleWithHandlers
import app.home.TaskHomeViewModel
import app.result.Resource
import app.result.ResourceStatus
import com.quavivik.services.driver.domain.task.entity.CourierTask

class TaskSearchViewModel(
    private val searchUseCase: SearchTasksByKeywordUseCase,
) : BaseViewModel() {
    private val pagedTasks = MutableLiveData<Resource<List<CourierTask>>>()
    private val searchTasks = MutableLiveData<Resource<List<CourierTask>>>()
    private val refreshState = MutableLiveData<Boolean>()

    val searchTasksLiveData: LiveData<Resource<List<CourierTask>>> = searchTasks
    val pagedTasksLiveData: LiveData<Resource<List<CourierTask>>> = pagedTasks
    val refreshStateLiveData: LiveData<Boolean> = refreshState

    fun requestRefresh(value: Boolean) {
        refreshState.value = value
    }

    fun searchFirstPage(
        keyword: String,
        latitude: Double,
        longitude: Double,
    ): Boolean {
        searchTasks.value = Resource(status = ResourceStatus.LOADING)
        // setKeywordSearch has to run before execute(), because the use case holds its search
        // parameters as state; the page size is fixed at 10.
        searchUseCase.setKeywordSearch(
            keyword = keyword,
            page = 1,
            perPage = 10,
            latitude = latitude,
            longitude = longitude,
        )
        // firstOrError turns the stream into a Single of its first item, which fails if the stream
        // completes empty; the returned Boolean is whatever addToDisposables reports.
        return addToDisposables(searchUseCase.execute().firstOrError().subscribeSingleWithHandlers(
            onSuccess = {
                searchTasks.value = Resource(status = ResourceStatus.SUCCESS, it.data)
            },
            onError = {
                searchTasks.value = Resource(status = ResourceStatus.ERROR, it)
            },
        ))
    }

    fun searchPage(
        keyword: String,
        currentPage: Int,
        latitude: Double,
        longitude: Double,
    ): Boolean {
        pagedTasks.value = Resource(status = ResourceStatus.LOADING)
        searchUseCase.setKeywordSearch(
            keyword = keyword,
            page = currentPage,
            perPage = 10,
            latitude = latitude,
            longitude = longitude,
        )
        return addToDisposables(searchUseCase.execute().firstOrError().subscribeSingleWithHandlers(
            onSuccess = {
                pagedTasks.value = Resource(status = ResourceStatus.SUCCESS, it.data)
            },
            onError = {
                pagedTasks.value = Resource(status = ResourceStatus.ERROR, it)
            },
        ))
    }

    var disposable: TaskHomeViewModel? = null
}
