/*
 * Wraps the added delivery's detail under "data". The success flag is false unless it is set.
 */
package com.quavivik.services.driver.data.task.entity

import com.google.gson.annotations.SerializedName

data class AddDeliveryResponse(
  @SerializedName("data") val data: AddDeliveryDetailResponse,
  @SerializedName("success") var success: Boolean = false
)
