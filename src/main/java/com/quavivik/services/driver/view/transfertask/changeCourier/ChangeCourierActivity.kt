/*
 * A screen for choosing a courier for a transfer task, backed by a CourierTaskViewModel from
 * TransferTaskSelectionViewModelFactory. setupContentView inflates the binding and stores it.
 * onObserveData reads that binding for the toolbar, so the content view must be set first.
 * onObserveData also turns on search mode and, when the intent carries a CourierTaskFilter, hands
 * it to the view model. A refresh button in the toolbar menu reloads the courier list.
 */
package com.quavivik.services.driver.view.transfertask.changeCourier

import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageButton
import androidx.lifecycle.ViewModelProvider
import com.quavivik.services.driver.R
import com.quavivik.services.driver.domain.task.entity.CourierTaskFilter
import com.quavivik.services.driver.view.common.base.BaseViewModelActivity
import app.ui.binding.ChangeCourierBinding
import app.base.ViewBindingProvider
import transfertask.CourierTaskViewModel
import transfertask.TransferTaskSelectionViewModelFactory

class ChangeCourierActivity :
    BaseViewModelActivity<CourierTaskViewModel>(),
    ViewBindingProvider<ChangeCourierBinding> {

    override lateinit var binding: ChangeCourierBinding

    override fun onPreInit() = Unit

    fun onShowEmptyView(): Boolean {
        return true
    }

    override fun getLayoutResId(): Int = -1

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ChangeCourierBinding {
        // Inflated without a parent because the root becomes the activity's whole content view.
        binding = ChangeCourierBinding.inflate(inflater)
        return binding
    }

    override fun onObserveData() {
        super.onObserveData()

        setSupportActionBar(binding.toolbar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.transfer_task_select_courier_title)

        // Search mode is set before the filter, so both are in place by the time this method
        // returns.
        viewModel.isSearchActive = true

        // Without the "TASK_FILTER_INTENT" extra, setFilter is not called and the view model keeps
        // whatever filter it already has.
        intent?.getParcelableExtra<CourierTaskFilter>("TASK_FILTER_INTENT")?.let {
            viewModel.setFilter(it)
        }
    }

    override fun setupContentView() {
        setContentView(inflateBinding(layoutInflater).root)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // With a null menu nothing is inflated, but true is still returned.
        if (menu != null) {
            val inflater: MenuInflater = menuInflater
            inflater.inflate(R.menu.refresh_menu, menu)

            val refreshItem = menu.findItem(R.id.menuRefresh)
            // Clicks on a custom action view do not reach onOptionsItemSelected, so the listener
            // goes on the button itself. If the action view or the button is missing, no listener
            // is set.
            val refreshView = refreshItem.actionView?.findViewById<AppCompatImageButton>(R.id.btnRefresh)
            refreshView?.setOnClickListener(::onRefreshClick)
        }
        return true
    }

    private fun onRefreshClick(v: View) = viewModel.loadCourierList()

    override fun createViewModel(): CourierTaskViewModel {
        val factory = TransferTaskSelectionViewModelFactory()
        return ViewModelProvider(this, factory)[CourierTaskViewModel::class.java]
    }
}
