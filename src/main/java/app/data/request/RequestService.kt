package app.data.request

import api.common.SuccessResponse
import app.reschedule.model.RescheduleRequest
import io.reactivex.Single

/**
 * Operations taking a [RescheduleRequest] and yielding a [SuccessResponse].
 */
interface RequestService {
    /**
     * @param request The reschedule request data.
     * @return Observable yielding an instance of [SuccessResponse].
     */
    fun loadRemote(request: RescheduleRequest): Single<SuccessResponse>

    /**
     * @param request The reschedule request data.
     * @return Observable yielding an instance of [SuccessResponse].
     */
    fun loadCached(request: RescheduleRequest): Single<SuccessResponse>
}
