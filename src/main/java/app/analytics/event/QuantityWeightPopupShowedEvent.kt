/*
 * Analytics event whose name is always the fixed string quantity_weight_popup_showed.
 */
package app.analytics.event

import app.analytics.AnalyticsEvent

class QuantityWeightPopupShowedEvent : AnalyticsEvent {
    override fun getEventName(): String = "quantity_weight_popup_showed"
}
