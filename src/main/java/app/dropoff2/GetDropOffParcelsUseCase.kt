/*
 * Exposes DropOffApi.getParcels through the SingleUseCase base; buildSingle takes no parameters,
 * so every build requests the same parcel list.
 */
package app.dropoff2

import com.quavivik.services.driver.domain.dropoff.entity.DropOffParcel
import core.usecase.SingleUseCase
import dropoff.api.DropOffApi
import io.reactivex.Single

class GetDropOffParcelsUseCase(private val repository: DropOffApi) : SingleUseCase<List<DropOffParcel>>() {
    override fun buildSingle(): Single<List<DropOffParcel>> {
        return repository.getParcels()
    }
}
