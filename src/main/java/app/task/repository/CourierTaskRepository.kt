/*
 * Storage contract for courier tasks. Its default replace methods delete a scope, either all tasks
 * or one task name, and then call insertAll.
 */
package app.task.repository

import app.mapping.ItemIdStore
import com.quavivik.services.driver.domain.task.entity.CourierTask
import com.quavivik.services.driver.domain.task.entity.TaskType
import io.reactivex.Single

interface CourierTaskRepository : ItemIdStore<CourierTask> {
    fun getTasks(): Single<List<CourierTask>>
    fun clearTasks()
    fun replaceAllTasks(items: List<CourierTask>) {
        clearTasks()
        insertAll(items)
    }
    fun deleteById(id: Long)
    /**
     * Deletes only the tasks stored under the DELIVERY name, so other task types stay.
     */
    fun replaceDeliveryTasks(items: List<CourierTask>) {
        deleteByTaskName(TaskType.DELIVERY.piority)
        insertAll(items)
    }
    fun deleteByTaskName(taskName: String)
    /**
     * Pickup work spans two task names, PICK_UP and PICKUP_GROUP, so both are cleared before the
     * new list is inserted.
     */
    fun replacePickUpTasks(items: List<CourierTask>) {
        deleteByTaskName(TaskType.PICK_UP.piority)
        deleteByTaskName(TaskType.PICKUP_GROUP.piority)
        insertAll(items)
    }
}
