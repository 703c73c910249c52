/*
 * Pairs one page of nearby shipments with its pagination data.
 */
package app.nearby

import api.common.PaginationResponse

data class NearbyShipmentList(
    val pagination: PaginationResponse,
    val data: List<NearbyShipment>
)
