/*
 * Models the JSON body of a paged list of transfer task groups, which Gson maps through the
 * SerializedName keys. Each Data entry describes one group: the courier who requests the transfer
 * and the courier who receives it, with the id, name and phone of each, plus total task count,
 * total quantity and a transfer time limit. The group's tasks are nested as a CourierTaskResponse.
 * Paging details sit beside the list in PaginationResponse.
 */
package com.quavivik.services.driver.data.task.entity

import com.google.gson.annotations.SerializedName
import api.common.PaginationResponse

data class TransferTaskListResponse(
	@SerializedName("data")
	val data: List<Data>,

	@SerializedName("pagination")
	val pagination: PaginationResponse
) {
	data class Data(
		@SerializedName("transfer_task_group_id")
		val transferTaskGroupId: String,

		@SerializedName("total_quantity")
		val totalQuantity: Int,

		@SerializedName("courier_receiver_id")
		val courierReceiverId: Int,

		@SerializedName("courier_receiver_name")
		val courierReceiverName: String,

		@SerializedName("courier_receiver_phone")
		val courierReceiverPhone: String,

		@SerializedName("courier_requester_id")
		val courierRequesterId: Int,

		@SerializedName("courier_requester_name")
		val courierRequesterName: String,

		@SerializedName("courier_requester_phone")
		val courierRequesterPhone: String,

		@SerializedName("total_task")
		val totalTask: Int,

		@SerializedName("time_limit_transfer")
		val timeLimitTransfer: Long,

		@SerializedName("tasks")
		val tasks: CourierTaskResponse
	)
}
