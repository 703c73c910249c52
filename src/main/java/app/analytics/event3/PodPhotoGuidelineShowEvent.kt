/*
 * Reports an analytics event under a fixed name with no parameters.
 */
package app.analytics.event3

import app.analytics.AnalyticsEvent
import java.util.LinkedHashMap

class PodPhotoGuidelineShowEvent : AnalyticsEvent {

    /**
     * Returns a new, empty LinkedHashMap on each call instead of the interface's default
     * parameters().
     */
    override fun parameters(): Map<String, Any> {
        return LinkedHashMap()
    }

    override fun name(): String = EVENT_NAME

    companion object {
        private const val EVENT_NAME = "pod_photo_guideline_show"
    }
}
