/*
 * Hosts the pickup-point score screens, creating ScoreViewModel with ScoreViewModelFactory and
 * starting the month and user loads when the view is initialised. Fragments in the contentFragment
 * navigation host look up the same ViewModel from this activity and so share its state. Each
 * destination change replaces the support toolbar title with the result of resolveTitle.
 */
package com.quavivik.services.driver.view.score

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.NavHostFragment
import app.base.ViewBindingProvider
import com.quavivik.services.driver.R
import com.quavivik.services.driver.view.common.base.BaseViewModelActivity
import app.ui.binding.PickupPointBinding
import app.pickup.timeline.ScoreViewModel
import app.pickup.timeline.ScoreViewModelFactory

class PickupPointActivity : BaseViewModelActivity<ScoreViewModel>(), ViewBindingProvider<PickupPointBinding> {
  override lateinit var binding: PickupPointBinding

  override fun isPickUpActive(): Boolean = true
  /**
   * No resource id is supplied; the content view comes from the binding that setupContentView
   * inflates.
   */
  override fun getLayoutResId(): Int = -1

  override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): PickupPointBinding {
    // Uses the activity's layoutInflater, and the result is kept in binding for the toolbar setup
    // in onObserveData.
    binding = PickupPointBinding.inflate(layoutInflater)
    return binding
  }

  override fun onInitView() {
    super.onInitView()
    viewModel.loadMonths()
    viewModel.loadUser()
  }

  override fun onObserveData() {
    super.onObserveData()

    setSupportActionBar(binding.toolBarLayout.toolbar)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)

    // If no fragment is found under contentFragment, the method returns before registering the
    // listener, so no destination change updates the title.
    val navHostFragment = supportFragmentManager
      .findFragmentById(R.id.contentFragment) as NavHostFragment? ?: return
    navHostFragment.navController.addOnDestinationChangedListener { controller, destination, arguments ->
      updateToolbarTitle(controller, destination, arguments)
    }
  }

  private fun updateToolbarTitle(
    navController: NavController,
    destination: NavDestination,
    arguments: Bundle?
  ) {
    supportActionBar?.title = resolveTitle(destination)
  }

  // The twelve-months screen shows the fixed screen title, every other destination its own label.
  private fun resolveTitle(destination: NavDestination): CharSequence? {
    return when (destination.id) {
      R.id.pickupPointTwelveMonthsFragment -> getString(R.string.pickup_point_screen_title)
      else -> destination.label
    }
  }

  override fun setupContentView() {
    val binding = inflateBinding(layoutInflater)
    setContentView(binding.root)
  }

  /**
   * Once it is created here, the ViewModel store hands this same instance to the fragments'
   * ViewModelProvider(activity) lookups.
   */
  override fun createViewModel(): ScoreViewModel = ViewModelProvider(
    this, ScoreViewModelFactory()
  ).get(ScoreViewModel::class.java)
}
