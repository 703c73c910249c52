package app.db

import app.mapping.ItemIdStore
import app.model.OfflineTaskRequest
import io.reactivex.Flowable
import io.reactivex.Single

/**
 * Access to the stored [OfflineTaskRequest] items.
 */
interface OfflineTaskRequestDao:
    ItemIdStore<OfflineTaskRequest> {

    /**
     * Obtains all stored items.
     */
    fun getItems(): Single<List<OfflineTaskRequest>>

    /**
     * Remove single item with its id.
     *
     * @param id id of the item to delete
     */
    fun deleteItem(id: Long)

    /**
     * Get the count of stored items.
     */
    fun getCount(): Flowable<Int>
}
