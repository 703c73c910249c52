/*
 * Exposes the repository's count stream as it is, so subscribers get every count the repository
 * emits.
 */
package offline

import io.reactivex.Flowable
import app.sync2.OfflineSyncRepository
import core.usecase.FlowableUseCase

class OfflineRequestCountUseCase(
    private val offlineRequestRepository: OfflineSyncRepository
) : FlowableUseCase<Int>() {

    override fun buildFlowable(): Flowable<Int> {
        return offlineRequestRepository.getCount()
    }
}
