/*
 * Gson model of one reminder setting. Every field is a String, so the value and the creation time
 * are not parsed here.
 */
package app.dropoff.data2

import com.google.gson.annotations.SerializedName

data class DropOffConfigReminderResponse(
    @SerializedName("dropoff_reminder_id")
    val dropoffReminderId: String,
    @SerializedName("reminder_type")
    val reminderType: String,
    @SerializedName("label")
    val label: String,
    @SerializedName("value")
    val value: String,
    @SerializedName("unit_type")
    val unitType: String,
    @SerializedName("note")
    val note: String,
    @SerializedName("created_at")
    val createAt: String
)
