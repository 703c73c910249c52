/*
 * Request body for a leave form, written by Gson. isCustomLeave goes out as is_custom_leave, and
 * timezone travels alongside the date and times.
 */
package app.courier2

import com.google.gson.annotations.SerializedName

data class LeaveFormRequest(
    @SerializedName("date") private val date: String,
    @SerializedName("start_time") private val startTime: String,
    @SerializedName("end_time") private val endTime: String,
    @SerializedName("reason") private val reason: String,
    @SerializedName("is_custom_leave") private val isCustomLeave: Boolean,
    @SerializedName("timezone") private val timezone: String
)
