package shipment

import api.common.PaginationResponse
import c8.c_2

/**
 * Both properties are fixed at construction; the getters expose them unchanged.
 */
data class NearbyShipmentListResponse(
    @c_2("pagination") private val pagination: PaginationResponse,
    @c_2("data") private val data: List<NearbyShipmentResponse>
) {

    fun getData() = data

    fun getPagination() = pagination
}
