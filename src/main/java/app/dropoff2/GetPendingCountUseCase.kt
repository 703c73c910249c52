/*
 * Wraps DropOffApi.getParcelCount as a SingleUseCase, so the built Single emits that parcel count.
 */
package app.dropoff2

import core.usecase.SingleUseCase
import dropoff.api.DropOffApi
import io.reactivex.Single

class GetPendingCountUseCase(private val repository: DropOffApi): SingleUseCase<Int>() {

    override fun buildSingle(): Single<Int> {
        return repository.getParcelCount()
    }

}
