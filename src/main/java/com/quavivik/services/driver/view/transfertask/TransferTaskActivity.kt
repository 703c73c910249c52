/*
 * Hosts the transfer-task screen. It sets its content from a view binding, adds a toolbar with an
 * up arrow, and attaches the transfer_task_navigation graph to the contentFragment host at
 * runtime. A back-press callback either steps back inside the graph or, on the tab destination,
 * finishes with a result that follows viewModel.isActive(). onPreInit watches two filter events on
 * the view model and shows a failure snackbar when an event carries true. A button in the options
 * menu opens the history screen.
 */
package com.quavivik.services.driver.view.transfertask

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import app.base.NonNullObserver
import app.base.ViewBindingProvider
import app.ui.binding.ActivityTransferTaskBinding
import app.util2.ButtonStatus
import app.util2.SnackBarHelper
import com.quavivik.services.driver.R
import com.quavivik.services.driver.view.common.base.BaseViewModelActivity
import com.quavivik.services.driver.view.transfertask.history.HistoryTransferActivity
import transfertask.TransferTaskViewModel
import transfertask.TransferTaskViewModelFactory

class TransferTaskActivity : BaseViewModelActivity<TransferTaskViewModel>(), ViewBindingProvider<ActivityTransferTaskBinding> {

  override fun isPickUpActive(): Boolean = true

  override lateinit var binding: ActivityTransferTaskBinding
  /**
   * No layout resource is supplied here; setupContentView sets the content from the binding root
   * instead.
   */
  override fun getLayoutResId(): Int = -1

  /**
   * The model is scoped to this activity, so TransferTaskTabFragment's ViewModelProvider(activity)
   * lookup gets this same instance and shares its events and counts.
   */
  override fun createViewModel(): TransferTaskViewModel {
    val factory = TransferTaskViewModelFactory()
    return ViewModelProvider(this, factory)[TransferTaskViewModel::class.java]
  }

  /**
   * Stores the binding in the lateinit field, so this must run (through setupContentView) before
   * anything reads binding; container is ignored.
   */
  override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ActivityTransferTaskBinding {
    binding = ActivityTransferTaskBinding.inflate(inflater)
    return binding
  }

  override fun onObserveData() {
    super.onObserveData()

    setSupportActionBar(binding.toolBarLayout.toolbar)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)
    supportActionBar?.title = getString(R.string.transfer_task_title)

    // This cast throws if no fragment with id contentFragment is found.
    val navHostFragment = supportFragmentManager.findFragmentById(R.id.contentFragment) as NavHostFragment
    val navInflater = navHostFragment.navController.navInflater

    // Setting the graph in code makes the host show the graph's start destination.
    val navGraph = navInflater.inflate(R.navigation.transfer_task_navigation)
    navHostFragment.navController.graph = navGraph

    // Registered with this activity as lifecycle owner and enabled from the start, so it replaces
    // the default back behaviour while the activity lives.
    onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
      override fun handleOnBackPressed() {
        // A null current destination falls into the else branch and only navigates up.
        when (Navigation.findNavController(this@TransferTaskActivity, R.id.contentFragment).currentDestination?.id) {
          R.id.transferTaskTabFragment -> {
            // An inactive view model finishes with RESULT_CANCELED and an active one with
            // RESULT_OK, so the caller can tell the two apart.
            if (viewModel.isActive().not()) {
              setResult(Activity.RESULT_CANCELED)
            } else {
              setResult(Activity.RESULT_OK)
            }

            finish()
          }
          else -> {
            Navigation.findNavController(this@TransferTaskActivity, R.id.contentFragment).navigateUp()
          }
        }
      }
    })
  }

  override fun setupContentView() {
    setContentView(inflateBinding(layoutInflater).root)
  }

  /**
   * A null menu inflates nothing but still returns true.
   */
  override fun onCreateOptionsMenu(menu: Menu?): Boolean {
    menu?.let {
      menuInflater.inflate(R.menu.transfer_task_menu, it)
      // The click goes on the button inside the item's action view; if that view or button is
      // missing, the nullable cast gives null and no listener is set.
      val menuActionAreYouHereItem = it.findItem(R.id.menuhistory)
      (menuActionAreYouHereItem.actionView?.findViewById(R.id.btnHistory) as Button?)?.apply {
        setOnClickListener {
          openHistory(it)
        }
      }
    }
    return true
  }

  /**
   * Starts the history screen with no extras and no result expected.
   */
  private fun openHistory(view: View) {
    startActivity(Intent(this, HistoryTransferActivity::class.java))
  }

  override fun onPreInit() {
    super.onPreInit()

    // Only a true value shows the snackbar; false or null does nothing. The pickup event maps to
    // the full-error message.
    viewModel.getPickupFilterEvent().observe(this, NonNullObserver { finished ->
      finished?.let {
        if (it) {
          showFullErrorSnackbar()
        }
      }
    })

    // The delivery event maps to the partial-error message and behaves the same way.
    viewModel.getDeliveryFilterEvent().observe(this, NonNullObserver { finished ->
      finished?.let {
        if (it) {
          showPartialErrorSnackbar()
        }
      }
    })
  }

  /**
   * Shown on the coordinator for 3000 ms with the FAILED status and a warning icon; the partial
   * variant below differs only in its text.
   */
  private fun showFullErrorSnackbar() {
    SnackBarHelper.showSnackBar(
      binding.coordinator,
      getString(R.string.transfer_task_request_transfer_result_full_error),
      durationMillis = 3000,
      status = ButtonStatus.FAILED,
      iconStart = R.drawable.ics_f_warning_circle
    )
  }

  private fun showPartialErrorSnackbar() {
    SnackBarHelper.showSnackBar(
      binding.coordinator,
      getString(R.string.transfer_task_request_transfer_result_partial_error),
      durationMillis = 3000,
      status = ButtonStatus.FAILED,
      iconStart = R.drawable.ics_f_warning_circle
    )
  }
}
