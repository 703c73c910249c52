/*
 * Store for reject reasons that can read them as a Single and replace the whole set.
 */
package app.reschedule.view

import com.quavivik.services.driver.domain.other.entity.Reason
import io.reactivex.Single
import app.mapping.ItemIdStore

interface RejectReasonDao : ItemIdStore<Reason> {
    fun fetchReasons(): Single<List<Reason>>
    fun clearReasons()
    fun setReasons(items: List<Reason>) {
        // The clear runs first, so reasons missing from the new list do not survive the replace.
        clearReasons()
        insertAll(items)
    }
}
