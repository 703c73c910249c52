/*
 * Turns the two wake-up actions into drop-off reminders. Each broadcast creates a new
 * DropOffReminderService and schedules a reminder with the notes extra passed through dashIfBlank.
 * The first action passes true and the second passes false; any other action is ignored.
 */
package com.quavivik.services.driver.broadcastreceiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.quavivik.services.driver.service.DropOffReminderService
import app.extensions.dashIfBlank

open class DropOffReminderReceiver : BroadcastReceiver() {

    companion object {}

    override fun onReceive(context: Context, intent: Intent) {
        val notes = intent.getStringExtra("REMINDER_DROPOFF_NOTES")
        when (intent.action) {
            "com.quavivik.services.driver.ACTION_WAKE_UP_IN_REMINDER_DROPOFF_1" -> {
                DropOffReminderService().scheduleReminder(
                    context,
                    notes.dashIfBlank(),
                    true
                )
            }
            "com.quavivik.services.driver.ACTION_WAKE_UP_IN_REMINDER_DROPOFF_2" -> {
                DropOffReminderService().scheduleReminder(
                    context,
                    notes.dashIfBlank(),
                    false
                )
            }
        }
    }
}
