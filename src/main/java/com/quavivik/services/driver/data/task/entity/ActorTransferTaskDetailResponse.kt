/*
 * Gson model of a transfer task group reply. The JSON "data" object maps to Data, which holds the
 * group id, totals, time limit, reason and the list of tasks. The requesting and receiving
 * couriers are optional and are described by the two nested classes.
 */
package com.quavivik.services.driver.data.task.entity

import com.google.gson.annotations.SerializedName

/**
 * The top-level JSON has only the "data" key, so every field is read through this wrapper.
 */
data class ActorTransferTaskDetailResponse(
  @SerializedName("data")
  val data: Data
) {

  data class Data(

    @SerializedName("transfer_task_group_id")
    val transferTaskGroupId: String,

    @SerializedName("total_quantity")
    val totalQuantity: Int,

    @SerializedName("courier_receiver")
    val courierReceiver: CourierReceiverResponse? = null,

    @SerializedName("courier_requester")
    val courierRequester: CourierRequesterResponse? = null,
    @SerializedName("total_task")
    val totalTask: Int,

    @SerializedName("time_limit_transfer")
    val timeLimitTransfer: Long,

    @SerializedName("reason")
    val reason: String,

    @SerializedName("tasks")
    val tasks: List<CourierTaskResponse>
  )

  /**
   * Mirrors CourierReceiverResponse field for field. Only the "courier_requester_" prefix of each
   * JSON key differs.
   */
  data class CourierRequesterResponse(

    @SerializedName("courier_requester_id")
    val courierRequesterId: Int,

    @SerializedName("courier_requester_name")
    val courierRequesterName: String,

    @SerializedName("courier_requester_phone")
    val courierRequesterPhone: String,

    @SerializedName("courier_requester_type_valid")
    val courierRequesterTypeValid: String

  )

  /**
   * Same shape as the requester, with keys prefixed "courier_receiver_".
   */
  data class CourierReceiverResponse(

    @SerializedName("courier_receiver_id")
    val courierReceiverId: Int,

    @SerializedName("courier_receiver_name")
    val courierReceiverName: String,

    @SerializedName("courier_receiver_phone")
    val courierReceiverPhone: String,

    @SerializedName("courier_receiver_type_valid")
    val courierReceiverTypeValid: String

  )
}
