package com.quavivik.services.driver.data.dropoff.entity

import androidx.annotation.Keep
import b8.c_2

/**
 * Every field is a required non-null String, so value and created_at arrive as text rather than
 * numbers or dates.
 */
@Keep
data class DropOffConfigReminderResponse(
    @c_2("dropoff_reminder_id")
    var dropoffReminderId: String,

    @c_2("reminder_type")
    var reminderType: String,

    @c_2("label")
    var label: String,

    @c_2("value")
    var value: String,

    @c_2("unit_type")
    var unitType: String,

    @c_2("note")
    var note: String,

    @c_2("created_at")
    var createAt: String
)
