/*
 * Hosts a navigation graph for assigning couriers to several transfer tasks, and seeds a shared
 * CourierTaskViewModel from intent extras before its fragments use it. onObserveData reads the
 * selected transfer tasks, all courier tasks and the pickup flag from the intent. It then wires
 * the toolbar, destination listeners and a back handler to the NavHostFragment in contentFragment.
 * Each destination change retitles the toolbar and rebuilds the options menu, whose refresh button
 * reloads the courier list through the view model. Back from the courier selection destination
 * ends the activity with a cancelled result, while other destinations navigate up.
 */
package com.quavivik.services.driver.view.transfertask.multiple

import android.app.Activity
import android.view.LayoutInflater
import android.view.Menu
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatImageButton
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.NavHostFragment
import app.base.ViewBindingProvider
import app.ui.binding.MultipleTransferTaskListBinding
import com.quavivik.services.driver.R
import com.quavivik.services.driver.domain.task.entity.CourierTask
import com.quavivik.services.driver.domain.task.entity.TransferTask
import com.quavivik.services.driver.view.common.base.BaseViewModelActivity
import transfertask.CourierTaskViewModel
import transfertask.TransferTaskSelectionViewModelFactory

class MultipleTransferTaskActivity :
    BaseViewModelActivity<CourierTaskViewModel>(),
    ViewBindingProvider<MultipleTransferTaskListBinding> {

    private var navController: NavController? = null
    private var currentDestinationId: Int = -1

    override lateinit var binding: MultipleTransferTaskListBinding

    /**
     * Three destination ids get titles from string resources. Any other destination falls back to
     * its navigation graph label, which may be null.
     */
    private fun getDestinationTitle(destination: NavDestination): CharSequence? {
        return when (destination.id) {
            R.id.selectCourierFragment -> {
                getString(R.string.transfer_task_select_courier_title)
            }
            R.id.transferTaskFinishFragment -> {
                getString(R.string.transfer_task_home_title)
            }
            R.id.transferTaskMultipleSelection -> {
                getString(R.string.transfer_task_selection_title)
            }
            else -> destination.label
        }
    }

    /**
     * The provider is scoped to this activity, so the same view model instance comes back across
     * configuration changes. That is what lets the seeding below find lists that are already
     * filled.
     */
    override fun createViewModel(): CourierTaskViewModel =
        ViewModelProvider(this, TransferTaskSelectionViewModelFactory())
            .get(CourierTaskViewModel::class.java)

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): MultipleTransferTaskListBinding {
        binding = MultipleTransferTaskListBinding.inflate(inflater)
        return binding
    }

    override fun onPreInit() {
    }

    override fun onObserveData() {
        super.onObserveData()
        viewModel.isFilterByMode = true

        // Each parcelable is cast unchecked, so an element of another type throws
        // ClassCastException. A missing extra leaves the list null, and nothing is seeded from it.
        val selectedTransferTask =
            intent.getParcelableArrayExtra("TASK_SELECTED_INTENT")
                ?.map { it as TransferTask }
        val allCourierTask =
            intent.getParcelableArrayExtra("TASK_ALL_INTENT")
                ?.map { it as CourierTask }

        // Without the extra the screen defaults to pickup mode; a caller that sends no flag gets
        // isPickupChecked = true.
        val isPickup = intent.getBooleanExtra("MULTIPLE_IS_PICKUP", true)
        isPickup.run {
            viewModel.isPickupChecked = this
        }

        // Seeded only while the view model lists are still empty, so a retained view model keeps its tasks.
        selectedTransferTask?.also { if (viewModel.transferTasks.isEmpty()) viewModel.transferTasks.addAll(it) }
        allCourierTask?.also {
            if (viewModel.allCourierTasks.isEmpty()) viewModel.allCourierTasks.addAll(it)
        }

        setSupportActionBar(binding.toolbar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // If the nav host fragment is not found, the method returns here, and no destination
        // listeners or back callback get registered.
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.contentFragment) as NavHostFragment?
                ?: return
        navController = navHostFragment.navController

        // invalidateOptionsMenu makes the system rebuild the menu through onCreateOptionsMenu
        // after each destination change.
        navController?.addOnDestinationChangedListener { _, destination, _ ->
            supportActionBar?.title = getDestinationTitle(destination)
            currentDestinationId = destination.id
            invalidateOptionsMenu()
        }
        navController?.addOnDestinationChangedListener { _, destination, _ ->
            supportActionBar?.title = getDestinationTitle(destination)
        }
        viewModel.isSearchActive = true

        // Leaving the courier selection screen closes the activity; elsewhere it navigates up
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {

                    // The nav controller is looked up again on each back press. The id checked
                    // here is selectCourierMultipleFragment, which is not one of the ids titled in
                    // getDestinationTitle.
                    if (Navigation.findNavController(
                                this@MultipleTransferTaskActivity,
                                R.id.contentFragment
                            )
                            .currentDestination?.id == R.id.selectCourierMultipleFragment
                    ) {
                        // The launching activity receives RESULT_CANCELED because no result data
                        // is set on this exit.
                        this@MultipleTransferTaskActivity.setResult(Activity.RESULT_CANCELED)
                        this@MultipleTransferTaskActivity.finish()
                    } else {
                        Navigation.findNavController(
                                this@MultipleTransferTaskActivity,
                                R.id.contentFragment
                            )
                            .navigateUp()
                    }
                }
            }
        )
    }

    override fun getLayoutResId(): Int = -1

    override fun setupContentView() {
        setContentView(inflateBinding(layoutInflater).root)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menu?.also {
            menuInflater.inflate(R.menu.refresh_menu, it)
            // The refresh item uses a custom action view, so the click goes on its inner button.
            // If either view is absent, the safe calls skip the listener.
            it.findItem(R.id.menuRefresh).actionView?.findViewById<AppCompatImageButton?>(
                    R.id.btnRefresh
                )
                ?.setOnClickListener {
                    viewModel.loadCourierList()
                }
        }
        // Returning true makes the inflated menu show.
        return true
    }

    override fun isPickUpActive(): Boolean = true
}
