/*
 * Reads a leave reply, where the "date" key fills data and isCustomLeave may be null.
 */
package com.quavivik.services.driver.data.account.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class LeaveResponse(
    @SerializedName("date") val data: String,
    @SerializedName("is_custom_leave") val isCustomLeave: Boolean? = null
)
