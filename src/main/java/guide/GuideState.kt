package guide

import com.quavivik.services.driver.domain.other.entity.GuidePhotoDex
import com.quavivik.services.driver.domain.other.entity.Reason
import io.reactivex.Completable
import io.reactivex.Single
import shipment.model.RescheduleReason

interface GuideState {

    fun getCode(): String
    fun getCreatedAt(): Long
    fun getStatusText(): String
    fun getSyncCompletable(): Completable
    fun getTimestamp(): Long
    fun getTitle(): String
    fun getUpdatedAt(): Long

    /**
     * Each predicate is independent; the interface enforces no exclusivity between these flags.
     */
    fun isActive(): Boolean
    fun isDelivered(): Boolean
    fun isDirty(): Boolean
    fun isEditable(): Boolean
    fun isExpired(): Boolean
    fun isFlagged(): Boolean
    fun isLoading(): Boolean
    fun isOptional(): Boolean
    fun isPending(): Boolean
    fun isPickedUp(): Boolean
    fun isReadOnly(): Boolean
    fun isSynced(): Boolean
    fun isValid(): Boolean

    /**
     * Steps are emitted as RescheduleReason items.
     */
    fun observeSteps(): Single<List<RescheduleReason>>
    fun observeCanCancel(): Single<Boolean>
    fun observeCanRate(): Single<Boolean>
    fun observeIsChecked(): Single<Boolean>
    fun observeIsCompleted(): Single<Boolean>
    fun observeIsEnabled(): Single<Boolean>
    fun observeIsFinished(): Single<Boolean>
    fun observeIsHidden(): Single<Boolean>
    fun observeIsInvalid(): Single<Boolean>
    fun observeIsLate(): Single<Boolean>
    fun observeIsReturned(): Single<Boolean>
    fun observeIsSelected(): Single<Boolean>
    fun observeIsVisible(): Single<Boolean>
    fun observeNotes(): Single<List<String>>
    fun observePhotos(): Single<List<GuidePhotoDex>>
    fun observeReasonOptions(): Single<List<Reason>>
    fun observeReasons(): Single<List<Reason>>
}
