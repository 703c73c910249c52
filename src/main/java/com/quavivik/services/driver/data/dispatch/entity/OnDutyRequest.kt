/*
 * Request body carrying the on-duty and auto-pickup flags and a courier type string. Omitted
 * arguments default to false or empty.
 */
package com.quavivik.services.driver.data.dispatch.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class OnDutyRequest(

  @SerializedName("onduty")
  var onDuty: Boolean = false,

  @SerializedName("auto_pickup")
  var autoPickUp: Boolean = false,

  @SerializedName("courier_type_valid")
  var courierTypeValid: String = ""
)
