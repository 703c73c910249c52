/*
 * Analytics event that overrides only its name, leaving parameters to whatever AnalyticsEvent
 * provides.
 */
package app.analytics4

import app.analytics.AnalyticsEvent

class PendingNotPickedOpenedEvent() : AnalyticsEvent {
    override fun getEventName() = "pesanan_tidak_diambil_opened"
}
