/*
 * One shuttle time window; start and end are kept as raw strings and not parsed here.
 */
package com.quavivik.services.driver.data.dropoff.entity

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class ShuttleCycleResponse(
    @SerializedName("start_at")
    val startAt: String,

    @SerializedName("end_at")
    val endAt: String,
)
