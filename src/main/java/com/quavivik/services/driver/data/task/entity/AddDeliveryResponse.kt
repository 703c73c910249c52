package com.quavivik.services.driver.data.task.entity

import c8.c_2

/**
 * success is false unless given; data has no default.
 */
data class AddDeliveryResponse(
  @c_2("data") val data: AddDeliveryDetailResponse,
  @c_2("success") var success: Boolean = false
)
