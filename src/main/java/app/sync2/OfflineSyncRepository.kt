package app.sync2

import com.quavivik.services.driver.service.ServiceState
import app.model.OfflineTaskRequest

import io.reactivex.h_2
import io.reactivex.z_2

/**
 * State accessors sit beside queue operations; only enqueue and getPendingTasks return z_2.
 */
interface OfflineSyncRepository {
    fun getState(): ServiceState
    fun setState(state: ServiceState)
    fun enqueue(offlineTaskRequest: OfflineTaskRequest): z_2<Boolean>
    fun removeTask(taskId: Long)
    fun syncAll()
    fun getPendingTasks(): z_2<List<OfflineTaskRequest>>
    fun getCount(): h_2<Int>
    fun isRunning(): Boolean
}
