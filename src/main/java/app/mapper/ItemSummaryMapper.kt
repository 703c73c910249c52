/*
 * Copies the reschedule reason id, code and description by position into RescheduleReason, so the
 * argument order must match that constructor.
 */
package app.mapper

import app.mapping.AbstractMapper
import com.quavivik.services.driver.data.reschedule.entity.RescheduleReasonResponse
import shipment.model.RescheduleReason

object ItemSummaryMapper :
	AbstractMapper<RescheduleReasonResponse, RescheduleReason>() {

	override fun mapItem(oldItem: RescheduleReasonResponse): RescheduleReason = RescheduleReason(
		oldItem.reasonId,
		oldItem.reasonCode,
		oldItem.reasonDescription
	)
}
