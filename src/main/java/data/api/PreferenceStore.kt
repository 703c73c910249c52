package data.api

import api.common.SuccessResponse
import app.nearby.NearbyShipmentList
import io.reactivex.Single
import shipment.AcceptNearbyShipmentRequest

/**
 * The nearby shipments repository, under the name its use cases (app/nearby2) call: the nearby
 * page and the accept request, the nearby onboarding flags and the nearby remote-config values.
 */
interface PreferenceStore {
    fun fetchNearbyPage(page: Int, perPage: Int, latitude: Double, longitude: Double): Single<NearbyShipmentList>
    fun submitRequest(request: AcceptNearbyShipmentRequest): Single<SuccessResponse>

    /** Refresh onboarding shown / set. */
    fun isOnboardingShown(): Boolean
    fun setNotificationEnabled(enabled: Boolean)

    /** Home onboarding shown / set. */
    fun isNotificationEnabled(): Boolean
    fun setOnboardingShown(shown: Boolean)

    /** Map tab onboarding shown / set. */
    fun isLocationEnabled(): Boolean
    fun setAlarmScheduled(scheduled: Boolean)

    /** List onboarding shown / set. */
    fun isAlarmScheduled(): Boolean
    fun setLocationEnabled(enabled: Boolean)

    /** Moving-marker onboarding shown / set. */
    fun isDropOffEnabled(): Boolean
    fun setSyncPending(pending: Boolean)

    /** Remote config: the nearby map is on. */
    fun isSyncPending(): Boolean

    /** Remote config: the onboarding limit. */
    fun getExpiryTime(): Long

    /** Remote config: the nearby radius. */
    fun getLastUpdateTime(): Long

    /** Pickups accepted from the nearby list. */
    fun getRetryCount(): Int
}
