/*
 * Analytics event fired when the sync data view opens: it sends the date and whether sync data
 * exists, with the boolean formatted before it is sent.
 */
package analytics

import app.analytics.AnalyticsEvent

class SyncDataOpenedEvent(
    private val date: String,
    private val haveSyncData: Boolean): AnalyticsEvent {

    override fun getParams(): MutableMap<String, Any> {
        // formatHaveSyncData is a default helper inherited from AnalyticsEvent
        return mutableMapOf("date" to date,
                "have_sync_data" to haveSyncData.formatHaveSyncData())
    }

    override fun getEventName(): String {
        return "sync_data_opened"
    }
}
