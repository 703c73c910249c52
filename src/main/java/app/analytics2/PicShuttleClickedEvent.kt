/*
 * Analytics event pic_shuttle_clicked, which sends two caller strings: the name under pic_name and
 * the number under pic_mobile_number.
 */
package app.analytics2

import app.analytics.AnalyticsEvent

class PicShuttleClickedEvent(
        private val picName: String,
        private val picNumber: String
) : AnalyticsEvent {
    override fun getParameters(): Map<String, Any>
        = mutableMapOf("pic_name" to picName, "pic_mobile_number" to picNumber)

    override fun getEventName(): String
        = "pic_shuttle_clicked"
}
