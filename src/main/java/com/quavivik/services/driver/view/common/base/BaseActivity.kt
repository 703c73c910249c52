/*
 * Gives pickup-aware activities a common lifecycle and a four-state screen switcher. onCreate runs
 * a fixed sequence: lock the orientation, set the layout, call ensureIndicatorPresent, start in
 * the content state, then call the subclass hooks onInitView and onObserveData. Subclasses may
 * supply content, retry, empty and error views. The show*State methods then toggle those views so
 * that only one is visible. Pickup notification callbacks either do nothing or pass the event to a
 * display method inherited from BasePickUpActivity. Dialogs shown through showDialogFragment are
 * tracked by key, so each key has at most one live dialog.
 */
package com.quavivik.services.driver.view.common.base

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import api.error.ResponseException
import app.notification.ShipmentNotification
import app.notification.SimpleNotification
import app.notification.TaskNotification
import app.notification.TaskPushNotification
import app.util2.ErrorMessageHelper
import com.quavivik.services.driver.R
import com.quavivik.services.driver.domain.account.entity.CourierOnLeaveEndedModel
import com.quavivik.services.driver.domain.account.entity.CourierOnLeaveStartedModel
import com.quavivik.services.driver.domain.payroll.entity.PickupAutomaticNotifModel
import com.quavivik.services.driver.view.common.pickup.BasePickUpActivity
import java.util.ArrayList
import kotlin.Pair

abstract class BaseActivity : BasePickUpActivity() {

    /**
     * Holds the most recent dialog shown under each key. Entries are replaced but never removed,
     * so a dismissed dialog stays here until another dialog is shown with the same key.
     */
    private val fragmentsByKey: MutableMap<String, DialogFragment> = mutableMapOf()

    protected abstract fun getLayoutResId(): Int

    protected open fun getContentView(): View? = null

    protected open fun getRetryView(): View? = null

    protected open fun getEmptyView(): View? = null

    protected open fun getErrorView(): View? = null

    protected open fun onInitView() {}

    protected open fun onObserveData() {}

    /**
     * Subclasses that inflate a view binding override this instead of returning a real layout id.
     */
    protected open fun setupContentView() = setContentView(getLayoutResId())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before showContentState, because the state view getters usually
        // look up views inside it. The subclass hooks run last, so they see the initial content
        // state.
        lockPortraitOrientation()
        setupContentView()
        ensureIndicatorPresent()
        showContentState()
        onInitView()
        onObserveData()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's home/up item is routed to the back dispatcher and reported as handled.
        // Other items fall through to the default handling.
        return if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    open fun lockPortraitOrientation() {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    // Dismisses any dialog already shown under the same key before showing the new one.
    protected fun showDialogFragment(fragmentManager: FragmentManager, key: String, dialogFragment: DialogFragment) {
        // The key is also passed as the fragment tag, so the same string identifies the dialog
        // both here and in the FragmentManager.
        fragmentsByKey[key]?.dismiss()
        fragmentsByKey[key] = dialogFragment
        fragmentsByKey[key]?.show(fragmentManager, key)
    }

    private fun showContentState() {
        // A getter that returns null is skipped, so a screen can provide only some of the four
        // views.
        getContentView()?.isVisible = true
        getRetryView()?.isVisible = false
        getEmptyView()?.isVisible = false
        getErrorView()?.isVisible = false
    }

    open fun showDataState() {
        getContentView()?.isVisible = true
        getRetryView()?.isVisible = false
        getEmptyView()?.isVisible = false
        getErrorView()?.isVisible = false
    }

    open fun showRetryState() {
        getContentView()?.isVisible = false
        getRetryView()?.isVisible = true
        getEmptyView()?.isVisible = false
        getErrorView()?.isVisible = false
    }

    open fun showEmptyState() {
        getContentView()?.isVisible = false
        getRetryView()?.isVisible = false
        getEmptyView()?.isVisible = true
        getErrorView()?.isVisible = false
    }

    open fun showErrorState(exception: ResponseException?) {
        // The message comes from exception.response.message. When the exception is null, the
        // helper is called with null, and whatever it returns is shown.
        getErrorView()?.isVisible = true
        getContentView()?.isVisible = false
        getRetryView()?.isVisible = false
        getEmptyView()?.isVisible = false
        val tvReasonError = getErrorView()?.findViewById<TextView>(R.id.tvReasonError)
        tvReasonError?.text = ErrorMessageHelper.extractErrorMessage(exception?.response?.message)
    }

    /**
     * Empty bodies make these events no-ops for every screen unless a subclass overrides them.
     */
    override fun onCourierLeaveStarted(model: CourierOnLeaveStartedModel) {
    }

    override fun onCourierLeaveEnded(model: CourierOnLeaveEndedModel) {
    }

    override fun onPickupAutomatic(pickupAutomaticNotifModel: PickupAutomaticNotifModel) {
        showAutomaticConfirmDialog(pickupAutomaticNotifModel)
    }

    override fun onDropOffReminder(timeAndIsOnePack: Pair<String, Boolean>) {
        showDropOffReminderSnackBar(timeAndIsOnePack)
    }

    override fun onPickUpAlertList(pickUpList: ArrayList<TaskPushNotification>) {
        showPickUpList(pickUpList)
    }

    override fun onConfigTimeFreeze(configTimeFreeze: String) {
    }

    override fun onFreezeTask() {
        showPickUpIndicatorBar()
    }

    override fun onFreezeTaskWarn() {
        showRejectFreezeWarnDialog()
    }

    override fun onIdleNotify() {
    }

    override fun onPickUpCanceled(taskNotification: TaskNotification) {
        showCanceledSnackBar(taskNotification)
    }

    override fun onPacketOnRadiusReady() {
    }

    override fun onTimeLimitRemindEntity(shipmentNotification: ShipmentNotification) {
    }

    override fun onTimeLimitExpiredEntity(simpleNotification: SimpleNotification) {
        showTimeLimitExpiredBar(simpleNotification)
    }
}
