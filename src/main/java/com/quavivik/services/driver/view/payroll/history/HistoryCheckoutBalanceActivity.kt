/*
 * Shows a navigation-driven screen under a support toolbar and keeps the toolbar title matched to
 * the current destination's label. The binding is inflated when the content view is set up, and
 * data observation then hooks up the toolbar and the navigation listener.
 */
package com.quavivik.services.driver.view.payroll.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.Navigation
import app.base.ViewBindingProvider
import com.quavivik.services.driver.R
import com.quavivik.services.driver.view.common.base.BaseActivity
import app.ui.binding.ActivityHistoryCheckoutBalanceBinding

class HistoryCheckoutBalanceActivity : BaseActivity(), ViewBindingProvider<ActivityHistoryCheckoutBalanceBinding> {

  override lateinit var binding: ActivityHistoryCheckoutBalanceBinding

  override fun getLayoutResId(): Int = -1
  override fun isPickUpActive(): Boolean = true

  override fun onObserveData() {
    super.onObserveData()
    setSupportActionBar(binding.toolbarLayout.toolbar)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)

    // The listener runs on every destination change in the nav host with id contentFragment and
    // passes each event to onDestinationChanged.
    Navigation.findNavController(this, R.id.contentFragment)
      .addOnDestinationChangedListener { controller, destination, arguments ->
        onDestinationChanged(controller, destination, arguments)
      }
  }

  override fun setupContentView() {
    // Binding is only assigned through inflateBinding, so this must run before onObserveData reads
    // binding.toolbarLayout.
    setContentView(inflateBinding(layoutInflater).root)
  }

  override fun inflateBinding(
    inflater: LayoutInflater,
    container: ViewGroup?
  ): ActivityHistoryCheckoutBalanceBinding {
    binding = ActivityHistoryCheckoutBalanceBinding.inflate(inflater)

    return binding
  }

  private fun onDestinationChanged(
    controller: NavController,
    destination: NavDestination,
    arguments: Bundle?
  ) {
    // A destination with no label keeps the previous title.
    destination.label?.let {
      supportActionBar?.title = it
    }
  }
}
