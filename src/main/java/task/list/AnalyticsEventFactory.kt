/*
 * A singleton function object, and each invoke call creates a new MixpanelTracker instance.
 */
package task.list

import app.analytics.MixpanelTracker

object AnalyticsEventFactory: () -> MixpanelTracker  {
    override fun invoke(): MixpanelTracker {
        return MixpanelTracker()
    }
}
