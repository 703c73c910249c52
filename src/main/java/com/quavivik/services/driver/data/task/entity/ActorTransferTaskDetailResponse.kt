package com.quavivik.services.driver.data.task.entity

import c8.c_2

data class ActorTransferTaskDetailResponse(
  @c_2("data")
  val data: Data
) {

  /**
   * Only the two courier parties default to null, so either may be absent. Every other field has
   * no default and must be supplied.
   */
  data class Data(

    @c_2("transfer_task_group_id")
    val transferTaskGroupId: String,

    @c_2("total_quantity")
    val totalQuantity: Int,

    @c_2("courier_receiver")
    val courierReceiver: CourierReceiverResponse? = null,

    @c_2("courier_requester")
    val courierRequester: CourierRequesterResponse? = null,
    @c_2("total_task")
    val totalTask: Int,

    @c_2("time_limit_transfer")
    val timeLimitTransfer: Long,

    @c_2("reason")
    val reason: String,

    @c_2("tasks")
    val tasks: List<CourierTaskResponse>
  )

  /**
   * Same shape as CourierReceiverResponse, with requester-prefixed keys.
   */
  data class CourierRequesterResponse(

    @c_2("courier_requester_id")
    val courierRequesterId: Int,

    @c_2("courier_requester_name")
    val courierRequesterName: String,

    @c_2("courier_requester_phone")
    val courierRequesterPhone: String,

    @c_2("courier_requester_type_valid")
    val courierRequesterTypeValid: String

  )

  data class CourierReceiverResponse(

    @c_2("courier_receiver_id")
    val courierReceiverId: Int,

    @c_2("courier_receiver_name")
    val courierReceiverName: String,

    @c_2("courier_receiver_phone")
    val courierReceiverPhone: String,

    @c_2("courier_receiver_type_valid")
    val courierReceiverTypeValid: String

  )
}
