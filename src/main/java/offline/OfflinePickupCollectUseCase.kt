/*
 * Adds one pickup-collect request to the offline sync queue, and the Single emits the repository's
 * Boolean result for that enqueue. updateOfflinePickupCollect must be called first to set the
 * lateinit request.
 */
package offline

import io.reactivex.Single
import app.model.OfflineTaskRequest
import app.sync2.OfflineSyncRepository
import core.usecase.SingleUseCase

class OfflinePickupCollectUseCase(
    private val offlineRequestRepository: OfflineSyncRepository
) : SingleUseCase<Boolean>() {

    lateinit var offlinePickupCollect: OfflineTaskRequest

    override fun buildSingle(): Single<Boolean> {
        return offlineRequestRepository.enqueue(offlinePickupCollect)
    }

    fun updateOfflinePickupCollect(offlinePickupCollectRequest: OfflineTaskRequest) {
        offlinePickupCollect = offlinePickupCollectRequest
    }
}
