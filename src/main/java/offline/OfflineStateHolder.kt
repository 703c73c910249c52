/*
 * Reads and writes the service state through the offline sync repository. That repository holds
 * the value, and this class keeps none.
 */
package offline

import com.quavivik.services.driver.service.ServiceState
import app.sync2.OfflineSyncRepository

class OfflineStateHolder(
    private val offlineRepository: OfflineSyncRepository
) {

    fun getState(): ServiceState = offlineRepository.getState()

    fun saveState(state: ServiceState) {
        offlineRepository.setState(state)
    }
}
