package app.sync2

import com.quavivik.services.driver.service.ServiceState
import app.model.OfflineTaskRequest

import io.reactivex.Flowable
import io.reactivex.Single

/**
 * State accessors sit beside queue operations; only enqueue and getPendingTasks return Single.
 */
interface OfflineSyncRepository {
    fun getState(): ServiceState
    fun setState(state: ServiceState)
    fun enqueue(offlineTaskRequest: OfflineTaskRequest): Single<Boolean>
    fun removeTask(taskId: Long)
    fun syncAll()
    fun getPendingTasks(): Single<List<OfflineTaskRequest>>
    fun getCount(): Flowable<Int>
    fun isRunning(): Boolean
}
