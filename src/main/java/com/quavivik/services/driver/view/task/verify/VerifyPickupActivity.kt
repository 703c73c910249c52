/*
 * Screen that verifies a pickup for the courier tasks passed in its launching intent. The tasks
 * are read lazily into a task view model, which is wrapped by the factory that builds this
 * activity's VerifyPickupViewModel; the hosted fragment later fetches that same instance.
 * Observation setup configures the toolbar and flash button, and the fragment then toggles the
 * flash button through the public setters. Cancel notifications for the shown task close the
 * screen, and back navigation returns a canceled result.
 */
package com.quavivik.services.driver.view.task.verify

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import app.base.ViewBindingProvider
import app.notification.TaskNotification
import app.task.confirm.TaskConfirmViewModel
import app.task.confirm.TaskDetailViewModelFactory
import app.task.confirm.TaskDisplayHelper
import app.ui.binding.ActivityVerifyPickupBinding
import app.util2.KeyboardUtils
import app.util2.SnackBarHelper
import com.quavivik.services.driver.R
import com.quavivik.services.driver.domain.task.entity.CourierTask
import com.quavivik.services.driver.domain.task.entity.TaskStatus
import com.quavivik.services.driver.view.common.base.BaseViewModelActivity
import ui.verifypickup.VerifyPickupViewModel
import ui.verifypickup.VerifyPickupViewModelFactory

class VerifyPickupActivity : BaseViewModelActivity<VerifyPickupViewModel>(), ViewBindingProvider<ActivityVerifyPickupBinding> {

    /**
     * No layout id is given because setupContentView sets the binding root as the content instead.
     */
    override fun getLayoutResId(): Int = -1

    // Uses the task factory when tasks were passed in, otherwise the default factory.
    private val pickupViewModel by lazy {
        // Each element is cast to CourierTask, so an element of another type throws; the list is
        // null when the extra is missing.
        val courierTasks: ArrayList<CourierTask>? = intent.getParcelableArrayExtra("BUNDLE_TASK")
            ?.map { it as CourierTask }
            ?.toCollection(ArrayList())
        val factory = courierTasks?.let { TaskDetailViewModelFactory(it) }
        if (factory != null) {
            ViewModelProvider(this, factory).get(TaskConfirmViewModel::class.java)
        } else {
            ViewModelProvider(this).get(TaskConfirmViewModel::class.java)
        }
    }

    override fun createViewModel(): VerifyPickupViewModel {
        // The task view model is created first, so the fragment's plain activity-scoped lookup
        // finds this instance rather than building a new one.
        val factory = VerifyPickupViewModelFactory(pickupViewModel)
        return ViewModelProvider(this, factory).get(VerifyPickupViewModel::class.java)
    }

    override lateinit var binding: ActivityVerifyPickupBinding

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ActivityVerifyPickupBinding {
        binding = ActivityVerifyPickupBinding.inflate(inflater)
        return binding
    }

    override fun setupContentView() {
        setContentView(inflateBinding(layoutInflater).root)
    }

    val taskHelper by lazy {
        // Only the first task is shown; first() throws if the list of tasks is empty.
        TaskDisplayHelper(this, pickupViewModel.getCourierTasks().first())
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        KeyboardUtils.hideKeyboard(EditText(applicationContext))

        // Without a title extra the action bar keeps its default title.
        intent.getStringExtra("BUNDLE_TITLE")?.let {
            supportActionBar?.title = it
        }
    }

    private var isFlashEnabled = false

    override fun onObserveData() {
        super.onObserveData()
        setupToolbar()
        setupFlashButton()
    }

    private fun setupFlashButton() {
        // The flashlight icon is tinted shades6 and placed at the button's start; if the drawable
        // is missing, the button gets no icon.
        val icon = ContextCompat.getDrawable(this, R.drawable.ics_o_flashlight)?.also { drawable ->
            DrawableCompat.setTint(DrawableCompat.wrap(drawable), ContextCompat.getColor(this, R.color.shades6))
        }

        binding.btnSwitchFlash.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null)
    }

    override fun onPickUpCanceled(data: TaskNotification) {
        // For CSTCNC the base handling runs for any task, but the screen closes only when the
        // notice concerns its own task; other statuses show an alert for this task alone and
        // finish once it is dismissed.
        if (data.status == TaskStatus.CSTCNC) {
            super.onPickUpCanceled(data)
            if (data.taskId == taskHelper.getTaskId()) {
                finish()
            }
        } else {
            if (data.taskId == taskHelper.getTaskId()) {
                showPickupCancelAlready(data) { finish() }
            }
        }
    }

    override fun isPickUpActive(): Boolean = true

    override fun onBackPressed() {
        // The launching intent, still holding the title and task extras, is returned with this
        // marker so the caller can tell a back press apart.
        intent.putExtra("BUNDLE_SHIPMENT_ID", "ON_BACK_PRESS")
        setResult(Activity.RESULT_CANCELED, intent)
        super.onBackPressed()
    }

    private fun onFlashClick(view: View) {
    }

    fun setFlashEnabled(enabled: Boolean) {
        isFlashEnabled = enabled
    }

    fun setFlashButtonVisible(isVisible: Boolean) {
        binding.btnSwitchFlash.isVisible = isVisible
        // The click listener is set again on every call, replacing the previous one.
        binding.btnSwitchFlash.setOnClickListener { onFlashClick(it) }
    }

    fun showNoInternetSnackbar(message: String) {
        SnackBarHelper.showSnackbarWithAction(
            binding.coordinatorPickUpIndicator,
            this,
            message,
            3000,
            buttonTxt = getString(R.string.reject_dialog_button_no_internet)
        )
    }

    fun showSnackbar(message: String) {
        SnackBarHelper.showSnackbar(
            binding.coordinatorPickUpIndicator,
            this,
            message,
            3000
        )
    }

    companion object {
        /**
         * Tasks are stored as an array so that getParcelableArrayExtra can read them back under
         * the same key.
         */
        fun createIntent(context: Context, title: String, courierTasks: List<CourierTask>): Intent {
            val data = bundleOf(
                "BUNDLE_TITLE" to title,
                "BUNDLE_TASK" to courierTasks.toTypedArray()
            )

            return Intent(context, VerifyPickupActivity::class.java).also {
                it.putExtras(data)
            }
        }
    }
}
