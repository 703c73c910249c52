/*
 * Declares the remote configuration values the app's use cases read. The String, Long and Boolean
 * getters return a value at once. The Single getters deliver flags and lists only when subscribed.
 * updateRemoteConfig returns a Completable that reports only success or failure. The interface
 * sets no order between updateRemoteConfig and the getters, so how fresh a value is depends on the
 * implementation.
 */
package guide

import com.quavivik.services.driver.domain.other.entity.GuidePhotoDex
import com.quavivik.services.driver.domain.other.entity.Reason
import io.reactivex.Completable
import io.reactivex.Single
import shipment.model.RescheduleReason

interface RemoteConfigSource {

    /**
     * These plain getters need no subscription, so a caller gets the value on its own thread right
     * away.
     */
    fun getPosCs(): String
    fun getDefaultPickUpAddTimeLimitTask(): Long
    fun getKvpCs(): String
    /**
     * Carries no value: a subscriber learns only that the work completed or failed with an error.
     */
    fun updateRemoteConfig(): Completable
    fun getDefaultPickUpAddTimeLimit(): Long
    fun getTransferTaskEligible(): String
    fun getMaximumMultipleTransfer(): Long

    /**
     * Each predicate is independent; the interface enforces no exclusivity between these flags.
     */
    fun isForceUpdate(): Boolean
    fun isOnlineSyncData(): Boolean
    fun isAutoSaveImageDex(): Boolean
    fun isPickupWeightVisibility(): Boolean
    fun isReschedulePickUp(): Boolean
    fun isNewTooltipExtraTimeEnabled(): Boolean
    fun isLandpackFilter(): Boolean
    fun isBigpackWeightInformation(): Boolean
    fun isJagopackFilter(): Boolean
    fun isAutoSaveImagePod(): Boolean
    fun isOptionCodReject(): Boolean
    fun isNearbyShipment(): Boolean
    fun isFeatureInAppUpdate(): Boolean

    /**
     * The reasons are emitted as RescheduleReason items.
     */
    fun getRescheduleReasons(): Single<List<RescheduleReason>>
    /**
     * Each Single does nothing until subscribed, and a failure arrives as onError rather than as a
     * thrown exception.
     */
    fun getDexPhotoIsMandatoryActivate(): Single<Boolean>
    fun getPayrollActivate(): Single<Boolean>
    fun getCancelPhotoIsMandatoryActivate(): Single<Boolean>
    fun getReasonCodActivate(): Single<Boolean>
    fun getChatPosActivate(): Single<Boolean>
    fun getEnabledSaldoFeature(): Single<Boolean>
    fun getShuttleActivate(): Single<Boolean>
    fun getEnabledFromGalleryActivate(): Single<Boolean>
    fun getHistoryAndCheckoutActivate(): Single<Boolean>
    fun getScoreBoardActivate(): Single<Boolean>
    fun getPodPhotoIsMandatoryActivate(): Single<Boolean>
    fun getNewApiDeliveryFinishActivate(): Single<Boolean>
    /**
     * The list-returning Singles can emit an empty list, and that is a different outcome from an
     * error.
     */
    fun getCourierValidTransfer(): Single<List<String>>
    fun getDexGuidePhotos(): Single<List<GuidePhotoDex>>
    fun getLocalRejectReasons(): Single<List<Reason>>
    fun getCodRejectReasons(): Single<List<Reason>>
}
