/*
 * Shows a screen whose toolbar becomes the action bar, with an up arrow and a fixed title. The
 * content view comes from its inflated view binding.
 */
package com.quavivik.services.driver.view.history.ignore

import android.view.LayoutInflater
import android.view.ViewGroup
import app.base.ViewBindingProvider
import com.quavivik.services.driver.R
import com.quavivik.services.driver.view.common.base.BaseActivity
import app.ui.binding.ActivityHistoryNotAcceptBinding

class HistoryNotAcceptActivity : BaseActivity(), ViewBindingProvider<ActivityHistoryNotAcceptBinding> {

    override lateinit var binding: ActivityHistoryNotAcceptBinding

    /**
     * Uses the toolbar from the binding, so setupContentView must have inflated it before this
     * runs.
     */
    override fun onObserveData() {
        super.onObserveData()
        setSupportActionBar(binding.toolBar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.history_not_accept_screen_title)
    }

    override fun setupContentView() {
        setContentView(inflateBinding(layoutInflater).root)
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ActivityHistoryNotAcceptBinding {
        // Stores the binding in the field as well as returning it, so both callers and
        // onObserveData share one instance.
        binding = ActivityHistoryNotAcceptBinding.inflate(inflater)
        return binding
    }

    override fun isPickUpActive(): Boolean = true

    override fun getLayoutResId(): Int = -1
}
