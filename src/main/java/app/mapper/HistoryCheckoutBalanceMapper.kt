/*
 * Builds one HistoryCheckoutBalance row from a list response. It resolves statusId by enum name
 * with a FAILED fallback and splits response.date into a formatted date and an HH:mm time.
 */
package app.mapper

import app.mapping.AbstractMapper
import app.payroll.HistoryCheckoutBalanceResponseList
import app.util2.DateUtil
import com.quavivik.services.driver.domain.payroll.entity.HistoryCheckoutBalance
import com.quavivik.services.driver.domain.payroll.entity.StatusHistoryCheckout

object HistoryCheckoutBalanceMapper : AbstractMapper<HistoryCheckoutBalanceResponseList, HistoryCheckoutBalance>() {

	override fun mapItem(response: HistoryCheckoutBalanceResponseList): HistoryCheckoutBalance {
		// Unknown status names fall back to FAILED
		var status = StatusHistoryCheckout.values().firstOrNull { it.name == response.statusId }
		if(status==null){
			status = StatusHistoryCheckout.FAILED
		}

		// Both strings come from the same parsed date. Unlike HistoryCheckoutBalanceDetailMapper,
		// they stay in separate fields instead of being joined.
		val date = DateUtil.run {
			formatLocal(formatDate(parseIsoDate(response.date), "EE*dd*MM*yyyy"))
		}

		val time = DateUtil.run {
			formatDate(parseIsoDate(response.date), "HH:mm")
		}

		return HistoryCheckoutBalance(
			transactionId = response.transactionId,
			statusId = status,
			date = date,
			time = time,
			amount = response.amount,
			bankName = response.bankName,
			remainingBalance = response.remainingBalance,
			fee = response.fee
		)
	}

}
