/*
 * Builds a NearbyShipmentList from a page response, keeping its pagination as is and mapping each
 * shipment through the injected CachedTaskMapper.
 */
package app.mapper

import app.mapping.AbstractMapper
import app.nearby.NearbyShipmentList
import shipment.NearbyShipmentListResponse

class NearbyShipmentItemMapper(
  private val nearbyShipmentMapper: CachedTaskMapper
) : AbstractMapper<NearbyShipmentListResponse, NearbyShipmentList>() {

  override fun mapItem(oldItem: NearbyShipmentListResponse): NearbyShipmentList =
    NearbyShipmentList(
        pagination = oldItem.getPagination(),
        data = nearbyShipmentMapper.mapAll(oldItem.getData())
    )

}
