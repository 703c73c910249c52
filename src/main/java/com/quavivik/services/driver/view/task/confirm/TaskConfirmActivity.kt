/*
 * Hosts the task confirm and finish screens in the R.id.contentFragment navigation host, backed by
 * a TaskConfirmViewModel built from the CourierTask array in the "BUNDLE_TASK" extra. The toolbar
 * title follows each destination change and the loaded task's type. Back press on
 * taskConfirmFragment asks before leaving, while any other destination exits with RESULT_OK. A
 * pick-up cancel notification for the shown task closes the screen. The binding is lateinit and
 * assigned only in inflateBinding, so setupContentView must run before onObserveData reads
 * binding.toolBar.
 */
package com.quavivik.services.driver.view.task.confirm

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavDestination
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import app.base.ViewBindingProvider
import com.quavivik.services.driver.R
import com.quavivik.services.driver.domain.task.entity.CourierTask
import com.quavivik.services.driver.domain.task.entity.TaskStatus
import com.quavivik.services.driver.domain.task.entity.TaskType
import com.quavivik.services.driver.view.common.base.BaseViewModelActivity
import app.ui.binding.ActivityTaskConfirmBinding
import dialog.DialogHelper
import dialog.InfoDialogFragment
import app.notification.TaskNotification
import app.task.confirm.TaskConfirmViewModel
import app.task.confirm.TaskDetailViewModelFactory

class TaskConfirmActivity : BaseViewModelActivity<TaskConfirmViewModel>(),
    ViewBindingProvider<ActivityTaskConfirmBinding> {

    override fun isPickUpActive(): Boolean = true

    /**
     * Compares against the task currently in the LiveData, which is null if none is loaded yet. A
     * CSTCNC status always goes to the base handler first and then finishes on a match. Other
     * statuses only show the already-canceled alert on a match and finish when its callback runs.
     */
    override fun onPickUpCanceled(notification: TaskNotification) {
        if (notification.status == TaskStatus.CSTCNC) {
            super.onPickUpCanceled(notification)
            if (notification.taskId == viewModel.courierTaskLiveData.value?.taskId) finish()
        } else {
            if (notification.taskId == viewModel.courierTaskLiveData.value?.taskId) {
                showPickupCancelAlready(notification) { finish() }
            }
        }
    }

    override lateinit var binding: ActivityTaskConfirmBinding

    override fun getLayoutResId(): Int = -1

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ActivityTaskConfirmBinding {
        // Inflates without a parent, so container is unused, and stores the result in binding as a
        // side effect.
        return ActivityTaskConfirmBinding.inflate(inflater).also {
            binding = it
        }
    }

    override fun setupContentView() {
        setContentView(
            inflateBinding(layoutInflater).root
        )
    }

    override fun onObserveData() {
        super.onObserveData()

        setupToolbarAndNavigation()

        // Tied to this activity's lifecycle and enabled from the start, so it takes every back
        // press while the activity is alive.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    val navController =
                        Navigation.findNavController(this@TaskConfirmActivity, R.id.contentFragment)
                    val currentDestination = navController.currentDestination

                    // Only show exit dialog when user is in taskConfirmFragment
                    if (currentDestination?.id == R.id.taskConfirmFragment) {
                        // Shown under EXIT_DIALOG_TAG, the same tag the exit button uses to find
                        // and dismiss it.
                        DialogHelper.showOnce(supportFragmentManager, EXIT_DIALOG_TAG, exitDialog)
                    } else {
                        // Any other destination just finishes the activity
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                }
            }
        )
    }

    /**
     * Built once on first use and then reused. Only the secondary button has a listener: it clears
     * the confirm params and photos, then closes with RESULT_OK.
     */
    private val exitDialog by lazy {
        InfoDialogFragment.newInstance(
            title = getString(R.string.task_confirm_exit_title),
            message = getString(R.string.task_confirm_exit_message),
            primaryBtnText = getString(R.string.task_confirm_stay_btn),
            secondaryBtnText = getString(R.string.task_confirm_exit_btn),
            secondaryClickListener = {
                viewModel.resetTaskConfirmParam()
                viewModel.clearTaskPhotos()
                val exitFragment = supportFragmentManager.findFragmentByTag(EXIT_DIALOG_TAG) as DialogFragment?
                if (exitFragment != null && exitFragment.dialog?.isShowing == true) {
                    exitFragment.dialog?.dismiss()
                }
                setResult(Activity.RESULT_OK)
                finish()
            },
            imageRes = R.drawable.ill_spot_logout_confirmation

        )
    }

    private fun setupToolbarAndNavigation() {
        setSupportActionBar(binding.toolBar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Without a NavHostFragment the method returns after the up button is set, so titles never
        // follow destinations.
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.contentFragment) as NavHostFragment?
                ?: return
        val controller = navHostFragment.navController

        controller.addOnDestinationChangedListener { _, destination, _ ->
            supportActionBar?.title = resolveTitle(destination)
        }
    }

    private fun resolveTitle(destination: NavDestination): CharSequence? {
        // A PICK_UP task on taskFinishFragment gets task_detail_title_pickup. A DELIVERY task with
        // isCOD null on taskConfirmFragment gets the plain delivery title. Any other type, or no
        // loaded task, yields an empty title even on known destinations.
        val taskType = viewModel.courierTaskLiveData.value?.taskType
        return when (taskType) {
            TaskType.PICK_UP, TaskType.PICKUP_GROUP -> when (destination.id) {
                R.id.taskConfirmFragment -> getString(R.string.task_confirm_title_pickup)
                R.id.taskFinishFragment -> getString(R.string.task_detail_title_pickup)
                else -> destination.label
            }
            TaskType.DELIVERY -> when (destination.id) {
                R.id.taskConfirmFragment -> {
                    val isCOD = viewModel.courierTaskLiveData.value?.isCOD
                    if (isCOD == true) {
                        getString(R.string.task_confirm_title_delivery_cod)
                    } else {
                        getString(R.string.task_confirm_title_delivery)
                    }
                }
                R.id.taskFinishFragment -> getString(R.string.task_detail_title_delivery)
                else -> destination.label
            }
            else -> ""
        }
    }

    override fun createViewModel(): TaskConfirmViewModel {
        // A missing extra gives an empty list; an element that is not a CourierTask throws
        // ClassCastException.
        val tasks = intent.getParcelableArrayExtra("BUNDLE_TASK")?.map { it as CourierTask } ?: emptyList()
        val factory = TaskDetailViewModelFactory(tasks)
        // Scoped to the activity, so the factory only builds a new model when none is stored for
        // this owner.
        return ViewModelProvider(
            this,
            factory
        ).get(TaskConfirmViewModel::class.java)
    }

    companion object {

        private const val EXIT_DIALOG_TAG = "EXIT_DIALOG_CONFIRM"
    }
}
