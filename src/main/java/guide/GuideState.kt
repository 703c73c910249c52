package guide

import com.quavivik.services.driver.domain.other.entity.GuidePhotoDex
import com.quavivik.services.driver.domain.other.entity.Reason
import io.reactivex.Completable
import io.reactivex.Single
import shipment.model.RescheduleReason

interface GuideState {

    val code: String
    val createdAt: Long
    val statusText: String
    /**
     * Nullable: callers must handle a state with no sync completable.
     */
    val syncCompletable: Completable?
    val timestamp: Long
    val title: String
    val updatedAt: Long

    /**
     * Each predicate is independent; the interface enforces no exclusivity between these flags.
     */
    fun isActive(): Boolean
    fun isCompleted(): Boolean
    fun isDelivered(): Boolean
    fun isEditable(): Boolean
    fun isExpired(): Boolean
    fun isOptional(): Boolean
    fun isPending(): Boolean
    fun isPickedUp(): Boolean
    fun isReadOnly(): Boolean
    fun isReturned(): Boolean
    fun isSelected(): Boolean
    fun isSynced(): Boolean
    fun isValid(): Boolean

    /**
     * Every observe method may return null, so callers must null-check before subscribing; steps
     * are emitted as RescheduleReason items.
     */
    fun observeSteps(): Single<List<RescheduleReason>>?
    fun observeCanCancel(): Single<Boolean>?
    fun observeCanRate(): Single<Boolean>?
    fun observeIsActive(): Single<Boolean>?
    fun observeIsChecked(): Single<Boolean>?
    fun observeIsCompleted(): Single<Boolean>?
    fun observeIsEnabled(): Single<Boolean>?
    fun observeIsFinished(): Single<Boolean>?
    fun observeIsInvalid(): Single<Boolean>?
    fun observeIsLate(): Single<Boolean>?
    fun observeIsReturned(): Single<Boolean>?
    fun observeIsSelected(): Single<Boolean>?
    fun observeIsVisible(): Single<Boolean>?
    fun observeNotes(): Single<List<String>>?
    fun observePhotos(): Single<List<GuidePhotoDex>>?
    fun observeReasonOptions(): Single<List<Reason>>?
    fun observeReasons(): Single<List<Reason>>?
}
