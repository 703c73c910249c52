/*
 * Hosts the task detail navigation graph in the contentFragment NavHostFragment, for the tasks
 * passed as the "BUNDLE_TASK" parcelable array, and keeps one TaskConfirmViewModel that the hosted
 * fragments can share. Once data is observed, it binds the toolbar, resets the title and shows or
 * hides the toolbar on every destination change, and routes the back press by the current
 * destination. The exit dialog's leave button clears the COD rejection, the confirm parameters and
 * the photos before popping. Pickup cancellation notifications close the screen only when they
 * match the task on display.
 */
package com.quavivik.services.driver.view.task.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavDestination
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import com.quavivik.services.driver.R
import com.quavivik.services.driver.domain.task.entity.CourierTask
import com.quavivik.services.driver.domain.task.entity.TaskStatus
import com.quavivik.services.driver.domain.task.entity.TaskType
import com.quavivik.services.driver.view.common.base.BaseViewModelActivity
import app.ui.binding.ActivityTaskDetailBinding
import dialog.DialogHelper
import dialog.InfoDialogFragment
import app.notification.TaskNotification
import app.base.ViewBindingProvider
import app.task.confirm.TaskConfirmViewModel
import app.task.confirm.TaskDetailViewModelFactory
import java.util.ArrayList

class TaskDetailActivity : BaseViewModelActivity<TaskConfirmViewModel>(), ViewBindingProvider<ActivityTaskDetailBinding> {

    override lateinit var binding: ActivityTaskDetailBinding

    /**
     * Built lazily on first use, then reused each time back is pressed on the confirm page.
     */
    private val exitDialog by lazy {
        InfoDialogFragment.newInstance(
            title = getString(R.string.task_confirm_exit_title),
            message = getString(R.string.task_confirm_exit_message),
            primaryBtnText = getString(R.string.task_confirm_stay_btn),
            secondaryBtnText = getString(R.string.task_confirm_exit_btn),
            secondaryClickListener = {
                viewModel.setCodRejected(false)
                viewModel.resetTaskConfirmParam()
                viewModel.clearTaskPhotos()
                popBackStack()
                supportFragmentManager.findFragmentByTag(TAG_EXIT_DIALOG)?.run {
                    val dialogFragment = this as DialogFragment
                    // The dialog is found by the same tag passed to DialogHelper.showDialog, and
                    // it is dismissed only if it is still showing.
                    if (dialogFragment.dialog?.isShowing == true) {
                        dialogFragment.dialog?.dismiss()
                    }
                }
            },
            imageRes = R.drawable.ill_spot_logout_confirmation
        )
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        ActivityTaskDetailBinding.inflate(inflater).also { binding = it }

    override fun setupContentView() {
        setContentView(inflateBinding(layoutInflater).root)
    }

    override fun getLayoutResId(): Int = -1

    override fun isPickUpActive(): Boolean = true

    val shouldBind: Boolean = true

    override fun createViewModel(): TaskConfirmViewModel {
        @Suppress("UNCHECKED_CAST")
        val tasks = intent.getParcelableArrayExtra("BUNDLE_TASK")?.map {
            it as CourierTask
        } as? ArrayList<CourierTask>

        val factory = tasks?.let { TaskDetailViewModelFactory(it) }
        // Without tasks there is no custom factory, and the view model comes from the default
        // provider factory.
        return factory?.let {
            ViewModelProvider(this, it)[TaskConfirmViewModel::class.java]
        } ?: ViewModelProvider(this)[TaskConfirmViewModel::class.java]
    }

    override fun onPickUpCanceled(it: TaskNotification) {
        // Only CSTCNC goes through the base handler. It then finishes only if the cancelled task
        // is the one on screen.
        if (it.status == TaskStatus.CSTCNC) {
            super.onPickUpCanceled(it)
            if (it.taskId == viewModel.courierTaskLiveData.value?.taskId) {
                finish()
            }
        } else {
            if (it.taskId == viewModel.courierTaskLiveData.value?.taskId) {
                // For any other status the base handler is skipped. A matching task gets the
                // already-cancelled alert, whose callback closes the activity.
                showPickupCancelAlready(it) { finish() }
            }
        }
    }

    override fun onObserveData() {
        super.onObserveData()

        setSupportActionBar(binding.toolBarLayout.toolbar)
        // Without the NavHostFragment this returns early: no up arrow, no title listener and no
        // back callback are set up, so back keeps its default behaviour.
        val controller = (supportFragmentManager.findFragmentById(R.id.contentFragment) as NavHostFragment?)
            ?.navController ?: return

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Runs on every destination change, so the title follows the page and the current COD
        // state. The reject reason list page has the toolbar hidden, and all other pages show it
        // again.
        controller.addOnDestinationChangedListener { _, destination, _ ->
            supportActionBar?.title = resolveTitle(destination)
            if (destination.id == R.id.rejectReasonListFragment) {
                supportActionBar?.hide()
            } else {
                supportActionBar?.show()
            }
        }

        // Registered with this activity as lifecycle owner and enabled from the start, so it takes
        // over the back press for every destination in the graph.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // The destination is read on each press, so the choice always matches the page
                // currently shown.
                when (Navigation.findNavController(this@TaskDetailActivity, R.id.contentFragment).currentDestination?.id) {
                    R.id.taskDetailFragment -> {
                        finish()
                    }
                    R.id.taskConfirmFragment -> {
                        // Leaving the confirm page needs explicit consent, because the dialog's
                        // exit button discards the confirmation state.
                        DialogHelper.showDialog(supportFragmentManager, TAG_EXIT_DIALOG, exitDialog)
                    }
                    else -> {
                        popBackStack()
                    }
                }
            }
        })
    }

    // Toolbar title for the current destination, depending on the task type and COD state.
    private fun resolveTitle(destination: NavDestination): CharSequence? {
        val courierTask = viewModel.courierTaskLiveData.value
        // With no task loaded yet, or any other task type, the else branch returns an empty title.
        return when (courierTask?.taskType) {
            TaskType.PICK_UP -> {
                when (destination.id) {
                    R.id.taskDetailFragment -> {
                        getString(R.string.task_detail_title_pickup)
                    }
                    R.id.taskConfirmFragment -> {
                        getString(R.string.task_confirm_title_pickup)
                    }
                    // The finish page of a pickup reuses the detail title.
                    R.id.taskFinishFragment -> {
                        getString(R.string.task_detail_title_pickup)
                    }
                    else -> {
                        // Pages not listed here fall back to the label defined in the navigation
                        // graph.
                        destination.label
                    }
                }
            }
            // Group pickups use exactly the same titles as single pickups.
            TaskType.PICKUP_GROUP -> {
                when (destination.id) {
                    R.id.taskDetailFragment -> {
                        getString(R.string.task_detail_title_pickup)
                    }
                    R.id.taskConfirmFragment -> {
                        getString(R.string.task_confirm_title_pickup)
                    }
                    R.id.taskFinishFragment -> {
                        getString(R.string.task_detail_title_pickup)
                    }
                    else -> {
                        destination.label
                    }
                }
            }
            TaskType.DELIVERY -> {
                when (destination.id) {
                    R.id.taskDetailFragment -> {
                        if (courierTask?.isCOD == true) {
                            getString(R.string.task_detail_title_cash_delivery)
                        } else {
                            getString(R.string.task_detail_title_delivery)
                        }
                    }
                    R.id.taskConfirmFragment -> {
                        if (courierTask?.isCOD == true) {
                            // For example, a COD delivery on the confirm page after a rejection
                            // gets the COD reject title. The rejection flag is read only at
                            // navigation time, so changing it does not retitle the page until the
                            // next destination change.
                            if (viewModel.isCodRejected()) {
                                getString(R.string.task_confirm_title_delivery_cod_reject)
                            } else {
                                getString(R.string.task_confirm_title_delivery_cod)
                            }
                        } else {
                            getString(R.string.task_confirm_title_delivery)
                        }
                    }
                    R.id.taskFinishFragment -> {
                        if (courierTask?.isCOD == true) {
                            // The finish page follows the same COD and rejection split, but with
                            // its own strings.
                            if (viewModel.isCodRejected()) {
                                getString(R.string.task_finish_cod_reject_title)
                            } else {
                                getString(R.string.task_detail_title_delivery_cod)
                            }
                        } else {
                            getString(R.string.task_detail_title_delivery)
                        }
                    }
                    else -> {
                        destination.label
                    }
                }
            }
            else -> {
                ""
            }
        }
    }

    private fun popBackStack() {
        // Pops a single destination in the contentFragment graph. Both the back handler and the
        // exit dialog use it.
        Navigation.findNavController(this, R.id.contentFragment).popBackStack()
    }

    companion object {
        /**
         * Shared by showDialog and findFragmentByTag, so the dialog can be found again to dismiss
         * it.
         */
        private const val TAG_EXIT_DIALOG = "EXIT_DIALOG_CONFIRM"
    }
}
