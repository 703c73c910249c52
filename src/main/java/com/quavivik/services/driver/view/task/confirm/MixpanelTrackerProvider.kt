/*
 * Supplies a new MixpanelTracker on each invocation.
 */
package com.quavivik.services.driver.view.task.confirm

import app.analytics.MixpanelTracker

private object MixpanelTrackerProvider : () -> MixpanelTracker {
    override fun invoke(): MixpanelTracker = MixpanelTracker()
}
