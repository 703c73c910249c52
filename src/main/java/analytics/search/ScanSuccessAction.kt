/*
 * Builds the successful scan search event, which has no parameters and so returns an empty map.
 */
package analytics.search

import app.analytics.AnalyticsEvent

class ScanSuccessAction : AnalyticsEvent {

    override fun getEventName(): String = "success_search_scan_stt"

    override fun getParams(): Map<String, Any> = LinkedHashMap<String, Any>()
}
