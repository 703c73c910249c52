/*
 * Converts one withdrawal history response into HistoryCheckoutBalanceDetail. It resolves the
 * status name to StatusHistoryCheckout, formats createdAt into one datetime string and copies the
 * bank, amount and fee fields. transactionId comes from withdrawalId and recipient from
 * bankAccountOwner.
 */
package app.mapper

import app.mapping.AbstractMapper
import app.payroll.HistoryCheckoutBalanceDetailResponse
import app.util2.DateUtil
import com.quavivik.services.driver.domain.payroll.entity.HistoryCheckoutBalanceDetail
import com.quavivik.services.driver.domain.payroll.entity.StatusHistoryCheckout

object HistoryCheckoutBalanceDetailMapper : AbstractMapper<HistoryCheckoutBalanceDetailResponse, HistoryCheckoutBalanceDetail>() {

	override fun mapItem(oldItem: HistoryCheckoutBalanceDetailResponse): HistoryCheckoutBalanceDetail {
		// Unknown status names fall back to FAILED
		var statusId = StatusHistoryCheckout.values().firstOrNull { it.name == oldItem.statusId }
		// The match uses the enum constant's name exactly, so statusId must agree in case.
		if(statusId==null){
			statusId = StatusHistoryCheckout.FAILED
		}

		// createdAt is parsed once for each pattern, and the two results are joined with a single
		// space into datetime below.
		val date = DateUtil.run {
			formatLocal(formatDate(parseIsoDate(oldItem.createdAt), "EE*dd*MM*yyyy"))
		}

		val time = DateUtil.run {
			formatDate(parseIsoDate(oldItem.createdAt), "HH:mm")
		}

		return HistoryCheckoutBalanceDetail(
			transactionId = oldItem.withdrawalId,
			recipient = oldItem.bankAccountOwner,
			bankAccountNumber = oldItem.bankAccountNumber,
			amount = oldItem.amount,
			remainingBalance = oldItem.remainingBalance,
			fee = oldItem.fee,
			datetime = "$date $time",
			statusId = statusId,
			bankName = oldItem.bankName,
			referenceNo = oldItem.referenceNo,
			description = oldItem.description
		)
	}

}
