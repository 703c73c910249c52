/*
 * Wraps CourierTaskResponse items under the JSON key data. The list stays null when that key is
 * absent or null.
 */
package com.quavivik.services.driver.data.dropoff.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.quavivik.services.driver.data.task.entity.CourierTaskResponse

@Keep
data class DropOffListResponse(
    @SerializedName("data")
    var data: List<CourierTaskResponse>? = null,
)
