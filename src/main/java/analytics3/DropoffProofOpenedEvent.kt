/*
 * Analytics event for opening the drop-off proof screen; it overrides only the event name.
 */
package analytics3

import app.analytics.AnalyticsEvent

class DropoffProofOpenedEvent : AnalyticsEvent {

    override fun getEventName(): String {
        return "bukti_dropoff_opened"
    }
}
