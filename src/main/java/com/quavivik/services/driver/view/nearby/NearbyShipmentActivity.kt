/*
 * Hosts the nearby-shipment screen and runs the claim flow for one shipment after its detail
 * screen returns OK. The returned ids start a freeze-timer check. A courier who is not frozen gets
 * a shipment-detail load, and the loaded status decides between accepting the shipment and showing
 * a cancelled dialog. The accept result either finishes the screen and broadcasts a task refresh,
 * or shows a limit dialog or an error snackbar. The options menu adds a refresh button and, until
 * refresh is marked onboarded, a one-step walkthrough anchored to that button.
 */
package com.quavivik.services.driver.view.nearby

import android.content.Intent
import android.view.LayoutInflater
import android.view.Menu
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import app.ui.binding.NearbyShipmentBinding
import app.nearby.NearbyShipment
import app.util2.ButtonStatus
import app.util2.ErrorMessageHelper
import app.util2.SnackbarHelper
import api.error.NoConnectionException
import api.error.ResponseException
import api.model.ShipmentStatusResponse
import app.result.ResourceStatus
import app.driver.shipment.ResultStatus
import app.base.NonNullObserver
import app.base.ViewBindingProvider
import app.nearby3.NearbyShipmentViewModel
import app.nearby3.NearbyShipmentViewModelFactory
import pickup.analytics.PickupLimitPopupEvent
import pickup.analytics.PickupNearbyPageEvent
import app.analytics.MixpanelTracker
import showcase.ShowCaseConfig
import showcase.ShowCaseListener
import showcase.ShowcaseSequence
import com.quavivik.services.driver.R
import com.quavivik.services.driver.broadcastreceiver.RefreshTaskReceiver
import com.quavivik.services.driver.domain.task.entity.TaskStatus
import com.quavivik.services.driver.view.common.base.BaseViewModelActivity
import com.quavivik.services.driver.widget.CustomIconDialog

class NearbyShipmentActivity : BaseViewModelActivity<NearbyShipmentViewModel>(),
    ViewBindingProvider<NearbyShipmentBinding> {
    /**
     * Built once on first use and reused across the flow. It is shown while the freeze check and
     * the detail load run, and dismissed by the steps that leave those requests.
     */
    private val errorDialog by lazy {
        CustomIconDialog.newIconDialog(
            R.drawable.ic_icon_error,
            getString(R.string.pickup_verify_content), true, false, true
        )
    }

    /**
     * Sends the page-open and limit-popup analytics events.
     */
    private val dispatcher: MixpanelTracker by lazy {
        MixpanelTracker()
    }

    /**
     * Assigned only in inflateBinding. Reading it before then throws
     * UninitializedPropertyAccessException, so setupContentView must run before onObserveData
     * touches the toolbar.
     */
    override lateinit var binding: NearbyShipmentBinding

    private var walkthrough: ShowcaseSequence? = null
    /**
     * Set from the menu's action view. It stays null if the menu item has no action view, and then
     * the walkthrough never starts.
     */
    private var refreshButton: ImageButton? = null

    override fun onPreInit() {
        super.onPreInit()
        // Detail load: LOADING shows the shared dialog, SUCCESS hands non-null data to
        // showCancelledDialog, and ERROR dismisses the dialog and reports the failure.
        viewModel.getDetailLive().observe(
            this,
            NonNullObserver {
                when (it.status) {
                    ResourceStatus.LOADING -> {
                        showErrorDialog()
                    }
                    ResourceStatus.SUCCESS -> {
                        it.data?.let {
                            showCancelledDialog(it)
                        }
                    }
                    ResourceStatus.ERROR -> {
                        showRequestError(it.exception)
                    }
                }
            }
        )
        // Accept result, reached only when showCancelledDialog calls acceptShipment.
        viewModel.getAcceptResultLive().observe(this, NonNullObserver {
            when (it.status) {
                ResultStatus.SUCCESS -> finishAndRefresh()
                ResultStatus.ERROR_LIMIT_SHIPMENT -> showLimitDialog()
                ResultStatus.ERROR_REQUEST -> showFailure(it.exception)
            }
        })
        // Freeze check started by detailLauncher. LOADING and other statuses fall through to the
        // empty else branch.
        viewModel.getFreezeTimerLive().observe(this, NonNullObserver {
            when (it.status) {
                ResourceStatus.SUCCESS -> {
                    // The `!= true` test sends both false and null flags down the load path. If
                    // data itself is null, the let block skips the load and nothing happens.
                    if (it.data?.first?.isCourierFreeze != true) {
                        it.data?.let {
                            // The second and third values of the result are passed unchanged to
                            // the detail load.
                            viewModel.loadShipmentDetail(it.second, it.third)
                        }
                    } else {
                        // The dialog is dismissed before the freeze dialog so the two are not
                        // shown together.
                        errorDialog.dismissDialog()
                        showFreezeDialog(viewModel.getFreezeTime())
                    }
                }
                ResourceStatus.ERROR -> {
                    // The no-internet error is shown here. Other freeze-check errors go through
                    // showRequestError.
                    if (it.exception is NoConnectionException) {
                        errorDialog.dismissDialog()
                        SnackbarHelper.showSnackbar(
                            getString(R.string.reject_dialog_content_no_internet),
                            ButtonStatus.FAILED,
                            this
                        )
                    } else {
                        showRequestError(it.exception)
                    }
                }
                else -> {}
            }
        })
    }

    /**
     * Registered as a property initializer because the Activity Result API requires registration
     * before the activity is started; registering later throws IllegalStateException.
     */
    private val detailLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) {
            // A missing extra becomes an empty string, which is still passed to checkFreezeTimer.
            val shipmentId = it.data?.getStringExtra("shipment_id") ?: ""
            val groupId = it.data?.getStringExtra("group_id") ?: ""
            viewModel.checkFreezeTimer(shipmentId, groupId)
            // Shown right after the check starts. The freeze observer or showRequestError later
            // dismisses it.
            showErrorDialog()
        }
    }

    /**
     * No layout resource is used; setupContentView sets the content from the binding instead.
     */
    override fun getLayoutResId() = -1

    override fun isPickUpActive(): Boolean = true

    override fun createViewModel(): NearbyShipmentViewModel {
        val viewModelFactory = NearbyShipmentViewModelFactory()
        return ViewModelProvider(this, viewModelFactory).get(NearbyShipmentViewModel::class.java)
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): NearbyShipmentBinding {
        // The container argument is ignored, and the binding is stored in the field as well as
        // returned.
        binding = NearbyShipmentBinding.inflate(inflater)
        return binding
    }

    override fun setupContentView() {
        setContentView(inflateBinding(layoutInflater).root)
    }

    /**
     * Reads binding.toolBar, so the binding must already be inflated here.
     */
    override fun onObserveData() {
        super.onObserveData()
        setSupportActionBar(binding.toolBar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.nearby_shipment_title)
        dispatchInit()
    }

    /**
     * The result of this launch is handled by detailLauncher.
     */
    fun openShipmentDetail(nearbyShipment: NearbyShipment) {
        val intent = Intent(this, NearbyShipmentDetailActivity::class.java)
        intent.putExtra("BUNDLE_NEARBY_SHIPMENT", nearbyShipment)
        detailLauncher.launch(intent)
    }

    private fun dispatchInit() {
        dispatcher.track(PickupNearbyPageEvent())
    }

    private fun dispatchLoad() {
        dispatcher.track(PickupLimitPopupEvent())
    }

    /**
     * The refresh broadcast is sent after finish() has been requested.
     */
    private fun finishAndRefresh() {
        finish()
        RefreshTaskReceiver.sendRefreshTask()
    }

    /**
     * The limit-popup analytics event is tracked each time this dialog is shown.
     */
    private fun showLimitDialog() {
        dispatchLoad()
        val limitDialog = CustomIconDialog.newTitledDialog(
            isLoading = false, cancelableWhenTouchOutside = true, isTransparant = false,
            dialogTitle = getString(R.string.parcel_was_get_limit_to_take_title),
            dialogIcon = R.drawable.limited_shipment,
            dialogMessage = getString(R.string.parcel_was_get_limit_to_take_description),
            onBackPress = null, outsideClickListenerAction = null,
            positiveContent = getString(R.string.oke_button), positiveOnClickListener = null
        )
        limitDialog.show(supportFragmentManager, NearbyShipmentActivity::class.java.simpleName)
    }

    /**
     * Unlike showRequestError, this path does not dismiss the shared dialog. Network errors are
     * left to handleNetworkError, and any other error shows the response message through
     * ErrorMessageHelper.
     */
    private fun showFailure(exception: ResponseException?) {
        if (handleNetworkError(exception)) return
        val message = exception?.response?.message
        SnackbarHelper.showSnackbar(
            ErrorMessageHelper.extractErrorMessage(message),
            ButtonStatus.FAILED,
            this
        )
    }

    /**
     * Both the back press and the button finish the screen and broadcast a refresh, so a frozen
     * courier cannot stay in the flow.
     */
    private fun showFreezeDialog(timeFreeze: Long) {
        val bottomDialog = CustomIconDialog.newTitledDialog(
            isLoading = false, cancelableWhenTouchOutside = true, isTransparant = false,
            dialogTitle = getString(R.string.pickup_reject_freeze_title),
            dialogIcon = R.drawable.ic_group_2610,
            dialogMessage = getString(R.string.pickup_reject_freeze_content, timeFreeze.toString()),
            onBackPress = {
                finishAndRefresh()
            },
            outsideClickListenerAction = null,
            positiveContent = getString(R.string.pickup_reject_freeze_warn_button),
            positiveOnClickListener = {
                finishAndRefresh()
            }
        )
        bottomDialog.show(supportFragmentManager, NearbyShipmentActivity::class.java.simpleName)
    }

    private fun showCancelledDialog(data: ShipmentStatusResponse) {
        errorDialog.dismissDialog()
        // Only a status id equal to the CRRSRC priority value leads to acceptance. Any other
        // status shows the server's message in a single-button dialog.
        if (data.statusId == TaskStatus.CRRSRC.piority) {
            viewModel.acceptShipment()
        } else {
            val cancelledDialog = CustomIconDialog.newSingleButtonDialog(
                data.message,
                R.drawable.ic_canceled,
                getString(R.string.parcel_was_cancel_button),
                false
            )
            cancelledDialog.show(supportFragmentManager, NearbyShipmentActivity::class.java.simpleName)
        }
    }

    /**
     * Dismisses the shared dialog first, then falls back to a snackbar with the extracted message
     * when handleNetworkError returns false.
     */
    private fun showRequestError(exception: ResponseException?) {
        errorDialog.dismissDialog()
        if (handleNetworkError(exception)) return
        val message = exception?.response?.message
        SnackbarHelper.showSnackbar(
            ErrorMessageHelper.extractErrorMessage(message),
            ButtonStatus.FAILED,
            this
        )
    }

    private fun showErrorDialog() = errorDialog.show(
        supportFragmentManager,
        NearbyShipmentActivity::class.java.simpleName
    )

    /**
     * Returning true makes the menu visible.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.refresh_menu, menu)

        val refreshButtonView = menu.findItem(R.id.menuRefresh)
        refreshButton = refreshButtonView.actionView?.findViewById(R.id.btnRefresh)

        // The walkthrough appears only while refresh is not yet marked onboarded. Completing it
        // through onNext sets that flag, so it is not shown again.
        if (!viewModel.isRefreshOnboarded()) {
            showWalkthrough()
        }

        // The refresh button's click passes the current map-enabled value to setListOnboarded.
        refreshButton?.setOnClickListener {
            viewModel.setListOnboarded(viewModel.isNearbyMapEnabled())
        }

        return true
    }

    /**
     * With the map enabled, setRequest gets true and setLoading gets false; with it disabled, the
     * two values are reversed.
     */
    private fun refreshNearbyState() {
        viewModel.setRefreshOnboarded(true)
        viewModel.setRequest(viewModel.isNearbyMapEnabled())
        viewModel.setLoading(!viewModel.isNearbyMapEnabled())
    }

    private fun showWalkthrough() {
        // Skipped when refreshButton is null, because the showcase needs a view to attach to.
        refreshButton?.let { anchorView ->
            walkthrough = ShowcaseSequence()
                .add(
                    ShowCaseConfig(this)
                        .setTitle(getString(R.string.nearby_refresh_walkthrough_title))
                        .setDescription(getString(R.string.nearby_refresh_walkthrough_description))
                        .setIcon(R.drawable.ics_f_chevron_right_bullet)
                        .setOffset(-5, -5, 10, 10)
                        .setCancelable(true)
                        .setListener(object : ShowCaseListener {
                            // Advancing past the only step marks refresh onboarded and updates the
                            // request and loading state.
                            override fun onNext() {
                                refreshNearbyState()
                            }
                        })
                        .attachTo(anchorView)
                )
                .setSingle(true)
            walkthrough?.start()
        }
    }
}
