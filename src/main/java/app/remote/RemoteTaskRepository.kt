/*
 * Implements RequestService by passing each request to RescheduleApi: loadRemote calls reschedule
 * and loadCached calls rescheduleBulk. Each returns the resulting Single unchanged.
 */
package app.remote

import api.common.SuccessResponse
import app.data.request.RequestService
import app.reschedule.RescheduleApi
import app.reschedule.model.RescheduleRequest
import io.reactivex.Single

class RemoteTaskRepository(
        private val api: RescheduleApi
) : RequestService {
    override fun loadRemote(request: RescheduleRequest): Single<SuccessResponse> {
        return api.reschedule(request)
    }

    override fun loadCached(request: RescheduleRequest): Single<SuccessResponse> {
        return api.rescheduleBulk(request)
    }
}
