/*
 * Analytics event for a failed manual sync: the same three keys as the automated failure event
 * (date, request, response), but named "failed_manual_sync" so the two can be told apart.
 */
package analytics

import app.analytics.AnalyticsEvent

class FailedManualSyncEvent(
        private val date: String,
        private val request: String,
        private val response: String
) : AnalyticsEvent {

    override fun getParams(): MutableMap<String, Any> {
        return mutableMapOf(
                "date" to date,
                "request" to request,
                "response" to response
        )
    }

    override fun getEventName(): String {
        return "failed_manual_sync"
    }
}
