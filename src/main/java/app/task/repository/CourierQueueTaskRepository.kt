/*
 * Storage contract for queued courier tasks. It extends ItemIdStore with a one-shot list read, a
 * count stream, and lookup and removal by String id.
 */
package app.task.repository

import app.mapping.ItemIdStore
import com.quavivik.services.driver.domain.task.entity.CourierQueueTask
import io.reactivex.Single
import io.reactivex.Flowable

interface CourierQueueTaskRepository : ItemIdStore<CourierQueueTask> {
    fun getQueuedTasks(): Single<List<CourierQueueTask>>
    fun clearQueue()
    /**
     * Clears before inserting; the reverse order would wipe the new items.
     */
    fun replaceQueuedTasks(items: List<CourierQueueTask>) {
        clearQueue()
        insertAll(items)
    }
    fun getCount(): Flowable<Int>
    fun deleteById(id: String)
    fun findById(id: String): Single<CourierQueueTask>
}
