/*
 * Request body for adding a delivery. Gson sends it as the single "package_id" field.
 */
package com.quavivik.services.driver.data.task.entity

import com.google.gson.annotations.SerializedName

data class AddDeliveryRequest(
  @SerializedName("package_id") var packageId: String
)
