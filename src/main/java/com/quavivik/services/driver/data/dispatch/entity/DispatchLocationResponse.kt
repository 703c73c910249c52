/*
 * Holds a Long max_time and a Float accuracy read by Gson, both defaulting to zero.
 */
package com.quavivik.services.driver.data.dispatch.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DispatchLocationResponse(
    @SerializedName("max_time")
    var maxTime: Long = 0L,
    @SerializedName("accuracy")
    var accuracy: Float = 0.0f
)
