package app.mapper

import app.mapping.AbstractMapper
import com.quavivik.services.driver.domain.other.entity.Reason
import com.quavivik.services.driver.data.config.response.RejectReason

object SimpleReasonMapper : AbstractMapper<RejectReason, Reason>() {

	override fun mapItem(response: RejectReason): Reason {
		// The description goes into the constructor and reasonId into reason, which is the reverse
		// of how ReasonMapper fills them.
		return Reason(response.reasonDescription.toString()).apply {
			reason = response.reasonId.toString()
			// The flags are fixed: courier and package are true, and customer is false.
			isCourier = true
			isCustomer = false
			isPackage = true
		}

	}
}
