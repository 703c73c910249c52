package com.quavivik.services.driver.data.task.entity

import c8.c_2

/**
 * packageStatusId is a var, so changing it alters equals and hashCode.
 */
data class AddDeliveryDetailResponse(
  @c_2("courier_id") val courierId: Long,
  @c_2("package_id") val packageId: String,
  @c_2("package_status_id") var packageStatusId: String
)
