/*
 * Maps one transfer detail record from JSON; its timestamps and status stay raw strings, unparsed.
 */
package com.quavivik.services.driver.data.history.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Because detail is typed Any, Gson builds it from whatever JSON arrives: an object becomes a map,
 * an array a list, a number a Double.
 */
@Keep
data class HistoryTransferDetailResponse(

	@field:SerializedName("task_group_id")
	var taskGroupId: Long,

	@field:SerializedName("courier_id")
	var courierId: Long,

	@field:SerializedName("task_type")
	val taskType: String,

	@field:SerializedName("status_id")
	val statusId: String,

	@field:SerializedName("created_at")
	val createAt: String,

	@field:SerializedName("updated_at")
	val updatedAt: String,

	@field:SerializedName("shipment_id")
	val shipmentId: String,

	@field:SerializedName("package_id")
	val packageId: String,

	@field:SerializedName("package_cod")
	val packageCod: Boolean,

	@field:SerializedName("detail")
	val detail: Any,

)
