/*
 * Creates a new MixpanelTracker each time this function is invoked.
 */
package com.quavivik.services.driver.view.home

import app.analytics.MixpanelTracker

private object HomeFragmentInstanceFactory : Function0<MixpanelTracker> {

    override fun invoke() = MixpanelTracker()
}
