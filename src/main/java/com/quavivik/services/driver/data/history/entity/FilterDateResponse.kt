/*
 * Holds one date option that Gson fills from JSON, binding day as a number and month, dayString
 * and date as strings.
 */
package com.quavivik.services.driver.data.history.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class FilterDateResponse(
    @SerializedName("day")
    val day: Int,

    @SerializedName("month")
    val month: String,

    @SerializedName("day_string")
    val dayString: String,

    @SerializedName("date")
    val date: String,
)
