/*
 * Plain activity that shows the pick-up canceled layout, reports no active pick-up and leaves
 * orientation unlocked.
 */
package com.quavivik.services.driver.view.pickup

import com.quavivik.services.driver.R
import com.quavivik.services.driver.view.common.base.BaseActivity

class PickUpCanceledActivity : BaseActivity() {

    override fun isPickUpActive(): Boolean = false

    override fun getLayoutResId(): Int = R.layout.pick_up_canceled_activity

    override fun lockPortraitOrientation() {
    }
}
