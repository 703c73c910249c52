/*
 * Turns an untyped payroll payload into one PayrollList row. After the Gson round trip in mapItem,
 * the numeric payrollType, statusId and productType codes are matched against each enum's piority,
 * with a fallback for each. The remaining fields are copied, some under renamed keys, such as
 * kodeBooking to bookingId and timeFinishWork to timeFinishedWork.
 */
package app.mapper

import app.mapping.AbstractMapper
import app.payroll.PayrollListSingleResponse
import com.google.gson.Gson
import com.quavivik.services.driver.domain.payroll.entity.PayrollList
import com.quavivik.services.driver.domain.task.entity.ProductType
import com.quavivik.services.driver.domain.task.entity.TaskStatus
import com.quavivik.services.driver.domain.task.entity.TaskType

/**
 * Turns an untyped payload into PayrollList by passing it through Gson's toJson and then fromJson as
 * PayrollListSingleResponse, so field names must match that response class.
 */
object PayrollListSingleMapper : AbstractMapper<Any, PayrollList>() {

	private fun <T> parseJson(
		params: String,
		cls: Class<T>
	): T = Gson().fromJson(params, cls)

	override fun mapItem(response: Any): PayrollList {
		// Serializing first lets an object of any class be re-read as PayrollListSingleResponse by
		// matching JSON keys.
		val payrollSerializeModel = Gson().toJson(response)
		val responsePayrollList = parseJson(
			payrollSerializeModel,
			PayrollListSingleResponse::class.java
		)

		// A code equal to DELIVERY.piority yields DELIVERY, while any code that matches none of
		// the three yields PICK_UP.
		val taskTypeTemp = when (responsePayrollList.payrollType) {
			TaskType.PICK_UP.piority -> TaskType.PICK_UP
			TaskType.PICKUP_GROUP.piority -> TaskType.PICKUP_GROUP
			TaskType.DELIVERY.piority -> TaskType.DELIVERY
			else -> TaskType.PICK_UP
		}

		// A status code with no matching piority becomes OTHER instead of failing.
		val taskStatusTemp =
			TaskStatus.values().firstOrNull { it.piority == responsePayrollList.statusId }
				?: TaskStatus.OTHER

		// Product codes follow the same rule and fall back to ProductType.OTHER.
		val productTypeTemp = ProductType.values()
			.firstOrNull { it.piority == responsePayrollList.productType } ?: ProductType.OTHER

		// multiDate is always false for rows built here.
		return PayrollList(
			courierPayableId = responsePayrollList.courierPayableId,
			totalAmountPerWork = responsePayrollList.totalAmountPerWork,
			taskType = taskTypeTemp,
			statusId = taskStatusTemp,
			shipmentId = responsePayrollList.shipmentId,
			bookingId = responsePayrollList.kodeBooking,
			packageId = responsePayrollList.packageId,
			isCod = responsePayrollList.isCod,
			timeFinishedWork = responsePayrollList.timeFinishWork,
			multiDate = false,
			productType = productTypeTemp,
			isAdjustment = responsePayrollList.isAdjustment,
			adjustmentAmount = responsePayrollList.adjustmentAmmount,
			amountPerWork = responsePayrollList.amountPerWork
		)
	}
}
