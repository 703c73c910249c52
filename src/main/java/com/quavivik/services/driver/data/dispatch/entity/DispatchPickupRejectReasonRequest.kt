/*
 * Gson request body for rejecting a dispatch pickup. shipmentId and reasonId must be supplied,
 * historyId defaults to 0 and note to null.
 */
package com.quavivik.services.driver.data.dispatch.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DispatchPickupRejectReasonRequest(

  @SerializedName("shipment_id")
  var shipmentId: String,

  @SerializedName("history_id")
  var historyId: Long = 0L,

  @SerializedName("reason_id")
  var reasonId: String,

  @SerializedName("note")
  var note: String? = null
)
