package com.quavivik.services.driver.data.payroll.entity

import androidx.annotation.Keep
import b8.c_2

/**
 * One dated total per entry; date stays an unparsed String here.
 */
@Keep
data class PayrollListMultiResponse(
	@c_2("total_amount")
	val totalAmount: Long,

	@c_2("date")
	val date: String
)
