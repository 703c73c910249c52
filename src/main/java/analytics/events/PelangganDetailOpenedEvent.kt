/*
 * Analytics event with a fixed name that keeps the interface's default parameters.
 */
package analytics.events

import app.analytics.AnalyticsEvent

class PelangganDetailOpenedEvent : AnalyticsEvent {
    override fun getEventName(): String {
        return "pelanggan_detail_info_opened"
    }
}
