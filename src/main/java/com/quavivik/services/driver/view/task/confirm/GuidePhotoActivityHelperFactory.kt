package com.quavivik.services.driver.view.task.confirm

import app.analytics.MixpanelTracker

/**
 * Creates the tracker that [GuidePhotoActivity] initializes lazily.
 */
internal object GuidePhotoActivityHelperFactory : () -> MixpanelTracker {

  /**
   * Returns a new tracker on every call; lazy calls it once.
   */
  override fun invoke(): MixpanelTracker {
    return MixpanelTracker()
  }
}
