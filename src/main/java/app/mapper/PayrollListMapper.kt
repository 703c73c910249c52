package app.mapper

import app.mapping.AbstractMapper
import app.payroll.PayrollListMultiResponse
import com.google.gson.Gson
import com.quavivik.services.driver.domain.payroll.entity.PayrollList

object PayrollListMapper : AbstractMapper<Any, PayrollList>() {

	private fun <T> fromJson(params: String, cls: Class<T>): T = Gson().fromJson(params, cls)

	override fun mapItem(response: Any): PayrollList {

		// The untyped response is serialised and read back as PayrollListMultiResponse. Any object
		// whose JSON names match works. multiDate is always true here.
		val multiResponse = fromJson(Gson().toJson(response), PayrollListMultiResponse::class.java)

		return PayrollList(
				totalAmountPerWork = multiResponse.totalAmount,
				date = multiResponse.date,
				multiDate = true)
	}
}
