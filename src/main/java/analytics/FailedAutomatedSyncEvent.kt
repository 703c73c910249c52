/*
 * Analytics event for a failed automated sync: it reports the date, request and response strings
 * under fixed keys, with the event name "failed_automated_sync".
 */
package analytics

import app.analytics.AnalyticsEvent

class FailedAutomatedSyncEvent(
        private val date: String,
        private val request: String,
        private val response: String) : AnalyticsEvent {

    override fun getParams(): MutableMap<String, Any> {
        return mutableMapOf("date" to date,
                "request" to request,
                "response" to response)
    }

    override fun getEventName(): String {
        return "failed_automated_sync"
    }
}
