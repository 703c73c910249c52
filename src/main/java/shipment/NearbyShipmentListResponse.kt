/*
 * Holds a Gson-parsed page of nearby shipments: the pagination block and the shipment list under
 * "data" are exposed read-only through the two getters.
 */
package shipment

import api.common.PaginationResponse
import com.google.gson.annotations.SerializedName

data class NearbyShipmentListResponse(
    @SerializedName("pagination") private val pagination: PaginationResponse,
    @SerializedName("data") private val data: List<NearbyShipmentResponse>
) {

    fun getData() = data

    fun getPagination() = pagination
}
