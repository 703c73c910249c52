package app.analytics2

import app.analytics.AnalyticsEvent

/**
 * picNumber is sent under key pic_mobile_number; the map is rebuilt on each read.
 */
class PicShuttleClickedEvent(
        private val picName: String,
        private val picNumber: String
) : AnalyticsEvent {
    override val parameters: Map<String, Any>
        get() = mutableMapOf("pic_name" to picName, "pic_mobile_number" to picNumber)

    override val eventName: String
        get() = "pic_shuttle_clicked"
}
