/*
 * Fetches the pending offline requests once, as a Single list that the repository returns
 * unchanged.
 */
package offline

import io.reactivex.Single
import app.model.OfflineTaskRequest
import app.sync2.OfflineSyncRepository
import core.usecase.SingleUseCase

class OfflineRequestListUseCase(
    private val offlineRequestRepository: OfflineSyncRepository
) : SingleUseCase<List<OfflineTaskRequest>>() {

    override fun buildSingle(): Single<List<OfflineTaskRequest>> {
        return offlineRequestRepository.getPendingTasks()
    }
}
