/*
 * Posts an on-duty update built from the flags given to setRequest and emits the repository's
 * response.
 */
package dispatch

import com.quavivik.services.driver.data.dispatch.entity.OnDutyRequest
import com.quavivik.services.driver.data.dispatch.entity.OnDutyResponse
import core.usecase.SingleUseCase
import app.duty.DispatchRepository
import io.reactivex.Single

class DispatchOnDutyUseCase (
    private val repository: DispatchRepository
): SingleUseCase<OnDutyResponse>() {

    /**
     * lateinit, so calling buildSingle before setRequest throws when the property is read.
     */
    private lateinit var onDutyRequest: OnDutyRequest

    override fun buildSingle(): Single<OnDutyResponse> {
        return repository.updateOnDuty(onDutyRequest)
    }

    /**
     * Each call replaces the request, so only the latest values are sent.
     */
    fun setRequest(onDuty: Boolean, autoPickUp: Boolean, courierTypeValid: String) {
        this.onDutyRequest = OnDutyRequest(onDuty, autoPickUp, courierTypeValid)
    }

}
