/*
 * Submits a nearby-shipment acceptance through the PreferenceStore as a single-result use case.
 * Callers must call acceptNearbyShipment first to build the request, because buildSingle reads the
 * lateinit field and throws if it was never set.
 */
package app.nearby2

import api.common.SuccessResponse
import core.usecase.SingleUseCase
import data.api.PreferenceStore
import io.reactivex.Single
import shipment.AcceptNearbyShipmentRequest

class AcceptNearbyShipmentUseCase(
    private val repository: PreferenceStore
) : SingleUseCase<SuccessResponse>() {

    lateinit var acceptNearbyShipmentRequest: AcceptNearbyShipmentRequest

    override fun buildSingle(): Single<SuccessResponse> =
        repository.submitRequest(acceptNearbyShipmentRequest)

    fun acceptNearbyShipment(
        shipmentId: String,
        groupId: String,
        latitude: Double,
        longitude: Double
    ) {
        acceptNearbyShipmentRequest = AcceptNearbyShipmentRequest().also {
            it.setShipmentId(shipmentId)
            it.setGroupId(groupId)
            it.setLatitude(latitude)
            it.setLongitude(longitude)
        }
    }
}
