package com.quavivik.services.driver.data.dispatch.entity

import androidx.annotation.Keep
import b8.c_2

/**
 * Both flags default to false unless the caller sets them explicitly.
 */
@Keep
data class OnDutyRequest(

  @c_2("onduty")
  var onDuty: Boolean = false,

  @c_2("auto_pickup")
  var autoPickUp: Boolean = false,

  @c_2("courier_type_valid")
  var courierTypeValid: String = ""
)
