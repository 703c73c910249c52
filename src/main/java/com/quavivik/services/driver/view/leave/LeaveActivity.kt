/*
 * Hosts the leave screens. The activity inflates its binding, builds the nav graph for the inner
 * NavHostFragment in code, and loads today's leaves through a LeaveFormViewModel made with
 * LeaveViewModelFactory. The view model's todayLeaves status drives the loading spinner. The back
 * button asks for confirmation on the tab screen before finishing, and otherwise moves up the nav
 * stack. LeaveTabFragment takes the same view model instance from the activity.
 */
package com.quavivik.services.driver.view.leave

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import app.base.NonNullObserver
import app.base.ViewBindingProvider
import app.ui.binding.ActivityLeaveBinding
import com.quavivik.services.driver.R
import com.quavivik.services.driver.view.common.base.BaseViewModelActivity
import app.extensions.dismissIfShowing
import dialog.InfoDialogFragment
import app.leave.LeaveFormViewModel
import app.leave.LeaveViewModelFactory
import androidx.navigation.Navigation
import app.result.ResourceStatus

class LeaveActivity :
    BaseViewModelActivity<LeaveFormViewModel>(),
    ViewBindingProvider<ActivityLeaveBinding> {
    override lateinit var binding: ActivityLeaveBinding
    override fun onObserveData() {
        super.onObserveData()
        setSupportActionBar(binding.toolbarLayout.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.leave_title)
        val host: NavHostFragment = supportFragmentManager.findFragmentById(R.id.contentFragment) as NavHostFragment
        val innerNavController = host.navController
        // Setting the graph here makes leave_navigation's start destination the first screen
        // shown.
        val navigationTab = innerNavController.navInflater.inflate(R.navigation.leave_navigation)
        innerNavController.graph = navigationTab
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // On the tab screen ask before leaving, elsewhere navigate up
                    val navController = Navigation.findNavController(this@LeaveActivity, R.id.contentFragment)
                    if (navController.currentDestination?.id == R.id.leaveTabFragment) {
                        exitDialog.show(
                            supportFragmentManager,
                            javaClass.simpleName
                        )
                    } else {
                        navController.navigateUp()
                    }
                }
            }
        )
        // Loading starts only after the back handler and graph are in place; the observer added in
        // onPreInit shows the spinner while the result is LOADING.
        viewModel.loadTodayLeaves()
    }

    override fun setupContentView() {
        setContentView(inflateBinding(layoutInflater).root)
    }
    override fun isPickUpActive() = true

    /**
     * No layout resource is used; setupContentView sets the binding root as the content instead.
     */
    override fun getLayoutResId(): Int {
        return -1
    }

    override fun inflateBinding(layoutInflater: LayoutInflater, parent: ViewGroup?): ActivityLeaveBinding {
        // Stored in the lateinit field because onObserveData reads the toolbar from it; reading
        // binding before this runs throws.
        binding = ActivityLeaveBinding.inflate(layoutInflater)
        return binding
    }

    override fun onPreInit() {
        super.onPreInit()
        viewModel.todayLeaves.observe(
            this,
            NonNullObserver { resource ->
                when (resource.status) {
                    ResourceStatus.LOADING -> {
                        loadingSpinner.show()
                    }
                    else -> {
                        loadingSpinner.dismissIfShowing()
                    }
                }
            }
        )
    }

    override fun createViewModel(): LeaveFormViewModel {
        return ViewModelProvider(this, LeaveViewModelFactory()).get(LeaveFormViewModel::class.java)
    }

    /**
     * Lazy, so one dialog is built on the first back press on the tab screen and then reused; its
     * primary button finishes the activity.
     */
    private val exitDialog by lazy {
        InfoDialogFragment.newInstance(
            getString(R.string.leave_exit_dialog_title),
            getString(R.string.leave_exit_dialog_msg),
            getString(R.string.leave_exit_positive_btn),
            getString(R.string.leave_exit_negative_btn),
            primaryClickListener = {
                finish()
            },
            imageRes = R.drawable.ill_spot_logout_confirmation
        )
    }
}
