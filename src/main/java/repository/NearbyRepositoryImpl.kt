/*
 * Serves the nearby shipment screens from three sources: NearbyApi calls, boolean flags and a
 * counter in DriverPreferences, and FirebaseRemoteConfig values. Each flag setter writes a
 * preference field that exactly one getter reads back, while the remote config getters only read.
 */
package repository

import api.common.SuccessResponse
import app.mapper.NearbyShipmentItemMapper
import app.nearby.NearbyShipmentList
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import data.api.PreferenceStore
import driver.storage.DriverPreferences
import io.reactivex.Single
import nearby.NearbyApi
import shipment.AcceptNearbyShipmentRequest

/**
 * The nearby shipments repository: the nearby page and accept request through NearbyApi, the
 * onboarding flags and accept count in DriverPreferences, the map switch, onboarding limit and
 * radius in remote config (keys named after da_nearby_shipment, the one nearby key the first
 * commit names).
 */
class NearbyRepositoryImpl(
    private val apiV2: NearbyApi,
    private val nearbyShipmentListMapper: NearbyShipmentItemMapper,
    private val pref: DriverPreferences,
    private val remoteConfig: FirebaseRemoteConfig,
) : PreferenceStore {

    /**
     * Each page the API returns is converted by the mapper before subscribers see it; an API error
     * passes through the Single unchanged.
     */
    override fun fetchNearbyPage(page: Int, perPage: Int, latitude: Double, longitude: Double): Single<NearbyShipmentList> =
        apiV2.fetchNearby(page, perPage, latitude, longitude).map { nearbyShipmentListMapper.map(it) }

    override fun submitRequest(request: AcceptNearbyShipmentRequest): Single<SuccessResponse> =
        apiV2.assignNearby(request)

    /**
     * Reads the flag that setNotificationEnabled writes.
     */
    override fun isOnboardingShown(): Boolean = pref.nearbyShipmentOnboardingRefresh

    override fun setNotificationEnabled(enabled: Boolean) {
        pref.nearbyShipmentOnboardingRefresh = enabled
    }

    /**
     * Reads the flag that setOnboardingShown writes.
     */
    override fun isNotificationEnabled(): Boolean = pref.nearbyShipmentOnboardingRefreshHome

    override fun setOnboardingShown(shown: Boolean) {
        pref.nearbyShipmentOnboardingRefreshHome = shown
    }

    /**
     * Reads the flag that setAlarmScheduled writes.
     */
    override fun isLocationEnabled(): Boolean = pref.nearbyShipmentOnboardingTabMap

    override fun setAlarmScheduled(scheduled: Boolean) {
        pref.nearbyShipmentOnboardingTabMap = scheduled
    }

    /**
     * Reads the flag that setLocationEnabled writes.
     */
    override fun isAlarmScheduled(): Boolean = pref.nearbyShipmentOnboardingList

    override fun setLocationEnabled(enabled: Boolean) {
        pref.nearbyShipmentOnboardingList = enabled
    }

    /**
     * Reads the flag that setSyncPending writes.
     */
    override fun isDropOffEnabled(): Boolean = pref.nearbyShipmentOnboardingMovingMarker

    override fun setSyncPending(pending: Boolean) {
        pref.nearbyShipmentOnboardingMovingMarker = pending
    }

    /**
     * False when the remote config key has no value.
     */
    override fun isSyncPending(): Boolean = remoteConfig.getBoolean("da_nearby_shipment_map")

    /**
     * Zero when the remote config key has no value.
     */
    override fun getExpiryTime(): Long = remoteConfig.getLong("da_nearby_shipment_limit_onboard")

    /**
     * Zero when the remote config key has no value.
     */
    override fun getLastUpdateTime(): Long = remoteConfig.getLong("da_nearby_shipment_radius")

    override fun getRetryCount(): Int = pref.nearbyShipmentAcceptCount
}
