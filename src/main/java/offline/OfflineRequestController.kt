/*
 * Delegates to the sync repository: hasOfflineRequests returns isRunning, and clearOfflineRequests
 * calls syncAll.
 */
package offline

import app.sync2.OfflineSyncRepository

class OfflineRequestController(
    private val offlineRequestRepository: OfflineSyncRepository
) {

    fun hasOfflineRequests(): Boolean {
        return offlineRequestRepository.isRunning()
    }

    fun clearOfflineRequests() {
        offlineRequestRepository.syncAll()
    }
}
