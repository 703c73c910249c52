package app.reschedule.view

import com.quavivik.services.driver.domain.other.entity.Reason
import io.reactivex.z_2
import app.mapping.ItemIdStore

interface RescheduleReasonView : ItemIdStore<Reason> {
    fun fetchReasons(): z_2<List<Reason>>
    fun clearReasons()
    /**
     * Replaces the stored items rather than appending, so an empty list leaves the store empty.
     */
    fun setReasons(items: List<Reason>) {
        clearReasons()
        insertAll(items)
    }
}
