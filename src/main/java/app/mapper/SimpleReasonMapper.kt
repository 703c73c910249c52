/*
 * Adapts a RejectReason into Reason, converting the numeric id to its string form.
 */
package app.mapper

import app.mapping.AbstractMapper
import com.quavivik.services.driver.domain.other.entity.Reason
import com.quavivik.services.driver.data.config.response.RejectReason

object SimpleReasonMapper : AbstractMapper<RejectReason, Reason>() {

	override fun mapItem(response: RejectReason): Reason {
		// Only the courier, customer and package flags are fixed here; isShipment and
		// isPickUpOutsideRadius keep Reason's defaults.
		return Reason(response.reasonId.toString()).apply {
			reason = response.reasonDescription
			isCourier = true
			isCustomer = false
			isPackage = true
		}

	}
}
