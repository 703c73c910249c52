/*
 * Builds a Reason from ReasonResponse. Only reasonId goes to the constructor, and the text and
 * every flag are set afterwards.
 */
package app.mapper

import api.model.ReasonResponse
import app.mapping.AbstractMapper
import com.quavivik.services.driver.domain.other.entity.Reason

object ReasonMapper : AbstractMapper<ReasonResponse, Reason>(){

    override fun mapItem(response: ReasonResponse): Reason {
        // The apply block runs on the new instance before it is returned, so callers get all six
        // properties filled.
        return Reason(
            reasonId = response.reasonId
        ).apply {
            reason = response.reason
            isCourier = response.isCourier
            isCustomer = response.isCustomer
            isPackage = response.isPackage
            isShipment = response.isShipment
            isPickUpOutsideRadius = response.isPickUpOutsideRadius
        }
    }
}
