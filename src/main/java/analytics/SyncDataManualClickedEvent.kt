/*
 * Analytics event for a manual sync click: it sends the date with the result and failure reason
 * under the keys "result_sync_data_manual" and "reason_fail_sync_data".
 */
package analytics

import app.analytics.AnalyticsEvent

class SyncDataManualClickedEvent(
        private val date: String,
        private val result: String,
        private val reasonFail: String) : AnalyticsEvent {

    override fun getParams(): MutableMap<String, Any> {
        return mutableMapOf("date" to date,
                "result_sync_data_manual" to result,
                "reason_fail_sync_data" to reasonFail)
    }

    override fun getEventName(): String {
      return "sync_data_manual_clicked"
    }
}
