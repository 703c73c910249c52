/*
 * Implements offline sync with a task-request DAO and driver preferences. Task counts and pending
 * tasks come from the DAO. Sync state is read from and written to preferences directly. isRunning
 * reads the same preference flag that syncAll sets to true, so it returns true from the first
 * syncAll onward.
 */
package app.offline

import app.db.OfflineTaskRequestDao
import app.model.OfflineTaskRequest
import app.sync2.OfflineSyncRepository
import com.quavivik.services.driver.service.ServiceState
import driver.storage.DriverPreferences
import io.reactivex.Flowable
import io.reactivex.Single

class OfflineTaskRepository(
    private val taskRequestDao: OfflineTaskRequestDao,
    private val prefs: DriverPreferences
) : OfflineSyncRepository {
  override fun setState(state: ServiceState) {
    prefs.syncServiceState = state
  }

  override fun getState(): ServiceState = prefs.syncServiceState

  override fun getCount(): Flowable<Int> = taskRequestDao.getCount()

  override fun isRunning(): Boolean = prefs.syncDataOnboardingHasBeenShowBefore

  override fun syncAll() {
    prefs.syncDataOnboardingHasBeenShowBefore = true
  }

  override fun getPendingTasks(): Single<List<OfflineTaskRequest>> = taskRequestDao.getItems()

  /**
   * Blocks the calling thread until the DAO returns its list, then deletes every row whose taskId
   * matches; with no match, nothing is deleted.
   */
  override fun removeTask(taskId: Long) {
    // The server answers with its task id; the store's rows are keyed by their own id.
    taskRequestDao.getItems().blockingGet().filter { it.taskId == taskId }.forEach(taskRequestDao::delete)
  }

  /**
   * resolveId runs only when the Single is subscribed; the result is true only for a positive id,
   * so zero or a negative id gives false.
   */
  override fun enqueue(offlineTaskRequest: OfflineTaskRequest): Single<Boolean> = Single.fromCallable {
    taskRequestDao.resolveId(offlineTaskRequest) > 0
  }
}
