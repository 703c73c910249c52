/*
 * Hosts task selection for a transfer in one of two modes chosen by the launching intent. If a
 * TASK_ALL_INTENT array is present, it publishes those tasks to CourierTaskViewModel in delivery
 * mode, with the tasks also found in TASK_SELECTED_INTENT marked as selected. Otherwise it builds
 * a courier filter from the BUNDLE_DATA string. Each navigation change sets the toolbar title and
 * records the destination id, then rebuilds the menu so the refresh button appears only on the
 * courier picker. Back press asks for confirmation on the list and finish destinations, clears
 * filteredTasks when leaving the courier picker, and steps up the graph everywhere else.
 */
package com.quavivik.services.driver.view.transfertask

import android.app.Activity
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import app.base.ViewBindingProvider
import app.ui.binding.ActivityTransferTaskSelectionListBinding
import com.quavivik.services.driver.R
import com.quavivik.services.driver.domain.task.entity.CourierTask
import com.quavivik.services.driver.domain.task.entity.TaskType
import com.quavivik.services.driver.view.account.AccountFragment
import com.quavivik.services.driver.view.common.base.BaseViewModelActivity
import app.dialog.ConfirmationDialog
import transfertask.CourierTaskViewModel
import transfertask.TransferTaskSelectionViewModelFactory

class TransferTaskSelectionListActivity : BaseViewModelActivity<CourierTaskViewModel>(),
  ViewBindingProvider<ActivityTransferTaskSelectionListBinding> {

  /**
   * -1 means no destination has been reported yet, so the refresh button stays hidden until the
   * destination listener runs.
   */
  private var selectedDestinationId: Int = -1

  override fun isPickUpActive(): Boolean = true

  /**
   * Stays null if the nav host fragment is not found in onObserveData.
   */
  private var navController: NavController? = null
  private var refreshButton: ImageButton? = null

  override lateinit var binding: ActivityTransferTaskSelectionListBinding
  override fun getLayoutResId(): Int = -1

  override fun createViewModel(): CourierTaskViewModel {
    val factory = TransferTaskSelectionViewModelFactory()
    return ViewModelProvider(this, factory)[CourierTaskViewModel::class.java]
  }

  override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ActivityTransferTaskSelectionListBinding {
    binding = ActivityTransferTaskSelectionListBinding.inflate(inflater)
    return binding
  }

  override fun onObserveData() {
    super.onObserveData()

    // Each array entry is cast to CourierTask, and any other Parcelable type throws. A missing
    // extra gives null and sends control to the run branch below, which also runs if
    // publishFilteredTasks returns null.
    val deliveryTaskList = intent.getParcelableArrayExtra("TASK_ALL_INTENT")?.map {
      it as CourierTask
    }

    deliveryTaskList?.let {
      viewModel.isDeliveryMode = true

      // Get Selected Task
      val selectedTaskList = intent.getParcelableArrayExtra("TASK_SELECTED_INTENT")
        ?.map { it as CourierTask }
      // Pickup mode is true if any selected task is PICK_UP or PICKUP_GROUP; an empty array gives
      // false. Without TASK_SELECTED_INTENT, pickup mode is left as it was and no task is marked.
      selectedTaskList?.let { list ->
        // Check if Pick Up
        viewModel.isPickupMode = list.any { task ->
          task.taskType == TaskType.PICK_UP ||
            task.taskType == TaskType.PICKUP_GROUP
        }

        // Set Selected State
        val selectedList = it.intersect(list.toSet())
        // intersect keeps elements of the full list that equal a selected task, so the flags land
        // on the objects being published. For example, full [A, B, C] with selected [B, D] flags
        // only B.
        selectedList.forEach { courierTask ->
          courierTask.isSelected = true
        }
      }

      // The whole list is published, selected or not.
      viewModel.publishFilteredTasks(it)
    } ?: run {
      viewModel.isDeliveryMode = false
      applyTaskTypeFilter()
    }

    setSupportActionBar(binding.toolBarLayout.toolbar)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)

    // If the host is missing, the method returns early after the toolbar setup, so neither the
    // destination listener nor the back callback is registered.
    val navHostFragment = supportFragmentManager.findFragmentById(R.id.contentFragment) as NavHostFragment? ?: return
    this.navController = navHostFragment.navController
    // invalidateOptionsMenu makes onCreateOptionsMenu run again, which is where the new
    // selectedDestinationId decides refresh visibility.
    navController?.addOnDestinationChangedListener { controller, destination, arguments ->
      supportActionBar?.title = getDestinationTitle(destination)
      selectedDestinationId = destination.id
      invalidateOptionsMenu()
    }

    onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
      override fun handleOnBackPressed() {
        when (Navigation.findNavController(this@TransferTaskSelectionListActivity, R.id.contentFragment).currentDestination?.id) {
          R.id.transferTaskSelectionListFragment -> {
            showDismissDialog()
          }
          // Only this destination clears filteredTasks before navigating up; the other back paths
          // leave it as it is.
          R.id.selectCourierFragment -> {
            viewModel.filteredTasks.clear()
            Navigation.findNavController(this@TransferTaskSelectionListActivity, R.id.contentFragment).navigateUp()
          }
          R.id.transferTaskFinishFragment -> {
            showDismissDialog()
          }
          else -> {
            Navigation.findNavController(this@TransferTaskSelectionListActivity, R.id.contentFragment).navigateUp()
          }
        }
      }
    })
  }

  override fun setupContentView() {
    setContentView(inflateBinding(layoutInflater).root)
  }

  /**
   * Runs again on every invalidation, so the button reference and its click listener are replaced
   * each time. A click reloads the courier list.
   */
  override fun onCreateOptionsMenu(menu: Menu): Boolean {
    menuInflater.inflate(R.menu.refresh_menu, menu)
    val menuItemRefresh = menu.findItem(R.id.menuRefresh)
    refreshButton = menuItemRefresh.actionView?.findViewById(R.id.btnRefresh)
    refreshButton?.setOnClickListener {
      viewModel.loadCourierList()
    }

    refreshButton?.visibility = when (selectedDestinationId) {
      R.id.selectCourierFragment -> View.VISIBLE
      else -> View.GONE
    }

    return true
  }

  /**
   * Known destinations get fixed strings; any other falls back to the graph label, which may be
   * null.
   */
  private fun getDestinationTitle(destination: NavDestination): CharSequence? {
    return when (destination.id) {
      R.id.transferTaskSelectionListFragment -> getString(R.string.transfer_task_selection_title)
      R.id.transferTaskFinishFragment -> getString(R.string.transfer_task_home_title)
      R.id.selectCourierFragment -> getString(R.string.transfer_task_select_courier_title)
      else -> destination.label
    }
  }

  /**
   * Changes the view model's courierFilter in place, enables selection and passes the filter back
   * through setFilter. Without a BUNDLE_DATA string, no filter is applied and selectionEnabled is
   * left unchanged.
   */
  private fun applyTaskTypeFilter() {
    val activeTab = intent.getStringExtra("BUNDLE_DATA")
    activeTab?.let {
      val filter = viewModel.courierFilter
      filter.taskType = it
      viewModel.selectionEnabled = true
      viewModel.setFilter(filter)
    }
  }

  private fun showDismissDialog() {
    val dialogType = getString(R.string.transfer_task_dismiss_title)
    val dialogContent = getString(R.string.transfer_task_dismiss_content)
    val positiveLabel = getString(R.string.transfer_task_dismiss_positive_button)
    val negativeLabel = getString(R.string.transfer_task_dismiss_negative_button)

    // closeOnClick is false. Only the positive action is defined here, and it finishes with
    // RESULT_CANCELED.
    val dialog = ConfirmationDialog.ConfirmationDialogBuilder.build(
        dialogType, dialogContent, addDismiss = true,
        positiveLabel = positiveLabel, negativeLabel = negativeLabel,
        onPositiveAction = {
          setResult(Activity.RESULT_CANCELED)
          finish()
        },
        closeOnClick = false)

    // AccountFragment's simple name is used only as the fragment tag.
    dialog.show(supportFragmentManager, AccountFragment::class.java.simpleName)
  }
}
