/*
 * Shows one subscription queue task, picked by the SUBSCRIPTION_SHIPMENT_ID intent extra, and lets
 * the courier accept or reject it. On init the detail is fetched with the current location and an
 * open event is tracked. The view model's queueTaskDetailResult fills the views, and assignResult
 * drives the progress, error and finish paths after Accept. Reject only tracks an event and opens
 * a reason dialog. The options menu opens maps at the loaded task's coordinates, and each tracked
 * event first records this screen as the previous screen.
 */
package com.quavivik.services.driver.view.subscription

import app.analytics.MixpanelTracker
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.base.NonNullObserver
import app.base.ScreenName
import app.base.ViewBindingProvider
import com.quavivik.services.driver.R
import com.quavivik.services.driver.broadcastreceiver.RefreshTaskReceiver
import com.quavivik.services.driver.domain.task.entity.CourierQueueTask
import com.quavivik.services.driver.view.common.base.BaseViewModelActivity
import app.ui.binding.ActivitySubscriptionDetailBinding
import api.error.NotFoundException
import api.error.ResponseException
import analytics.events.CustomerMapsClickedEvent
import analytics.events.PelangganDetailOpenedEvent
import analytics.events.PickupCustomerClickedEvent
import analytics.events.RejectCustomerClickedEvent
import app.extensions.dashIfBlank
import app.extensions.dismissIfShowing
import app.driver.reason.SubscriptionRejectReasonFragment
import app.result.ResourceStatus
import app.ui3.Analytics
import app.ui3.SnackBarUtils
import app.util2.DateUtil
import app.util2.ErrorMessageHelper
import app.util2.LocationHelper
import app.util2.MapNavigator
import subscription.SubscriptionViewModel
import subscription.SubscriptionViewModelFactory

class SubscriptionDetailActivity : BaseViewModelActivity<SubscriptionViewModel>(),
    ViewBindingProvider<ActivitySubscriptionDetailBinding> {

    /**
     * Assigned in inflateBinding, which setupContentView calls; every other method reads it, so it
     * must not be used before the content view is set up.
     */
    override lateinit var binding: ActivitySubscriptionDetailBinding

    private val eventBus by lazy { MixpanelTracker() }

    override fun isPickUpActive() = true

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ActivitySubscriptionDetailBinding {
        binding = ActivitySubscriptionDetailBinding.inflate(inflater)
        return binding
    }

    override fun createViewModel(): SubscriptionViewModel {
        val factory = SubscriptionViewModelFactory()
        return ViewModelProvider(this, factory).get(SubscriptionViewModel::class.java)
    }

    override fun getLayoutResId(): Int {
        // The content view comes from the binding in setupContentView, not from a layout resource.
        return -1
    }

    override fun setupContentView() {
        val binding = inflateBinding(layoutInflater)
        setContentView(binding.root)
    }

    override fun onInitView() {
        super.onInitView()
        // Starts the detail request; the result arrives through the queueTaskDetailResult observer
        // registered in onPreInit.
        loadTaskDetails()
        dispatchLoadEvent()
    }

    override fun onObserveData() {
        super.onObserveData()
        binding.let {
            setSupportActionBar(it.toolBar.toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.title = getString(R.string.subscription_detail)

            it.btnAccept.setOnClickListener { loadShipmentFromIntent() }
            it.btnReject.setOnClickListener { showRejectDialog() }
        }
    }

    override fun onPreInit() {
        super.onPreInit()
        // Each posted task detail is bound into the views.
        viewModel.queueTaskDetailResult.observe(this, NonNullObserver(::bindTask))
        viewModel.assignResult.observe(
            this,
            NonNullObserver { result ->
                when (result.status) {
                    // A successful assignment finishes with result.data as the result code;
                    // loading disables both buttons and an error enables them again.
                    ResourceStatus.SUCCESS -> finishWithResult(result.data)
                    ResourceStatus.LOADING -> showProgress()
                    ResourceStatus.ERROR -> handleResult(result.exception)
                    else -> {}
                }
            }
        )
    }

    /**
     * Handle an error result
     */
    private fun handleResult(exception: ResponseException?) {
        // Undoes showProgress so the courier can try accept or reject again after a failure.
        binding.let { it.btnAccept.isEnabled = true; it.btnReject.isEnabled = true }
        loadingSpinner.dismissIfShowing()
        // A NotFoundException closes the screen and returns result code 1002 to the caller.
        if (exception is NotFoundException) {
            setResult(1002)
            finish()
            return
        }
        // When the base handler treats the exception as a network error it returns true, and no
        // snackbar is shown.
        if (handleNetworkError(exception)) {
            return
        }

        binding.let {
            SnackBarUtils.show(
                parentView = it.coordinator,
                context = this,
                message = ErrorMessageHelper.extractErrorMessage(exception?.response?.message)
            )
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.task_detail_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.menuNavigation) {
            // If no detail has loaded yet, nothing is tracked or opened, but the item still counts
            // as handled.
            viewModel.queueTaskDetailResult.value?.let {
                // The coordinates are joined with a comma and a space, so latitude -6.2 and
                // longitude 106.8 give "-6.2, 106.8".
                eventBus.track(CustomerMapsClickedEvent(latLong = it.latitude.toString() + ", " + it.longitude.toString()))
                MapNavigator.openMaps(
                    activity = this,
                    address = it.address,
                    lat = it.latitude,
                    lng = it.longitude
                )
            }
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * Dismiss loading, refresh tasks and finish with the given result
     */
    private fun finishWithResult(resultCode: Int?) {
        loadingSpinner.dismissIfShowing()
        // The refresh is sent on every successful assignment, even when no result code comes back.
        RefreshTaskReceiver.sendRefreshTask()
        // A null result code leaves the activity's result unchanged.
        resultCode?.let { setResult(it) }
        finish()
    }

    /**
     * Showing progress
     */
    private fun showProgress() {
        binding.let { it.btnAccept.isEnabled = false; it.btnReject.isEnabled = false }
        supportFragmentManager.let { loadingSpinner.show() }
    }

    /**
     * Show Reject Reason DialogFragment
     */
    private fun showRejectDialog() {
        // The reject event is tracked only when the extra exists, but the dialog opens either way.
        intent.getStringExtra("SUBSCRIPTION_SHIPMENT_ID")?.let { dispatchRejectEvent(it) }

        showDialogFragment(
            supportFragmentManager,
            "DIALOG_TASK_REJECT",
            SubscriptionRejectReasonFragment()
        )
    }

    /**
     * Set data to view
     */
    private fun bindTask(courierQueueTask: CourierQueueTask) {
        binding.let {
            it.distanceText.text = dashIfBlank(courierQueueTask.distance)
            it.senderNameText.text = courierQueueTask.fullName
            it.addressText.text = courierQueueTask.address
            // A null or empty note shows the general default value string instead.
            it.notesText.text = if (courierQueueTask.note.isNullOrEmpty()) getString(R.string.general_default_value) else courierQueueTask.note
            it.numberPacketText.text = courierQueueTask.quantity.toString()
        }
    }

    /**
     * Load the subscription task detail
     */
    private fun loadTaskDetails() {
        // Without the shipment id extra nothing is fetched, and the views keep their initial text.
        intent.getStringExtra("SUBSCRIPTION_SHIPMENT_ID")?.let {
            viewModel.fetchQueueTaskDetail(
                shipmentId = it,
                latitude = getCurrentLatitude(),
                longitude = getCurrentLongitude()
            )
        }
    }

    /**
     * Request accepting to subscription task
     */
    private fun loadShipmentFromIntent() {
        intent.getStringExtra("SUBSCRIPTION_SHIPMENT_ID")?.let {
            dispatchAcceptEvent(it)
            // The progress, success and failure of this request are handled by the assignResult
            // observer in onPreInit.
            viewModel.assignQueueTask(shipmentId = it, position = 1000)
        }
    }

    /**
     * Get current latitude
     */
    private fun getCurrentLatitude(): Double {
        // Falls back to 0.0 when no current location is known, so the request is still sent.
        return LocationHelper.getCurrentLocation()?.latitude ?: 0.0
    }

    /**
     * Get current longitude
     */
    private fun getCurrentLongitude(): Double {
        return LocationHelper.getCurrentLocation()?.longitude ?: 0.0
    }

    private fun dispatchLoadEvent() {
        // Each tracking method sets previous_screen to this screen before it sends its event.
        Analytics.setProperty("previous_screen", ScreenName.SUBSCRIPTION_DETAIL_SCREEN.value)

        eventBus.track(
            PelangganDetailOpenedEvent()
        )
    }

    private fun dispatchAcceptEvent(shipmentId: String) {
        Analytics.setProperty("previous_screen", ScreenName.SUBSCRIPTION_DETAIL_SCREEN.value)

        eventBus.track(
            PickupCustomerClickedEvent(
                shipmentId = shipmentId,
                date = DateUtil.getCurrentTimestamp()
            )
        )
    }

    private fun dispatchRejectEvent(shipmentId: String) {
        Analytics.setProperty("previous_screen", ScreenName.SUBSCRIPTION_DETAIL_SCREEN.value)

        eventBus.track(
            RejectCustomerClickedEvent(
                shipmentId = shipmentId,
                date = DateUtil.getCurrentTimestamp()
            )
        )
    }

    companion object {}
}
