package com.quavivik.services.driver.data.task.entity

import c8.c_2

/**
 * packageId is mutable, so equality changes if it is reassigned.
 */
data class AddDeliveryRequest(
  @c_2("package_id") var packageId: String
)
