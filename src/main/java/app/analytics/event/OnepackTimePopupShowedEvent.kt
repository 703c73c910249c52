/*
 * Analytics event whose name is always the fixed string onepack_time_popup_showed.
 */
package app.analytics.event

import app.analytics.AnalyticsEvent

class OnepackTimePopupShowedEvent : AnalyticsEvent {
    override fun getEventName(): String = "onepack_time_popup_showed"
}
