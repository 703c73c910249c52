/*
 * Hosts the transfer task detail pages inside a NavHostFragment and keeps the toolbar title and
 * back button in step with the current destination. onInitView passes the task from the
 * "BUNDLE_DATA" extra to the view model. onObserveData then sets up the toolbar, a destination
 * listener and the back callback. The listener sets the title, records the destination id and
 * invalidates the options menu. The sub-detail page's title depends on the task held in the view
 * model's live data.
 */
package com.quavivik.services.driver.view.transfertask.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import app.base.ViewBindingProvider
import app.ui.binding.ActivityTransferTaskDetailBinding
import app.transferdetail.TransferTaskDetailViewModel
import app.transferdetail.TransferTaskDetailViewModelFactory
import com.quavivik.services.driver.R
import com.quavivik.services.driver.domain.task.entity.ActorTransferTask
import com.quavivik.services.driver.view.common.base.BaseViewModelActivity

class TransferTaskDetailActivity : BaseViewModelActivity<TransferTaskDetailViewModel>(),
    ViewBindingProvider<ActivityTransferTaskDetailBinding> {

    override lateinit var binding: ActivityTransferTaskDetailBinding
    /**
     * Stays null if no NavHostFragment is found under contentFragment.
     */
    private var navController: NavController? = null

    /**
     * Stays -1 until the first destination change. After that it holds the id of the latest
     * destination.
     */
    private var currentDestinationId: Int = -1

    fun onShowEmptyView(): Boolean {
        return true
    }

    override fun getLayoutResId(): Int = -1

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ActivityTransferTaskDetailBinding {
        binding = ActivityTransferTaskDetailBinding.inflate(inflater)
        return binding
    }

    override fun onInitView() {
        super.onInitView()
        intent?.getParcelableExtra<ActorTransferTask>("BUNDLE_DATA")?.let {
            viewModel.bindTransferTask(it)
        }
    }

    override fun onObserveData() {
        super.onObserveData()

        setSupportActionBar(binding.toolBar.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
        }

        // If the fragment is missing, this returns early. No title listener and no back callback
        // are registered, so back keeps its default behaviour.
        val contentFragment = supportFragmentManager.findFragmentById(R.id.contentFragment) as NavHostFragment?
        contentFragment ?: return
        navController = contentFragment.navController.also {
            it.addOnDestinationChangedListener { _, destination, _ ->
                val title = getDestinationTitle(destination)
                supportActionBar?.title = title
                currentDestinationId = destination.id
                // Re-creates the options menu after every destination change, once
                // currentDestinationId has been updated.
                invalidateOptionsMenu()
            }
        }

        // Closes the screen from the first detail page, otherwise steps back within the nav graph.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // A null current destination falls to the else branch and tries navigateUp.
                    when (Navigation.findNavController(this@TransferTaskDetailActivity, R.id.contentFragment).currentDestination?.id) {
                        R.id.transferTaskDetailFragment -> finish()
                        else -> Navigation.findNavController(this@TransferTaskDetailActivity, R.id.contentFragment).navigateUp()
                    }
                }
            },
        )
    }

    override fun setupContentView() {
        setContentView(inflateBinding(layoutInflater).root)
    }

    private fun getDestinationTitle(destination: NavDestination): CharSequence? {
        return when (destination.id) {
            R.id.transferTaskDetailFragment -> getString(R.string.transfer_task_detail_title)
            R.id.transferTaskSubDetailFragment -> {
                // The title is chosen when navigation happens, not when data arrives. If the live
                // data has no value yet, task is null, isPickup is false, and the delivery title
                // shows even for a pickup task.
                val task = viewModel.taskDetailLiveData.value?.data
                val isPickup = task?.isPickUp() == true
                if (isPickup) getString(R.string.task_detail_title_pickup)
                else getString(R.string.task_detail_title_delivery)
            }
            else -> destination.label
        }
    }

    override fun createViewModel(): TransferTaskDetailViewModel {
        val factory = TransferTaskDetailViewModelFactory()
        // ViewModelProvider(this) keys the view model to this activity, so the same instance is
        // returned across configuration changes.
        return ViewModelProvider(this, factory)[TransferTaskDetailViewModel::class.java]
    }
}
