/*
 * Holds one status change of a leave request, linked to it through courierLeaveId and identified
 * by its own courierLeaveHistoryId.
 */
package com.quavivik.services.driver.data.account.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Entries appear in the history list of LeaveHistoryResponse.
 */
@Keep
data class LeaveHistoryDetail(
    @SerializedName("courier_leave_history_id")
    val courierLeaveHistoryId: Long,

    @SerializedName("courier_leave_id")
    val courierLeaveId: Long,

    @SerializedName("date_history")
    val dateHistory: String,

    @SerializedName("status")
    val status: String,

    @SerializedName("note")
    val note: String,

    @SerializedName("actor")
    val actor: String
)
