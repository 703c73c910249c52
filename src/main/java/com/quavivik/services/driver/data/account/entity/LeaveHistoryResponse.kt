/*
 * Describes one returned leave request with its date, time window, type, status and reason, plus
 * history entries sharing its courierLeaveId.
 */
package com.quavivik.services.driver.data.account.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * dateLeave, startTime and endTime stay plain strings, so any parsing is left to callers.
 */
@Keep
data class LeaveHistoryResponse(
    @SerializedName("courier_leave_id")
    val courierLeaveId: Long,
    @SerializedName("date_leave")
    val dateLeave: String,
    @SerializedName("start_time")
    val startTime: String,
    @SerializedName("end_time")
    val endTime: String,
    @SerializedName("type_leave")
    val typeLeave: String,
    @SerializedName("is_custom_leave")
    val isCustomLeave: Boolean,
    @SerializedName("status")
    val status: String,
    @SerializedName("reason")
    val reason: String,
    @SerializedName("history")
    val history: List<LeaveHistoryDetail>
)
