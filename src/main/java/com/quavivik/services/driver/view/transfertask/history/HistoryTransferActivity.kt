/*
 * Hosts the transfer history screen: it inflates its view binding as the content view and makes
 * the binding's toolbar the action bar, with an up arrow and a fixed title.
 */
package com.quavivik.services.driver.view.transfertask.history

import android.view.LayoutInflater
import android.view.ViewGroup
import app.base.ViewBindingProvider
import app.ui.binding.ActivityHistoryTransferBinding
import com.quavivik.services.driver.R
import com.quavivik.services.driver.view.common.base.BaseActivity

class HistoryTransferActivity : BaseActivity(), ViewBindingProvider<ActivityHistoryTransferBinding> {

    override lateinit var binding: ActivityHistoryTransferBinding

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ActivityHistoryTransferBinding {
        binding = ActivityHistoryTransferBinding.inflate(inflater)
        return binding
    }

    override fun onObserveData() {
        super.onObserveData()
        setSupportActionBar(binding.toolBarLayout.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.history_transfer_screen_title)
    }

    override fun setupContentView() {
        // Inflating here assigns the lateinit binding. onObserveData reads it for the toolbar, so
        // the binding must exist before that call.
        setContentView(inflateBinding(layoutInflater).root)
    }

    override fun isPickUpActive(): Boolean = true

    override fun getLayoutResId(): Int = -1
}
