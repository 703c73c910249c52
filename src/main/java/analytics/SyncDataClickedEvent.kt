/*
 * Analytics event named "sync_data_clicked" whose only parameter is the date string given at
 * construction.
 */
package analytics

import app.analytics.AnalyticsEvent

class SyncDataClickedEvent(
        private val date: String): AnalyticsEvent{

    override fun getParams(): MutableMap<String, Any> {
        return mutableMapOf("date" to date)
    }

    override fun getEventName(): String {
        return "sync_data_clicked"
    }
}
