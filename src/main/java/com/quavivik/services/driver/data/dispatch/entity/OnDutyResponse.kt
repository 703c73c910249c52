package com.quavivik.services.driver.data.dispatch.entity

import androidx.annotation.Keep
import b8.c_2

/**
 * All three flags default to false when built without arguments.
 */
@Keep
data class OnDutyResponse(

  @c_2("onduty")
  var onDuty: Boolean = false,

  @c_2("auto_pickup")
  var autoPickUp: Boolean = false,

  @c_2("is_on_leave")
  var isOnLeave: Boolean = false
)
