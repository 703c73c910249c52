/*
 * Builds the payroll summary header from a response, taking the totals directly and the date range
 * from the response's filter object.
 */
package app.mapper

import app.mapping.AbstractMapper
import app.payroll.FilterPayrollResponse
import app.payroll.PayrollHeaderResponse
import com.google.gson.Gson
import com.quavivik.services.driver.domain.payroll.entity.PayrollHeader

object PayrollHeaderMapper : AbstractMapper<PayrollHeaderResponse, PayrollHeader>() {

	/**
	 * Creates a new Gson on every call; the helper works for any target class.
	 */
	private fun <T> fromJson(params: String, cls: Class<T>): T = Gson().fromJson(params, cls)

	override fun mapItem(response: PayrollHeaderResponse): PayrollHeader {

		// The filter is serialised to JSON and read back as FilterPayrollResponse, so its fields
		// are matched by JSON name whatever type filter holds.
		val filterResponse = fromJson(Gson().toJson(response.filter), FilterPayrollResponse::class.java)

		// totalPickup is stored as totalPickUp, and the three date fields come from the re-read
		// filter.
		return PayrollHeader(
				totalAmount = response.totalAmount,
				finishedWork = response.finishedWork,
				totalDelivery = response.totalDelivery,
				totalPickUp = response.totalPickup,
				dateFrom = filterResponse.dateFrom,
				dateTo = filterResponse.dateTo,
				multiDate = filterResponse.multiDate)
	}
}
