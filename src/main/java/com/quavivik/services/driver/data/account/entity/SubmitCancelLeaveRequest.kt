/*
 * Holds a leave cancellation request that Gson serializes under the leave_id, status_approval and
 * note JSON keys.
 */
package com.quavivik.services.driver.data.account.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SubmitCancelLeaveRequest(
    @SerializedName("leave_id")
    var leaveId: Long,

    @SerializedName("status_approval")
    var statusApproval: String,

    @SerializedName("note")
    var note: String
)
