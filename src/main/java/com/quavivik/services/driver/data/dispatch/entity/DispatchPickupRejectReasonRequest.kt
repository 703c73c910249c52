package com.quavivik.services.driver.data.dispatch.entity

import androidx.annotation.Keep
import b8.c_2

/**
 * historyId defaults to 0 and note to null unless callers set them.
 */
@Keep
data class DispatchPickupRejectReasonRequest(

  @c_2("shipment_id")
  var shipmentId: String,

  @c_2("history_id")
  var historyId: Long = 0L,

  @c_2("reason_id")
  var reasonId: String,

  @c_2("note")
  var note: String? = null
)
