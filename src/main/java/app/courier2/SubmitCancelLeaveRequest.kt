/*
 * Gson request body naming a leave by its numeric id, with an approval status string and a note.
 */
package app.courier2

import com.google.gson.annotations.SerializedName

data class SubmitCancelLeaveRequest(
    @SerializedName("leave_id")
    val leaveId: Long,
    @SerializedName("status_approval")
    val statusApproval : String,
    @SerializedName("note")
    val note : String
)
