/*
 * One status entry of a leave request, read by Gson from the history array of
 * LeaveHistoryResponse. It records who acted, when, and with what note.
 */
package app.courier2

import com.google.gson.annotations.SerializedName

data class LeaveHistoryDetail(
    @SerializedName("courier_leave_history_id") val courierLeaveHistoryId: Long,
    @SerializedName("courier_leave_id") val courierLeaveId: Long,
    @SerializedName("date_history") val dateHistory: String,
    @SerializedName("status") val status: String,
    @SerializedName("note") val note: String,
    @SerializedName("actor") val actor: String
)
