/*
 * Provider functions for offline task storage. The DAO is taken from the Room database, then
 * combined with driver preferences in an OfflineTaskRepository that is exposed as
 * OfflineSyncRepository.
 */
package offlinetask.di

import app.db.OfflineTaskRequestDao
import app.offline.OfflineTaskRepository
import app.sync2.OfflineSyncRepository
import com.quavivik.services.driver.data.RoomDatabase
import driver.storage.DriverPreferences

class OfflineTaskModule {

    fun provideOfflineTaskRequestDao(database: RoomDatabase): OfflineTaskRequestDao = database.getOfflineTaskRequestDao()

    fun provideOfflineTaskRepository(
        offlineTaskRequestDao: OfflineTaskRequestDao,
        prefs: DriverPreferences
    ): OfflineSyncRepository = OfflineTaskRepository(offlineTaskRequestDao, prefs)
}
