/*
 * Builds the typed search event, whose stt_no holds the entered number prefixed with "STT ", so 7
 * gives "STT 7".
 */
package analytics.search

import app.analytics.AnalyticsEvent

class TextInputAction(private val numberOfSTT: String) : AnalyticsEvent {

    override fun getEventName(): String = "input_search_bar_stt"

    override fun getParams(): Map<String, Any> {
        return mutableMapOf("stt_no" to "STT $numberOfSTT")
    }
}
