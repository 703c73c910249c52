/*
 * Confirms a pickup through the repository, using the request most recently built by setRequest.
 */
package dispatch

import core.usecase.SingleUseCase
import app.duty.DispatchRepository
import io.reactivex.Single
import com.quavivik.services.driver.data.dispatch.entity.ConfirmPickUpResponse
import com.quavivik.services.driver.data.dispatch.entity.DispatchPickupConfirmRequest

class DispatchPickupConfirmUseCase(
    private val repository: DispatchRepository
): SingleUseCase<ConfirmPickUpResponse>() {

    /**
     * buildSingle reads this directly, so it throws if setRequest has not run yet.
     */
    private lateinit var dispatchPickupConfirmRequest: DispatchPickupConfirmRequest

    override fun buildSingle(): Single<ConfirmPickUpResponse> {
        return repository.confirmPickUp(dispatchPickupConfirmRequest)
    }

    /**
     * shipperHash may be null and is passed to the request as is, while shipmentId and statusId
     * must not be null.
     */
    fun setRequest(shipperHash: String?, shipmentId: String, statusId: String){
        this.dispatchPickupConfirmRequest = DispatchPickupConfirmRequest(shipperHash,shipmentId,statusId)
    }

}
