/*
 * Wraps the courier tasks returned by a history search, read by Gson from the JSON "data" array.
 */
package com.quavivik.services.driver.data.history.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.quavivik.services.driver.data.task.entity.CourierTaskResponse

@Keep
data class HistoryBySearchResponse(
    @SerializedName("data")
    var data: List<CourierTaskResponse>,
)
