package guide

import com.quavivik.services.driver.domain.other.entity.GuidePhotoDex
import com.quavivik.services.driver.domain.other.entity.Reason
import io.reactivex.b_2
import io.reactivex.z_2
import shipment.model.RescheduleReason

interface GuideState {

    val code: String
    val createdAt: Long
    val statusText: String
    /**
     * Nullable: callers must handle a state with no sync completable.
     */
    val syncCompletable: b_2?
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
    fun observeSteps(): z_2<List<RescheduleReason>>?
    fun observeCanCancel(): z_2<Boolean>?
    fun observeCanRate(): z_2<Boolean>?
    fun observeIsActive(): z_2<Boolean>?
    fun observeIsChecked(): z_2<Boolean>?
    fun observeIsCompleted(): z_2<Boolean>?
    fun observeIsEnabled(): z_2<Boolean>?
    fun observeIsFinished(): z_2<Boolean>?
    fun observeIsInvalid(): z_2<Boolean>?
    fun observeIsLate(): z_2<Boolean>?
    fun observeIsReturned(): z_2<Boolean>?
    fun observeIsSelected(): z_2<Boolean>?
    fun observeIsVisible(): z_2<Boolean>?
    fun observeNotes(): z_2<List<String>>?
    fun observePhotos(): z_2<List<GuidePhotoDex>>?
    fun observeReasonOptions(): z_2<List<Reason>>?
    fun observeReasons(): z_2<List<Reason>>?
}
