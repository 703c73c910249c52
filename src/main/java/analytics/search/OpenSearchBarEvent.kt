/*
 * Builds the analytics event logged when the search bar opens, with the given date string under
 * clicked_time.
 */
package analytics.search

import app.analytics.AnalyticsEvent

class OpenSearchBarEvent(private val date: String) : AnalyticsEvent {

    override fun getEventName(): String = "open_search_bar"

    override fun getParams(): Map<String, Any> {
        return mutableMapOf("clicked_time" to date)
    }
}
