package app.dropoff.data2

import c8.c_2

/**
 * Every field is a String, including value and created_at, so callers parse them themselves.
 */
data class DropOffConfigReminderResponse(
    @c_2("dropoff_reminder_id")
    val dropoffReminderId: String,
    @c_2("reminder_type")
    val reminderType: String,
    @c_2("label")
    val label: String,
    @c_2("value")
    val value: String,
    @c_2("unit_type")
    val unitType: String,
    @c_2("note")
    val note: String,
    @c_2("created_at")
    val createAt: String
)
