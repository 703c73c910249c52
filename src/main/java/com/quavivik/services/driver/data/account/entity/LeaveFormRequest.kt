/*
 * Carries a leave request's body, with each property written under its annotated snake_case JSON
 * key.
 */
package com.quavivik.services.driver.data.account.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Omitted times default to 00:00 and 23:59, spanning the whole day.
 */
@Keep
data class LeaveFormRequest(
    @SerializedName("date") var date: String,
    @SerializedName("start_time") var startTime: String = "00:00",
    @SerializedName("end_time") var endTime: String = "23:59",
    @SerializedName("reason") var reason: String,
    @SerializedName("is_custom_leave") var isCustomLeave: Boolean,
    @SerializedName("timezone") var timezone: String
)
