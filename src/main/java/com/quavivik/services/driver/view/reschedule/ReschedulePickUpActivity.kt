/*
 * Supplies only the screen's binding and toolbar; the form and the intent extras are handled by
 * the fragment. MainActivity also starts it from a reschedule push, with "BUNDLE_DATA" only.
 */
package com.quavivik.services.driver.view.reschedule

import android.view.LayoutInflater
import android.view.ViewGroup
import app.base.ViewBindingProvider
import app.ui.binding.ActivityReschedulePickUpBinding
import com.quavivik.services.driver.R
import com.quavivik.services.driver.view.common.base.BaseActivity

/**
 * Hosts ReschedulePickUpFragment (the layout's fragment). Started by UpdateQuantityActivity with
 * the task in "BUNDLE_DATA" and the picked shipment ids in "BUNDLE_SHIPMENT_IDS".
 */
class ReschedulePickUpActivity : BaseActivity(),
    ViewBindingProvider<ActivityReschedulePickUpBinding> {

    override lateinit var binding: ActivityReschedulePickUpBinding

    /**
     * No layout id is used, because setupContentView sets the content from the binding.
     */
    override fun getLayoutResId(): Int = -1

    override fun isPickUpActive(): Boolean = false

    /**
     * Stores the binding before returning it, so setupContentView can reach the toolbar right
     * away.
     */
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        ActivityReschedulePickUpBinding.inflate(inflater).also { binding = it }

    override fun setupContentView() {
        setContentView(inflateBinding(layoutInflater).root)
        // Must run after inflateBinding has assigned the lateinit binding, or reading it throws.
        setSupportActionBar(binding.toolBarLayout.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.reschedule_pick_up_title)
    }
}
