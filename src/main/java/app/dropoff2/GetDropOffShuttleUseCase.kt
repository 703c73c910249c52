/*
 * Fetches one shuttle by id from DropOffApi; call setShuttleId before building, since buildSingle
 * reads the field and otherwise passes its initial value.
 */
package app.dropoff2

import com.quavivik.services.driver.domain.dropoff.entity.DropOffShuttle
import core.usecase.SingleUseCase
import dropoff.api.DropOffApi
import io.reactivex.Single

class GetDropOffShuttleUseCase(private val repository: DropOffApi) : SingleUseCase<DropOffShuttle>() {

    private var shuttleId: String = ""

    fun setShuttleId(id: String) {
        shuttleId = id
    }

    override fun buildSingle(): Single<DropOffShuttle> {
        return repository.getShuttle(shuttleId)
    }

}
