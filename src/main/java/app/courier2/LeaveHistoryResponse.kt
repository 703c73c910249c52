/*
 * A leave request as read by Gson, with its date, time range, type, status and reason. history
 * lists its LeaveHistoryDetail entries. Gson can still leave these non-null fields null when keys
 * are missing.
 */
package app.courier2

import com.google.gson.annotations.SerializedName

data class LeaveHistoryResponse(
    @SerializedName("courier_leave_id") val courierLeaveId: Long,
    @SerializedName("date_leave") val dateLeave: String,
    @SerializedName("start_time") val startTime: String,
    @SerializedName("end_time") val endTime: String,
    @SerializedName("type_leave") val typeLeave: String,
    @SerializedName("is_custom_leave") val isCustomLeave: Boolean,
    @SerializedName("status") val status: String,
    @SerializedName("reason") val reason: String,
    @SerializedName("history") val history: List<LeaveHistoryDetail>
)
