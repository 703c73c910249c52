/*
 * Defines an analytics event with a fixed name and no parameters.
 */
package app.analytics6

import app.analytics.AnalyticsEvent

class ScanShipmentClickedEvent : AnalyticsEvent {
    override val name get() = "scan_shipment_clicked"
}
