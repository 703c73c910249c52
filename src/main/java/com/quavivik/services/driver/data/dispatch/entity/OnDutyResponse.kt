/*
 * Gson-decoded on-duty state. Every field has a default, so Kotlin emits a no-arg constructor and
 * any absent JSON key stays false.
 */
package com.quavivik.services.driver.data.dispatch.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class OnDutyResponse(

  @SerializedName("onduty")
  var onDuty: Boolean = false,

  @SerializedName("auto_pickup")
  var autoPickUp: Boolean = false,

  @SerializedName("is_on_leave")
  var isOnLeave: Boolean = false
)
