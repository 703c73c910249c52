/*
 * Gson model returned after adding a delivery. It links a courier id to a package id and a mutable
 * package status id.
 */
package com.quavivik.services.driver.data.task.entity

import com.google.gson.annotations.SerializedName

data class AddDeliveryDetailResponse(
  @SerializedName("courier_id") val courierId: Long,
  @SerializedName("package_id") val packageId: String,
  @SerializedName("package_status_id") var packageStatusId: String
)
