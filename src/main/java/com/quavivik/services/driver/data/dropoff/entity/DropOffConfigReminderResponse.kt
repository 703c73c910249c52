/*
 * Holds one drop-off reminder setting decoded from JSON: its id, type, display label, a string
 * value with a separate unit type, a note and the creation time.
 */
package com.quavivik.services.driver.data.dropoff.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DropOffConfigReminderResponse(
    @SerializedName("dropoff_reminder_id")
    var dropoffReminderId: String,

    @SerializedName("reminder_type")
    var reminderType: String,

    @SerializedName("label")
    var label: String,

    @SerializedName("value")
    var value: String,

    @SerializedName("unit_type")
    var unitType: String,

    @SerializedName("note")
    var note: String,

    @SerializedName("created_at")
    var createAt: String
)
