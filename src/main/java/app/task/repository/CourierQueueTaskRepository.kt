package app.task.repository

import app.mapping.ItemIdStore
import com.quavivik.services.driver.domain.task.entity.CourierQueueTask
import io.reactivex.z_2
import io.reactivex.h_2

interface CourierQueueTaskRepository : ItemIdStore<CourierQueueTask> {
    fun getQueuedTasks(): z_2<List<CourierQueueTask>>
    fun clearQueue()
    /**
     * Clears before inserting, so the queue then holds only the given items; an empty list leaves
     * it empty.
     */
    fun replaceQueuedTasks(items: List<CourierQueueTask>) {
        clearQueue()
        insertAll(items)
    }
    fun getCount(): h_2<Int>
    fun deleteById(id: String)
    fun findById(id: String): z_2<CourierQueueTask>
}
