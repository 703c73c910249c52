/*
 * Streams reminder configurations from DropOffApi as a Flowable, which may emit more than once, of
 * Resource-wrapped lists; buildFlowable just returns the repository's stream unchanged.
 */
package app.dropoff2

import app.result.Resource
import com.quavivik.services.driver.domain.dropoff.entity.DropOffReminderConfig
import core.usecase.FlowableUseCase
import dropoff.api.DropOffApi
import io.reactivex.Flowable

class GetDropOffReminderConfigUseCase(
        private val repository: DropOffApi
) : FlowableUseCase<Resource<List<DropOffReminderConfig>>>() {
    override fun buildFlowable(): Flowable<Resource<List<DropOffReminderConfig>>> {
        return repository.getReminderConfigs()
    }

}
