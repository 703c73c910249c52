/*
 * Builds a ConfirmationCode from its response, mapping the optional shipment and bundle lists
 * through the shipment and bundle mappers.
 */
package app.mapper

import app.mapping.AbstractMapper
import com.quavivik.services.driver.data.task.entity.ConfirmationCodeResponse
import com.quavivik.services.driver.domain.task.entity.ConfirmationCode

class ConfirmationCodeMapper : AbstractMapper<ConfirmationCodeResponse, ConfirmationCode>() {
  override fun mapItem(response: ConfirmationCodeResponse): ConfirmationCode {

    // A null list in the response stays null rather than becoming empty.
    val shipmentList = response.shipmentList
        ?.let { TaskBundleShipmentMapper().mapAll(it).toMutableList() }

    val bundleList = response.bundleList
        ?.let { TaskBundleMapper2().mapAll(it).toMutableList() }
    // Stamps each bundle's groupId onto every shipment inside it, replacing the groupId the
    // shipment mapper copied from the response.
    bundleList?.forEach { dataModel ->
      dataModel.shipmentList?.forEach {
        it.groupId = dataModel.groupId
      }
    }

    return ConfirmationCode(
        shipmentId = response.shipmentId,
        bookingId = response.bookingId,
        groupId = response.groupId,
        shipmentList = shipmentList,
        bundleList = bundleList
    )
  }
}
