/*
 * Holds the screen state for the drop-off shuttle list, the detail of one shuttle and the current
 * user, each shown to observers as read-only LiveData backed by a private MutableLiveData. Each
 * load method first publishes a LOADING Resource. It then configures its use case and subscribes
 * through subscribeObservableWithHandlers, replacing the value with SUCCESS data or with an ERROR
 * that carries the exception. The list and detail use cases keep their parameters as state, so
 * setParams or setShuttleId has to run before execute, and the load methods keep that order.
 * onStop reloads the first page of the list at the device location.
 */
package dropoff.view

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import account.usecase.GetCurrentUserUseCase
import app.base.BaseViewModel
import app.dropoff2.GetDropOffShuttleListUseCase
import app.dropoff2.GetDropOffShuttleUseCase
import app.extensions.subscribeObservableWithHandlers
import app.result.Resource
import app.result.ResourceStatus
import app.util2.LocationHelper
import com.quavivik.services.driver.domain.account.entity.User
import com.quavivik.services.driver.domain.dropoff.entity.DropOffShuttle
import com.quavivik.services.driver.view.app.App

class DropOffShuttleViewModel(
    private val getDropOffShuttleUseCase: GetDropOffShuttleListUseCase,
    private val getDropOffShuttleDetailUseCase: GetDropOffShuttleUseCase,
    private val getLocalUserUseCase: GetCurrentUserUseCase
) : BaseViewModel() {
    var searchQuery: String? = null
    var page: Int = 1

    private val shuttleListLiveData = MutableLiveData<Resource<List<DropOffShuttle>>>()
    val shuttleList: LiveData<Resource<List<DropOffShuttle>>>
        get() = shuttleListLiveData

    private val userLiveData = MutableLiveData<Resource<User?>?>()
    val user: LiveData<Resource<User?>?> = userLiveData

    private val shuttleDetailLiveData = MutableLiveData<Resource<DropOffShuttle?>>()
    val shuttleDetail: LiveData<Resource<DropOffShuttle?>>
        get() = shuttleDetailLiveData

    fun loadLocalUser() {
        userLiveData.value = Resource(status = ResourceStatus.LOADING)
        subscribeObservableWithHandlers(getLocalUserUseCase.execute(), {
            userLiveData.value = Resource(status = ResourceStatus.SUCCESS, data = it)
        }, {
            userLiveData.value = Resource(status = ResourceStatus.ERROR, exception = it)
        })
    }

    /**
     * Requests pages of 20 shuttles filtered by the current searchQuery, so a caller that changes
     * the query must set searchQuery before calling this. The page argument, not the page field,
     * decides which page is fetched.
     */
    fun loadShuttles(page: Int, currentLatitude: Double, currentLongitude: Double) {
        shuttleListLiveData.value = Resource(status = ResourceStatus.LOADING)
        getDropOffShuttleUseCase.setParams(
            page, 20, currentLatitude, currentLongitude, searchQuery
        )

        subscribeObservableWithHandlers(getDropOffShuttleUseCase.execute(), {
            // The list use case returns a wrapper, and only its data list is published.
            shuttleListLiveData.value = Resource(status = ResourceStatus.SUCCESS, data = it.data)
        }, {
            shuttleListLiveData.value = Resource(status = ResourceStatus.ERROR, exception = it)
        })
    }

    fun loadShuttleDetail(id: String) {
        shuttleDetailLiveData.value = Resource(status = ResourceStatus.LOADING)
        getDropOffShuttleDetailUseCase.setShuttleId(id)

        subscribeObservableWithHandlers(getDropOffShuttleDetailUseCase.execute(), {
            shuttleDetailLiveData.value = Resource(status = ResourceStatus.SUCCESS, data = it)
        }, {
            shuttleDetailLiveData.value = Resource(status = ResourceStatus.ERROR, exception = it)
        })
    }

    /**
     * On stop the page counter goes back to 1 and the first page is fetched again. Latitude and
     * longitude each try the last known location, then a fresh request, and become 0.0 when both
     * return null.
     */
    override fun onStop() {
        super.onStop()
        page = 1

        // Get last known location first, if null request fresh location
        val latitude = (LocationHelper.getCurrentLocation()
            ?: LocationHelper.requestFreshLocation(App.getInstance()))?.latitude ?: 0.0
        val longitude = (LocationHelper.getCurrentLocation()
            ?: LocationHelper.requestFreshLocation(App.getInstance()))?.longitude ?: 0.0

        loadShuttles(1, latitude, longitude)
    }
}
