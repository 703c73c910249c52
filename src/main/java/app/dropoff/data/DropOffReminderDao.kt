/*
 * Reads and replaces stored drop-off reminder configs. replaceAll clears everything before
 * inserting, so an empty list leaves none stored.
 */
package app.dropoff.data

import app.mapping.ItemIdStore
import com.quavivik.services.driver.domain.dropoff.entity.DropOffReminderConfig
import io.reactivex.Single

interface DropOffReminderDao : ItemIdStore<DropOffReminderConfig> {

    fun replaceAll(items: List<DropOffReminderConfig>) {
        clearConfigs()
        insertAll(items)
    }

    fun getConfigs(): Single<List<DropOffReminderConfig>>

    fun clearConfigs()
}
