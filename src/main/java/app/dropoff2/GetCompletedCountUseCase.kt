/*
 * Wraps DropOffApi.getShuttleCount as a SingleUseCase, so the Single it builds emits that shuttle
 * count as an Int.
 */
package app.dropoff2

import core.usecase.SingleUseCase
import dropoff.api.DropOffApi
import io.reactivex.Single

class GetCompletedCountUseCase(private val repository: DropOffApi) : SingleUseCase<Int>() {

    override fun buildSingle(): Single<Int> {
        return repository.getShuttleCount()
    }

}
