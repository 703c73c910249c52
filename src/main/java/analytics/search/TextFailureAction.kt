/*
 * Builds the failed text search event, with the given error message as its single error_message
 * parameter.
 */
package analytics.search

import app.analytics.AnalyticsEvent

class TextFailureAction(private val errorMessage: String) : AnalyticsEvent {

    override fun getEventName(): String = "failed_search_stt"

    override fun getParams(): Map<String, Any> {
        return mutableMapOf("error_message" to errorMessage)
    }
}
