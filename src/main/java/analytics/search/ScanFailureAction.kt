/*
 * Builds the failed scan search event, with the given error message passed unchanged as its only
 * parameter.
 */
package analytics.search

import app.analytics.AnalyticsEvent

class ScanFailureAction(private val errorMessage: String) : AnalyticsEvent {

    override fun getEventName(): String = "failed_search_scan_stt"

    override fun getParams(): Map<String, Any> {
        return mutableMapOf("error_message" to errorMessage)
    }
}
