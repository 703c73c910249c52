/*
 * Holds the state behind the nearby-shipments screens: a paged list, a map result followed by a
 * background chain of later pages, a shipment's detail and its accept result, and onboarding and
 * config values read from use cases. Each load sets the query on its use case, publishes LOADING,
 * then publishes SUCCESS or ERROR from a subscription that is added to the base class disposables.
 * The list load, the map load and the page chain all share one getNearbyShipmentUseCase instance.
 * listChain decides which chain of page loads may still publish. acceptShipment depends on the ids
 * stored by loadShipmentDetail.
 */
package app.nearby3

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.driver.shipment.ResultStatus
import app.driver.shipment.ShipmentResult
import app.driver.task.FetchFreezeTimerTask
import app.driver.task.TaskTimestampUseCase
import app.extensions.subscribeObservableWithHandlers
import app.nearby.NearbyShipment
import app.nearby2.AcceptNearbyShipmentUseCase
import app.nearby2.NearbyActiveUseCase
import app.nearby2.NearbyBaseUseCase
import app.nearby2.NearbyEnabledUseCase
import app.nearby2.NearbyFlaggedUseCase
import app.nearby2.NearbyLimitUseCase
import app.nearby2.NearbyShipmentPageUseCase
import app.nearby2.NearbyShownUseCase
import app.nearby2.NearbyTimestampUseCase
import app.nearby2.NearbyUpdateTimeUseCase
import app.nearby2.NearbyVisibleUseCase
import app.result.Resource
import app.result.ResourceStatus
import app.usecase2.GetShipmentStatusUseCase
import app.util2.LocationHelper
import api.error.NoConnectionException
import api.error.NotFoundException
import api.model.ShipmentStatusResponse
import com.google.android.gms.maps.model.LatLng
import com.quavivik.services.driver.data.task.entity.FreezeTimerTaskResponse
import com.quavivik.services.driver.domain.task.entity.TaskStatus
import com.quavivik.services.driver.view.app.App

class NearbyShipmentViewModel(
    private val getNearbyShipmentUseCase: NearbyShipmentPageUseCase,
    private val getShipmentStatusUseCase: GetShipmentStatusUseCase,
    private val acceptNearbyShipmentUseCase: AcceptNearbyShipmentUseCase,
    private val nearbyShipmentOnboardingRefreshUseCase: NearbyActiveUseCase,
    private val nearbyShipmentOnboardingListUseCase: NearbyShownUseCase,
    private val nearbyShipmentConfigLimitOnboardUseCase: NearbyTimestampUseCase,
    private val nearbyShipmentAcceptCountUseCase: NearbyLimitUseCase,
    private val nearbyShipmentConfigRadiusUseCase: NearbyUpdateTimeUseCase,
    private val nearbyShipmentOnboardingTabUseCase: NearbyFlaggedUseCase,
    private val nearbyShipmentOnboardingDetailInfoUseCase: NearbyBaseUseCase,
    private val nearbyShipmentConfigNearbyMapUseCase: NearbyEnabledUseCase,
    private val nearbyShipmentOnboardingMoveMarkerUseCase: NearbyVisibleUseCase,
    private val checkFreezeTimerTaskUseCase: FetchFreezeTimerTask,
    private val configFreezeTimeUseCase: TaskTimestampUseCase,
) : BaseViewModel() {

    /** Current list page. */
    private var page: Int = 1
    /**
     * Set by loadShipmentDetail and sent by acceptShipment, so an accept always targets the
     * shipment whose detail was loaded last.
     */
    private var shipmentId: String = ""
    private var groupId: String = ""
    /**
     * Location of the latest loadMapShipments call, read through getLatLng; it stays at 0,0 until
     * that first call.
     */
    private var latLng = LatLng(0.0, 0.0)
    /** Raised by each loadMapShipments so that older chains of later pages stop. */
    private var listChain = 0

    // list (paging) — loadNearbyList
    private val nearbyListLiveData = MutableLiveData<Resource<List<NearbyShipment>>>()

    private val detailLiveData = MutableLiveData<Resource<ShipmentStatusResponse>>()
    private val detailLive: LiveData<Resource<ShipmentStatusResponse>> = detailLiveData
    private val acceptResultLiveData = MutableLiveData<ShipmentResult>()
    private val acceptResultLive: LiveData<ShipmentResult> = acceptResultLiveData
    private val loadingFlagLiveData = MutableLiveData<Boolean>()
    private val loadingFlagLive: LiveData<Boolean> = loadingFlagLiveData
    private val requestFlagLiveData = MutableLiveData<Boolean>()
    private val requestFlagLive: LiveData<Boolean> = requestFlagLiveData

    /**
     * Holds only the result for the page passed to loadMapShipments; the pages after it go to
     * listShipmentsLiveData.
     */
    private val mapShipmentsLiveData = MutableLiveData<Resource<List<NearbyShipment>>>()
    private val mapShipmentsLive: LiveData<Resource<List<NearbyShipment>>> = mapShipmentsLiveData

    /** Pages after the first one requested by [loadMapShipments]. */
    private val listShipmentsLiveData = MutableLiveData<Resource<List<NearbyShipment>>>()
    private val listShipmentsLive: LiveData<Resource<List<NearbyShipment>>> = listShipmentsLiveData

    /**
     * Changed only through setListOnboarded; unlike the isXOnboarded values, it is not written to
     * any use case.
     */
    private val listOnboardingLiveData = MutableLiveData<Boolean>()
    private val listOnboardingLive: LiveData<Boolean> = listOnboardingLiveData
    private val freezeTimerLiveData =
        MutableLiveData<Resource<Triple<FreezeTimerTaskResponse, String, String>>>()
    private val freezeTimerLive: LiveData<Resource<Triple<FreezeTimerTaskResponse, String, String>>> =
        freezeTimerLiveData

    /**
     * These config getters ask their use case again on every call; this class keeps no copy of the
     * values.
     */
    fun getFreezeTime(): Long = configFreezeTimeUseCase.getLatestTimestamp()

    fun getLimitOnboard(): Long = nearbyShipmentConfigLimitOnboardUseCase.getNearbyTimestamp()

    fun isNearbyMapEnabled(): Boolean = nearbyShipmentConfigNearbyMapUseCase.isNearbyEnabled()

    fun getRadius(): Long = nearbyShipmentConfigRadiusUseCase.getNearbyUpdateTime()

    /**
     * The limit reaches the view as text through toString.
     */
    fun getAcceptCount(): String = nearbyShipmentAcceptCountUseCase.getNearbyLimit().toString()

    fun getPage(): Int = page

    fun getLatLng(): LatLng = latLng

    fun getAcceptResultLive(): LiveData<ShipmentResult> = acceptResultLive

    fun getFreezeTimerLive(): LiveData<Resource<Triple<FreezeTimerTaskResponse, String, String>>> = freezeTimerLive

    fun getLoadingLive(): LiveData<Boolean> = loadingFlagLive

    fun getNearbyListLive(): LiveData<Resource<List<NearbyShipment>>> = nearbyListLiveData

    fun getMapShipmentsLive(): LiveData<Resource<List<NearbyShipment>>> = mapShipmentsLive

    fun getListShipmentsLive(): LiveData<Resource<List<NearbyShipment>>> = listShipmentsLive

    fun isTabOnboarded(): Boolean = nearbyShipmentOnboardingTabUseCase.isNearbyFlagged()

    fun isListOnboarded(): Boolean = nearbyShipmentOnboardingListUseCase.isNearbyShown()

    fun isMoveMarkerOnboarded(): Boolean = nearbyShipmentOnboardingMoveMarkerUseCase.isNearbyVisible()

    fun isRefreshOnboarded(): Boolean = nearbyShipmentOnboardingRefreshUseCase.isNearbyActive()

    fun getListOnboardingLive(): LiveData<Boolean> = listOnboardingLive

    /**
     * Map onboarding state is the same flag that setRequest writes.
     */
    fun getMapOnboardingLive(): LiveData<Boolean> = requestFlagLive

    fun getDetailLive(): LiveData<Resource<ShipmentStatusResponse>> = detailLive

    /**
     * The JVM getter is renamed because the property getter would otherwise have the same JVM
     * signature as getEmptyDetail(). Being lazy, the placeholder is built once on first use and
     * reused for each failure.
     */
    @get:JvmName("emptyDetailValue")
    private val emptyDetail by lazy {
        ShipmentStatusResponse(
            "",
            TaskStatus.CRRSRC.piority,
            ""
        )
    }

    private fun getEmptyDetail(): ShipmentStatusResponse = emptyDetail

    /**
     * The ids are not stored in fields; they travel in the Triple so the observer knows which
     * shipment the timer check belongs to. Errors publish only the throwable, without ids.
     */
    fun checkFreezeTimer(shipmentId: String, groupId: String) {
        addToDisposables(
        subscribeObservableWithHandlers(checkFreezeTimerTaskUseCase.execute(), {
            freezeTimerLiveData.value = Resource(ResourceStatus.SUCCESS, Triple(it, shipmentId, groupId))
        }, {
            freezeTimerLiveData.value = Resource(ResourceStatus.ERROR, it)
        }))
    }

    fun loadNearbyList(page: Int) {
        nearbyListLiveData.value = Resource(ResourceStatus.LOADING)
        // The location falls back from the cached fix to a fresh request and then to 0.0. Latitude
        // and longitude are each resolved by separate calls.
        val lat = (LocationHelper.getCurrentLocation() ?: LocationHelper.requestFreshLocation(App.getInstance()))?.latitude ?: 0.0
        val lng = (LocationHelper.getCurrentLocation() ?: LocationHelper.requestFreshLocation(App.getInstance()))?.longitude ?: 0.0
        // Page size is fixed at 10. The query is set on the shared use case right before execute,
        // so these two steps must stay together and in this order.
        getNearbyShipmentUseCase.setQuery(page, 10, lat, lng)

        addToDisposables(
            subscribeObservableWithHandlers(getNearbyShipmentUseCase.execute(), {
                // Only it.data, the shipment list, is published.
                nearbyListLiveData.value = Resource(ResourceStatus.SUCCESS, it.data)
            }, {
                nearbyListLiveData.value = Resource(ResourceStatus.ERROR, it)
            }))
    }

    /**
     * The default arguments are evaluated on each call, using the same fallback chain as
     * loadNearbyList.
     */
    fun loadMapShipments(page: Int, latitude: Double =  LocationHelper.getCurrentLocation()?.latitude?:LocationHelper.requestFreshLocation(
        App.getInstance())?.latitude ?: 0.0, longitude: Double = LocationHelper.getCurrentLocation()?.longitude?:LocationHelper.requestFreshLocation(
        App.getInstance())?.longitude ?: 0.0) {
        latLng = LatLng(latitude, longitude)
        // Raising listChain makes every page chain started by an earlier call stale. Example: a
        // chain waiting on page 3 holds chain 1. A new call raises listChain to 2, so the page 3
        // response fails chain == listChain and neither publishes nor requests page 4.
        val chain = ++listChain
        mapShipmentsLiveData.value = Resource(ResourceStatus.LOADING)
        getNearbyShipmentUseCase.setQuery(page, 10, latitude, longitude)

        addToDisposables(
            subscribeObservableWithHandlers(getNearbyShipmentUseCase.execute(), {
                mapShipmentsLiveData.value = Resource(ResourceStatus.SUCCESS, it.data)
                // An empty page ends loading here. Otherwise the next page starts the chain with
                // the same coordinates; for example, a non-empty page 1 leads to
                // loadListShipments(2, latitude, longitude).
                if (it.data.isNotEmpty() && chain == listChain)
                    loadListShipments(page + 1, latitude, longitude)
            }, {
                mapShipmentsLiveData.value = Resource(ResourceStatus.ERROR, it)
            }))
    }

    /**
     * Loads the following pages one after another until a page comes back empty.
     */
    fun loadListShipments(page: Int, latitude: Double, longitude: Double) {
            // Reads the current chain rather than raising it, so a direct call joins the chain of
            // the latest loadMapShipments.
            val chain = listChain
            // LOADING is published before any chain check, while the results below publish only if
            // this chain is still current.
            listShipmentsLiveData.value = Resource(ResourceStatus.LOADING)
            getNearbyShipmentUseCase.setQuery(page, 10, latitude, longitude)
            addToDisposables(
                subscribeObservableWithHandlers(getNearbyShipmentUseCase.execute(), {
                    if (chain == listChain)
                        listShipmentsLiveData.value = Resource(ResourceStatus.SUCCESS, it.data)
                    // Each non-empty page requests the next one, so a chain stops on the first
                    // empty page, on an error, or when listChain moves on.
                    if (it.data.isNotEmpty() && chain == listChain)
                        loadListShipments(page + 1, latitude, longitude)
                }, {
                    if (chain == listChain)
                        listShipmentsLiveData.value = Resource(ResourceStatus.ERROR, it)
                }))
    }

    fun setListOnboarded(value: Boolean) {
        listOnboardingLiveData.value = value
    }

     fun setLoading(request: Boolean) {
        loadingFlagLiveData.value = request
    }

    fun setRequest(request: Boolean) {
        requestFlagLiveData.value = request
    }

    /** Sets the current list page. */
    fun setPage(page: Int) {
        this.page = page
    }

    /**
     * Writes the flag that isListOnboarded reads, not the one read by isTabOnboarded.
     */
    fun setTabOnboarded(isShow: Boolean) {
        nearbyShipmentOnboardingListUseCase.setNearbyShown(isShow)
    }

    fun setMoveMarkerOnboarded(isShow: Boolean) {
        nearbyShipmentOnboardingMoveMarkerUseCase.setNearbyVisible(isShow)
    }

    fun setRefreshOnboarded(isShow: Boolean) {
        nearbyShipmentOnboardingRefreshUseCase.setNearbyActive(isShow)
    }

    /**
     * Writes the flag that isTabOnboarded reads.
     */
    fun setListOnboardedFlag(isShow: Boolean) {
        nearbyShipmentOnboardingTabUseCase.setNearbyFlagged(isShow)
    }

    fun loadShipmentDetail(shipmentId: String, groupId: String) {
        // The ids are stored before the request, so a later acceptShipment targets this shipment
        // even if the detail request fails.
        this.shipmentId = shipmentId
        this.groupId = groupId
        detailLiveData.value = Resource(ResourceStatus.LOADING)
        getShipmentStatusUseCase.setShipmentId(shipmentId)

        addToDisposables(
        subscribeObservableWithHandlers(getShipmentStatusUseCase.execute(), {
            detailLiveData.value = Resource(ResourceStatus.SUCCESS, it)
        }, {
            // Only NoConnectionException reaches observers as ERROR. Every other failure shows as a
            // successful, empty detail.
            if (it is NotFoundException)
                detailLiveData.value = Resource(ResourceStatus.SUCCESS, getEmptyDetail())
            else if (it is NoConnectionException)
                detailLiveData.value = Resource(ResourceStatus.ERROR, it)
            else
                detailLiveData.value = Resource(ResourceStatus.SUCCESS, getEmptyDetail())
        }))
    }

    /**
     * Resets to page 1 and reloads both the list and the map. The map call uses the default
     * location arguments and raises listChain, which ends any older page chain.
     */
    fun resetPaging() {
        page = 1
        loadNearbyList(1)
        loadMapShipments(1)
    }

    /**
     * Only the list is reloaded here; the map result and any running page chain are left as they
     * are.
     */
    override fun onStop() {
        super.onStop()
        page = 1
        loadNearbyList(1)
    }

    /**
     * Sends the ids stored by the last loadShipmentDetail together with the current location,
     * resolved with the same fallback as loadNearbyList.
     */
    fun acceptShipment() {
        val lat = (LocationHelper.getCurrentLocation() ?: LocationHelper.requestFreshLocation(App.getInstance()))?.latitude ?: 0.0
        val lng = (LocationHelper.getCurrentLocation() ?: LocationHelper.requestFreshLocation(App.getInstance()))?.longitude ?: 0.0
        acceptNearbyShipmentUseCase.acceptNearbyShipment(shipmentId, groupId, lat, lng)

        addToDisposables(
            subscribeObservableWithHandlers(acceptNearbyShipmentUseCase.execute(), {
                acceptResultLiveData.value = ShipmentResult(ResultStatus.SUCCESS)
            }, {
                // A response code of 1 maps to ERROR_LIMIT_SHIPMENT. Any other code, or an
                // exception while reading it.response, maps to ERROR_REQUEST, so every failure
                // publishes a result.
                try {
                    if (it.response.code == 1) {
                        acceptResultLiveData.value =
                            ShipmentResult(ResultStatus.ERROR_LIMIT_SHIPMENT, it)
                    } else {
                        acceptResultLiveData.value = ShipmentResult(ResultStatus.ERROR_REQUEST, it)

                    }
                } catch (e: Exception) {
                    acceptResultLiveData.value = ShipmentResult(ResultStatus.ERROR_REQUEST, it)
                }
            }))
    }

    companion object
}
