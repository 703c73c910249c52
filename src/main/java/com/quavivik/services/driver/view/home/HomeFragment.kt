/*
 * Runs the courier's home screen: it shows the duty status, task counters, payroll total,
 * notification and drop-off badges, a freeze countdown bar and several onboarding tours. It also
 * opens other screens through result launchers that reload data when they return. The setup hooks
 * start the view model's loads, and the observers registered in onPostActivityCreated turn each
 * returned Resource into view changes. Turning duty on runs a chain: updateDutyStatusView,
 * turnDutyOn, the notification permission, the location permission, checkDutyLocationPermission
 * and finally requestOnDuty; each failure step falls back to resetDutyStatus. The fragment also
 * keeps mutable state: autoPickUpEnabled, the single dutyDialog, the freeze timer, and
 * requestDutyType in the companion, which every instance shares.
 */
package com.quavivik.services.driver.view.home

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.PixelFormat
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.base.NonNullObserver
import app.base.PresenterFragment
import app.base.ScreenName
import app.base.ViewBindingProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.quavivik.services.driver.R
import com.quavivik.services.driver.data.task.entity.FreezeTimerTaskResponse
import com.quavivik.services.driver.domain.account.entity.CourierType
import com.quavivik.services.driver.domain.dropoff.entity.DropOffParcel
import com.quavivik.services.driver.domain.payroll.entity.PayrollHeader
import com.quavivik.services.driver.domain.task.entity.CourierTask
import com.quavivik.services.driver.domain.task.entity.CourierTaskFilter
import com.quavivik.services.driver.domain.task.entity.FilterSortType
import com.quavivik.services.driver.domain.task.entity.FilterTaskType
import com.quavivik.services.driver.view.announcement.AnnouncementListActivity
import com.quavivik.services.driver.view.announcement.RESULT_PICKUP_PAGE
import com.quavivik.services.driver.view.announcement.RESULT_WITHDRAWAL_PAGE
import com.quavivik.services.driver.view.dropoff.DropOffActivity
import com.quavivik.services.driver.view.dropoff.shuttle.DropOffShuttleListActivity
import com.quavivik.services.driver.view.main.MainActivity
import com.quavivik.services.driver.view.nearby.NearbyShipmentActivity
import com.quavivik.services.driver.view.nordatec.NordaTecListActivity
import com.quavivik.services.driver.view.task.confirm.CheckThresholdDropoffHelper
import com.quavivik.services.driver.view.task.confirm.TaskFinishCodRejectHelper
import com.quavivik.services.driver.view.task.confirm.TaskFinishHelper
import com.quavivik.services.driver.view.task.delivery.AddDeliveryActivity
import com.quavivik.services.driver.view.task.search.TaskSearchActivity
import com.quavivik.services.driver.view.transfertask.TransferTaskActivity
import com.quavivik.services.driver.widget.CustomIconDialog
import app.ui.binding.HomeBinding
import app.ui.binding.HomeMenuBinding
import app.ui.binding.IncomeSummaryCardBinding
import app.ui.binding.SearchInputBinding
import app.dialog.ConfirmationDialog
import app.analytics.event.DaftarShuttleReminderClickedEvent
import app.analytics.event.NantiReminderClickedEvent
import app.analytics.event.QuantityWeightPopupShowedEvent
import com.quavivik.services.driver.data.dispatch.entity.OnDutyResponse
import app.state.AutoAcceptState
import app.state.ShipmentListMode
import app.analytics5.DutyStatusEvent
import app.analytics5.OnDutyClickEvent
import api.error.NoConnectionException
import extension.navigateSafely
import app.extensions.openAppSettings
import analytics.filter.FilterOpenedEvent
import analytics.filter.FilterPageOpenedEvent
import analytics.filter.FilterSelectedEvent
import app.home.HomeFragmentDirections
import app.home.HomeDutyViewModel
import app.home.TaskHomeViewModel
import app.extensions.isNetworkConnected
import app.navigation.NavMenuItem
import app.pickup2.PickUpAlertManager
import app.result.Resource
import app.result.ResourceStatus
import api.common.SuccessResponse
import analytics.search.OpenSearchBarEvent
import showcase.ShowCaseConfig
import showcase.ShowCaseListener
import showcase.ShowcaseSequence
import app.analytics2.DaftarShuttleOpenedEvent
import app.snackbar.MessageType
import app.snackbar.makeSnackbar
import task.list.CourierTaskFilterSheet
import app.analytics.MixpanelTracker
import app.ui3.Analytics
import app.ui3.CallbackCountDownTimer
import util.AppRestrictionHelper
import util.AutoStartHelper
import app.util2.ButtonStatus
import app.util2.CurrencyFormatter
import app.util2.DateUtil
import app.util2.DeviceStateChecker
import app.util2.DurationFormatter
import app.util2.ErrorMessageHelper
import app.util2.SnackBarHelper
import app.util2.SnackbarHelper.showSnackbar

/**
 * The presenter is the activity-scoped TaskHomeViewModel, and the binding comes from
 * inflateBinding. Every view access below goes through binding, so none of it may run before
 * onCreateView.
 */
class HomeFragment : PresenterFragment<TaskHomeViewModel>(),
    ViewBindingProvider<HomeBinding> {
    /**
     * Assigned only in inflateBinding; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var binding: HomeBinding

    /**
     * Short alias so the rest of the class can say viewModel instead of presenter.
     */
    private val viewModel: TaskHomeViewModel get() = presenter

    /**
     * Set from the dialog's isOn, from state.onDuty while on leave, and to true in every on-duty
     * branch, so it mostly tracks whether duty is on. trackDutyStatusClick takes it as its onDuty
     * argument.
     */
    private var autoPickUpEnabled: Boolean = false
    /**
     * Written by updateFilterCounter: false when countActiveFilters returns 0, otherwise true.
     */
    private var filterActive = false

    /**
     * Backs openAnnouncements. RESULT_PICKUP_PAGE runs the same flow as tapping the nearby button,
     * RESULT_WITHDRAWAL_PAGE posts true to the view model's action event, and every other result
     * code is ignored.
     */
    private var taskDetailLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            when (result.resultCode) {
                RESULT_PICKUP_PAGE -> handleNearbyShipmentTap()
                RESULT_WITHDRAWAL_PAGE -> viewModel.getActionEvent().postValue(true)
            }
        }

    /**
     * Backs openDropOff. Any result, even a cancel, reloads the drop-off parcels so the drop-off
     * badge count is current again.
     */
    private var pickupLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            viewModel.loadDropOffParcels()
        }

    /**
     * Used for the system settings screens opened during the duty permission chain. The mode is
     * reset to NORMAL before the re-fetch, so a nearby-shipment request is not carried into the
     * duty check that follows the return from settings.
     */
    private var dutyRequestLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            requestDutyType = ShipmentListMode.NORMAL
            viewModel.getDutyBroadcastHelper().fetchOnDuty()
        }

    /**
     * Backs openAddDelivery; passing true makes onChangeResultReceived also reload the local tasks
     * on RESULT_OK.
     */
    private var settingsLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onChangeResultReceived(result, true)
        }

    /**
     * Backs openTransferTask. The transfer badge count reloads on every return, but the task list
     * reloads only on RESULT_OK.
     */
    private var transferTaskLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            viewModel.loadTransferTaskCount()
            onChangeResultReceived(result, false)
            // The same BUNDLE_DATA key is sent as a Boolean by openTransferTask and read back here
            // as a String. A result snackbar appears only when it reads "ACCEPT" and a
            // SuccessResponse parcel is also present.
            val stringResult = result.data?.getStringExtra("BUNDLE_DATA")
            val response: SuccessResponse? =
                result.data?.getParcelableExtra("BUNDLE_RETURN")
            if (stringResult != null && response != null && stringResult == "ACCEPT") {
                showTransferResult(response)
            }
        }

    /**
     * Built with toString, so it holds "class " followed by the qualified name. It tags only the
     * location permission and ongoing request dialogs; the other dialogs here use the simple name.
     */
    private val dialogTag = HomeFragment::class.java.toString()

    /**
     * Starts as an empty sequence that showOnboardingTour appends to. The single-step tours
     * replace it with a new sequence.
     */
    private var onboardingTour: ShowcaseSequence? = ShowcaseSequence()

    /**
     * The tracker is created on the first tracked event and then reused for the fragment's
     * lifetime.
     */
    private val analyticsTrackerLazy: Lazy<MixpanelTracker> = lazy { MixpanelTracker() }
    private val analyticsTracker: MixpanelTracker
        get() = analyticsTrackerLazy.value

    /**
     * This first timer is never started here. restartFreezeCountdown cancels and replaces it
     * before any countdown runs, and hideFreezeBar and onDestroy only cancel it.
     */
    private var freezeCountdownTimer = createFreezeCountdown(7200000L)

    /**
     * Launches the app settings screen from the location access dialog; nothing is reloaded when
     * that screen returns.
     */
    private var dropOffLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        }

    /**
     * At most one duty dialog is held. showDutyDialog dismisses the previous one before creating
     * another, and resetDutyState dismisses it outright.
     */
    private var dutyDialog: DutyDialog? = null

    /**
     * Uses SystemClock.elapsedRealtime, so changes to the wall clock cannot open or close the
     * one-second tap window.
     */
    private var lastClickTime: Long = 0

    /**
     * The three helpers are rebuilt in setupViews against the view lifecycle. Each takes a
     * callback that starts one of the onboarding tours below.
     */
    private var taskFinishHelper: TaskFinishHelper? = null
    private var taskFinishCodRejectHelper: TaskFinishCodRejectHelper? = null

    private var checkThresholdDropoffHelper: CheckThresholdDropoffHelper? = null

    /**
     * The flag is cleared as soon as toggle() returns. The guard therefore only blocks a
     * re-entrant call made synchronously from inside toggle(), such as a switch listener firing
     * during the flip.
     */
    private var revertingToggle = false

    /**
     * Flips a duty-dialog switch back while offline. The switch's listener reports the flip, which
     * lands here again and is not flipped a second time.
     */
    private fun revertOnce(toggle: () -> Unit) {
        if (revertingToggle) return
        revertingToggle = true
        toggle()
        revertingToggle = false
    }

    private fun DutyDialog.revertDutyToggle() = revertOnce { toggleDuty() }

    private fun DutyDialog.revertAutoPickUpToggle() = revertOnce { toggleAutoPickup() }

    /** The duty manager counts as connected while the phone has a network. */
    private fun HomeDutyViewModel.isConnected() = requireContext().isNetworkConnected()

    /**
     * requestDutyType lives in the companion, so every HomeFragment instance shares it, and it
     * outlives a recreated fragment for as long as the process runs.
     */
    companion object {
        // Only the nearby dialog's button sets NEARBY_SHIPMENT. The pair event, the return from
        // settings and most duty-state branches reset it to NORMAL, and updateDutyStatusView
        // passes its current value into turnDutyOn.
        private var requestDutyType: ShipmentListMode = ShipmentListMode.NORMAL
    }

    /**
     * attachToParent is false because onCreateView hands the root back to the framework, which
     * attaches it.
     */
    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): HomeBinding {
        binding = HomeBinding.inflate(inflater, container, false)
        return binding
    }

    /**
     * Scoping to the activity means other fragments of the same activity get this same
     * TaskHomeViewModel instance and its LiveData.
     */
    override fun createPresenter(): TaskHomeViewModel =
        activity?.let {
            ViewModelProvider(it).get(TaskHomeViewModel::class.java)
        } ?: viewModel

    override fun getLayoutRes(): Int {
        return R.layout.fragment_home
    }

    /**
     * Starts the first loads: current user, local tasks, duty state observation, payroll header
     * and drop-off parcels. Their results reach the observers set up in onPostActivityCreated.
     */
    override fun setupViews() {
        super.setupViews()
        viewModel.loadCurrentUser()
        viewModel.loadLocalTasks()
        viewModel.getDutyBroadcastHelper().observeDutyState()
        viewModel.loadPayrollHeader()
        viewModel.loadDropOffParcels()

        // Finishing a delivery can lead on to the delivery onboarding, which still returns early
        // once it has been shown.
        taskFinishHelper = TaskFinishHelper(
            viewLifecycleOwner.lifecycle,
            requireContext()
        ) { showDeliveryOnboardingIfNeeded() }
        // The COD-reject helper's callback shows its tour only while isCodRejectOnboardingShown is
        // false.
        taskFinishCodRejectHelper = TaskFinishCodRejectHelper(
            viewLifecycleOwner.lifecycle,
            requireContext()
        ) { setupOnboardingIfEligible() }
        // The threshold helper's callback may load the drop-off reminder state, which
        // getDropOffShownLive then turns into a dialog.
        checkThresholdDropoffHelper = CheckThresholdDropoffHelper(
            viewLifecycleOwner.lifecycle,
            requireContext()
        ) { showOnboardingIfNeeded() }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The root goes to the base class through setRootView, and the view it hands back through
        // getRootView is the one returned.
        val view = inflateBinding(inflater, container).root
        setRootView(view)
        return getRootView()
    }

    /**
     * A tap re-fetches duty. The answer arrives on detailEventLive, which refreshes the status row
     * and opens the duty dialog. refreshFlag2 reuses this same listener through callOnClick.
     */
    private fun setupDutyStatusClick() {
        binding.llDutyStatus.setOnClickListener {
            viewModel.getDutyBroadcastHelper().fetchOnDuty()
            trackDutyStatusClick(autoPickUpEnabled)
        }
    }

    @SuppressLint("CheckResult")
    override fun setupContent() {
        super.setupContent()
        setupDutyStatusClick()
        // The task filter is reset each time content is set up; the filter observer then reloads
        // page 1 with it.
        viewModel.resetTaskFilter()
        viewModel.loadTransferTaskCount()

        // Shows today's date as the payroll period. The getDateChanged observer rewrites it and
        // reloads the header when the day changes.
        binding.contentHomeTopPayroll.tvPayrollPeriod.text =
            DateUtil.formatDateDefault(DateUtil.getCurrentDate())

        // The same flag also decides whether the full onboarding tour includes the nearby step.
        binding.contentHomeTopButton.btnNearbyShipment.visibility =
            if (viewModel.isNearbyShipmentEnabled()) View.VISIBLE else View.GONE

        binding.contentHomeTopButton.btnDropOff.setOnClickListener {
            openDropOff()
        }

        binding.contentHomeTopButton.btnAddDelivery.setOnClickListener {
            openAddDelivery()
        }

        binding.contentHomeTopButton.btnNordaTec.setOnClickListener {
            openNordaTecList()
        }

        binding.contentHomeTopButton.btnTransferTask.setOnClickListener {
            openTransferTask(false)
        }

        binding.btnNotification.setOnClickListener {
            openAnnouncements()
        }

        binding.llGoToNearShuttle.setOnClickListener {
            openDropOffShuttle()
        }

        // Switches the host's bottom navigation to the payroll tab. Nothing happens when the
        // activity has no view with that id.
        binding.contentHomeTopPayroll.cvTotalIncome.setOnClickListener {
            activity?.findViewById<BottomNavigationView>(R.id.bottomNavigationView)?.selectedItemId =
                NavMenuItem.PAYROLL.menuRes
        }

        binding.contentHomeTopButton.btnNearbyShipment.setOnClickListener {
            // Ignore repeated taps within one second
            if (SystemClock.elapsedRealtime() - lastClickTime < 1000L) {
                return@setOnClickListener
            }
            // Updated only for accepted taps, so the window is measured from the last accepted
            // tap. With an accepted tap at 5000 ms, taps at 5600 and 5999 are dropped and one at
            // 6000 goes through.
            lastClickTime = SystemClock.elapsedRealtime()
            // The answer comes back on getFreezeCheckLive. A courier who is not frozen goes on to
            // handleNearbyShipmentTap; a frozen one sees the freeze dialog.
            viewModel.loadFreezeTimerWarn()
        }

        // An input type of 0 stops the soft keyboard from opening on the field; the search screen
        // is opened from the icon instead.
        binding.searchBinding.etSearch.inputType = 0
        binding.searchBinding.ivSearch.setOnClickListener {
            openTaskSearch()
        }

        binding.btnFilter.setOnClickListener {
            showTaskFilterDialog()
        }

        // Both toggles go through applySortFilter, so a pickup-only sort type is checked before
        // the task type filter changes. These are click listeners, so updateTaskTypeToggles
        // setting isChecked in code does not fire them again.
        binding.btnFilterPickup.setOnClickListener {
            applySortFilter()
        }

        binding.btnFilterDelivery.setOnClickListener {
            applySortFilter()
        }

        // Also called in onResume, so the freeze bar is refreshed both when content is set up and
        // on every resume.
        viewModel.loadFreezeTimer()
    }

    /**
     * Called from outside the class to expand or collapse the app bar.
     */
    fun handleTaskSelected(show: Boolean) {
        binding.appBar.setExpanded(show)
    }

    /**
     * Every observer is bound to viewLifecycleOwner, so each one stops when the view is destroyed
     * and is registered again with the next view.
     */
    override fun onPostActivityCreated() {
        super.onPostActivityCreated()
        // Answers fetchOnDuty. Nothing happens unless all three flags are non-null. While on leave
        // the row is drawn in its leave form and no dialog opens. Otherwise the dialog opens with
        // the current flags; for example, onDuty=true and autoPickUp=false gives ON and a dialog
        // opened with (true, false).
        viewModel.getDutyBroadcastHelper().detailEventLive.observe(viewLifecycleOwner, NonNullObserver { result ->
            when (result.status) {
                ResourceStatus.SUCCESS -> {
                    val isOnDuty = result.data?.onDuty
                    val isAutoPickup = result.data?.autoPickUp
                    val isOnLeave = result.data?.isOnLeave
                    if (isOnDuty != null && isAutoPickup != null && isOnLeave != null) {
                        if (isOnLeave) {
                            updateDutyStatusView(AutoAcceptState.ON, isAutoPickup, isOnLeave)
                        } else if (isOnDuty && isAutoPickup) {
                            updateDutyStatusView(AutoAcceptState.ON_WITH_AUTO_ACCEPT_PICKUP, isAutoPickup, false)
                        } else if (isOnDuty) {
                            updateDutyStatusView(AutoAcceptState.ON, isAutoPickup, false)
                        } else {
                            updateDutyStatusView(AutoAcceptState.OFF, isAutoPickup, false)
                        }
                        if (!isOnLeave) {
                            showDutyDialog(isOnDuty, isAutoPickup)
                        }
                    }
                }

                ResourceStatus.ERROR -> {
                    showErrorFromResult(result)
                }

                else -> {}
            }
        })
        // Duty responses that come back on the navigation channel are drawn by handleDutyResult.
        viewModel.getDutyBroadcastHelper().navigationEventLive.observe(viewLifecycleOwner, NonNullObserver {
            handleDutyResult(it)
        })

        // The detail is cleared right away, because LiveData hands its last value to each new
        // observer and would otherwise navigate again after the view is recreated. Tasks without a
        // phone number are ignored.
        viewModel.getTaskDetailLive().observe(viewLifecycleOwner, NonNullObserver { task ->
            viewModel.clearTaskDetail()
            if (task != null && task.phoneNumber != null) {
                navigateToPickupDetail(task)
            }
        })

        // The branch order matters. Leave is tested first, then on duty with auto pickup, then a
        // pending duty request while off, which is still drawn as ON, and then plain on duty. Only
        // the final off branch leaves requestDutyType unchanged and starts the auto-start checks
        // before requesting off duty.
        viewModel.getDutyBroadcastHelper().dutyState.observe(viewLifecycleOwner, NonNullObserver { state ->
            viewModel.setDuty(state.onDuty)
            viewModel.setDutyFlags(state.onDuty, state.autoPickUp)
            trackDutyOnline(state.onDuty)
            if (state.isOnLeave) {
                requestDutyType = ShipmentListMode.NORMAL
                autoPickUpEnabled = state.onDuty
                updateDutyStatusView(
                    if (state.onDuty) AutoAcceptState.ON else AutoAcceptState.OFF,
                    state.autoPickUp,
                    state.isOnLeave
                )
            } else if (state.onDuty && state.autoPickUp) {
                requestDutyType = ShipmentListMode.NORMAL
                autoPickUpEnabled = true
                updateDutyStatusView(
                    AutoAcceptState.ON_WITH_AUTO_ACCEPT_PICKUP,
                    state.autoPickUp,
                    isOnLeave = false
                )
            } else if (viewModel.hasPendingDutyRequest() && !state.onDuty) {
                requestDutyType = ShipmentListMode.NORMAL
                autoPickUpEnabled = true
                updateDutyStatusView(
                    AutoAcceptState.ON,
                    state.autoPickUp,
                    isOnLeave = false
                )
            } else if (state.onDuty) {
                requestDutyType = ShipmentListMode.NORMAL
                autoPickUpEnabled = true
                updateDutyStatusView(AutoAcceptState.ON, state.autoPickUp, false)
            } else {
                autoPickUpEnabled = false
                checkAutoStartPermission()
                runShowAutoStartDialogIfNeeded()
                turnDutyOff(state.autoPickUp)
            }
        })

        // An error hides the notification badge rather than leaving an old count on screen.
        viewModel.getAnnounceNewNotifLive().observe(viewLifecycleOwner, NonNullObserver { result ->
            when (result.status) {
                ResourceStatus.SUCCESS -> result.data?.let { count ->
                    updateNotificationBadge(count)
                }

                ResourceStatus.ERROR -> {
                    binding.customBadgeLayout.tvNotificationsBadge.visibility = View.GONE
                }

                else -> {}
            }
        })

        // A false value may open the full-screen countdown dialog over the first task's time
        // limit.
        viewModel.getQuickOnboardingLive().observe(viewLifecycleOwner, NonNullObserver {
            showFreezeCountdownIfNeeded(it)
        })

        // Loading shows the progress bar, success shows the formatted total, and an error shows
        // the default placeholder text.
        viewModel.getPayrollHeaderLive().observe(viewLifecycleOwner, NonNullObserver { result ->
            when (result.status) {
                ResourceStatus.LOADING -> {
                    showPayrollLoading()
                }

                ResourceStatus.SUCCESS -> result.data?.let { updatePayrollView(it) }

                ResourceStatus.ERROR -> {
                    showPayrollError()
                }

                else -> {}
            }
        })

        // True shows only the nearby-shipment step, and only while isNearbyOnboardingEnabled is
        // false and the nearby feature is enabled. False runs the full navigation tour, and null
        // does nothing.
        viewModel.getHomeOnboardingLive().observe(viewLifecycleOwner, NonNullObserver {
            if (it == true) {
                if (!viewModel.isNearbyOnboardingEnabled() && viewModel.isNearbyShipmentEnabled()) {
                    showNearbyShipmentOnboarding()
                }
            } else if (it == false) {
                showOnboardingTour()
            }
        })

        // The user is read from getUser().value when the result arrives. If that user is not yet
        // loaded, or their courier type is not the KVP value, the shuttle shortcut is hidden
        // whatever the status says.
        viewModel.getShuttleActiveLive().observe(viewLifecycleOwner, NonNullObserver {
            when (it.status) {
                ResourceStatus.SUCCESS -> {
                    it.data?.let { status ->
                        val user = viewModel.getUser().value
                        if (user?.courierTypeValid == CourierType.KVP.value) {
                            binding.llGoToNearShuttle.visibility = if (status) {
                                View.VISIBLE
                            } else {
                                View.GONE
                            }
                        } else {
                            binding.llGoToNearShuttle.visibility = View.GONE
                        }
                    }
                }

                else -> {}
            }
        })

        // Unlike the shuttle shortcut, the income card is left as it is for users who are not KVP;
        // only KVP users have its visibility driven by the status.
        viewModel.getPayrollLive().observe(viewLifecycleOwner, NonNullObserver {
            when (it.status) {
                ResourceStatus.SUCCESS -> {
                    it.data?.let { status ->
                        val user = viewModel.getUser().value
                        if (user?.courierTypeValid == CourierType.KVP.value) {
                            binding.contentHomeTopPayroll.cvTotalIncome.visibility = if (status) {
                                View.VISIBLE
                            } else {
                                View.GONE
                            }
                        }
                    }
                }

                else -> {}
            }
        })

        // The remaining reminder counter is reset straight after the dialog is shown, so the next
        // helper check in showOnboardingIfNeeded falls outside 1..2.
        viewModel.getDropOffShownLive().observe(
            viewLifecycleOwner,
            NonNullObserver {
                if (it) {
                    showDropOffReminderDialog()
                    viewModel.resetRemainingReminder()
                }
            }
        )

        viewModel.getDateChanged().observe(viewLifecycleOwner, NonNullObserver {
            binding.contentHomeTopPayroll.tvPayrollPeriod.text =
                DateUtil.formatDateDefault(DateUtil.getCurrentDate())
            viewModel.loadPayrollHeader()
        })

        // A success whose mode is NEARBY_SHIPMENT opens the nearby list with the duty-activated
        // flag set to true.
        viewModel.getDutyBroadcastHelper().pairEventLive.observe(viewLifecycleOwner, NonNullObserver {
            when (it.status) {
                ResourceStatus.SUCCESS -> it.data?.let { dutyData ->
                    openNearbyIfRequested(dutyData.first)
                }

                ResourceStatus.ERROR -> {
                    showSnackbar(
                        ErrorMessageHelper.getErrorMessage(it.exception?.response?.message),
                        ButtonStatus.FAILED,
                        requireActivity()
                    )
                }

                else -> {}
            }
            // Runs after every status, including loading, so a nearby request is used at most once
            // per pair event.
            requestDutyType = ShipmentListMode.NORMAL
        })

        viewModel.getDropOffListParcels().observe(viewLifecycleOwner, NonNullObserver {
            updateDropOffBadge(it)
        })

        // Each filter change redraws the badge and toggles, then resets paging to page 1 and
        // reloads the tasks, so the results are never mixed with a later page of the old filter.
        viewModel.getTaskFilterLiveData().observe(viewLifecycleOwner, NonNullObserver { filter ->
            updateFilterCounter(filter)
            updateTaskTypeToggles(filter.taskType)
            viewModel.setPageIndex(1)
            viewModel.reloadTaskDetail(requireContext())
        })

        // On error the bar is hidden and the timer cancelled. Only a NoConnectionException also
        // shows a snackbar; other errors stay silent.
        viewModel.getFreezeTimerLive().observe(viewLifecycleOwner, NonNullObserver { freeze ->
            when (freeze.status) {
                ResourceStatus.SUCCESS -> freeze.data?.let {
                    showUpdateFreeze(it)
                }

                ResourceStatus.ERROR -> {
                    hideFreezeBar()
                    if (freeze.exception is NoConnectionException) {
                        showSnackbar(
                            getString(R.string.reject_dialog_content_no_internet),
                            ButtonStatus.FAILED,
                            requireActivity()
                        )
                    }
                }

                else -> {}
            }
        })

        // The answer to the tap made on the nearby button. A frozen courier gets the freeze
        // dialog, which shows the configured freeze time.
        viewModel.getFreezeCheckLive().observe(viewLifecycleOwner, NonNullObserver { freeze ->
            when (freeze.status) {
                ResourceStatus.SUCCESS ->
                    freeze.data?.let {
                        if (it.isCourierFreeze.not()) {
                            handleNearbyShipmentTap()
                        } else {
                            showFreezeDialog(viewModel.getConfigFreezeTime())
                        }
                    }

                ResourceStatus.ERROR ->
                    if (freeze.exception is NoConnectionException) {
                        showSnackbar(
                            getString(R.string.reject_dialog_content_no_internet),
                            ButtonStatus.FAILED,
                            requireActivity()
                        )
                    }

                else -> {}
            }
        })

        // A null pair is drawn as off duty with auto pickup assumed true. The pair (true, false)
        // gives ON with auto pickup false.
        viewModel.getDutyStatusEvent().observe(viewLifecycleOwner, NonNullObserver { duty ->
            val isOnDuty = duty?.first == true
            val isAutoPickUpEnabled = duty?.second ?: true

            updateDutyStatusView(
                if (isOnDuty) {
                    AutoAcceptState.ON
                } else {
                    AutoAcceptState.OFF
                },
                isAutoPickUpEnabled,
                isOnLeave = false
            )
        })

        viewModel.getDutyBackgroundEvent().observe(viewLifecycleOwner, NonNullObserver {
            it?.let {
                binding.viewDutyStatus.setBackgroundResource(it)
            }
        })

        viewModel.getNearbyNotificationEvent().observe(viewLifecycleOwner, NonNullObserver {
            it?.let {
                binding.contentHomeTopButton.llNotification.visibility = View.VISIBLE
            }
        })

        viewModel.getDutyClickableEvent().observe(viewLifecycleOwner, NonNullObserver {
            it?.let {
                binding.llDutyStatus.isClickable = true
            }
        })

        // callOnClick runs the duty row's listener even when the row is not clickable, so this
        // both re-fetches duty and records a click event.
        viewModel.refreshFlag2.observe(viewLifecycleOwner, NonNullObserver {
            it?.let {
                binding.llDutyStatus.callOnClick()
            }
        })

        viewModel.getStatusSessionLive().observe(viewLifecycleOwner, NonNullObserver { isPickUp ->
            isPickUp?.let {
                onAutoPickUpChanged(it)
            }
        })

        // Only a status code of exactly 1 opens the ongoing request dialog. Both of its buttons
        // dismiss the duty dialog and fetch duty again.
        viewModel.getDutyBroadcastHelper().statusCode.observe(viewLifecycleOwner, NonNullObserver { count ->
            if (count != null && count == 1) {
                showOngoingRequestDialog(
                    getString(R.string.you_have_going_request),
                    View.OnClickListener { resetDutyState() },
                    View.OnClickListener { resetDutyState() }
                )
            }
        })

        // The totals come from the first entry of the list. An empty list zeroes the counters only
        // on page 1, so an empty later page does not wipe the totals already shown.
        viewModel.keyOrderLiveData2.observe(viewLifecycleOwner, NonNullObserver { result ->
            result.data?.let {
                if (it.isNotEmpty()) {
                    setPickupCounter(it.first().totalPickup)
                    setDeliveryCounter(it.first().totalDelivery)
                    setPacketCounter(it.first().totalPacket)
                    setKoliCounter(it.first().totalQuantity)
                } else if (it.isEmpty() && viewModel.getPageIndex() == 1) {
                    setPickupCounter(0)
                    setDeliveryCounter(0)
                    setPacketCounter(0)
                    setKoliCounter(0)
                }
            }
        })

        // The count arrives as a String; both an empty string and "0" hide the transfer badge.
        viewModel.getTransferTaskCountLive().observe(viewLifecycleOwner, NonNullObserver {
            if (it.isNotEmpty() && it != "0") {
                binding.contentHomeTopButton.badgeTransferPackage.setNumber(it)
                binding.contentHomeTopButton.badgeTransferPackage.visibility = View.VISIBLE
            } else {
                binding.contentHomeTopButton.badgeTransferPackage.visibility = View.GONE
            }
        })

        // Opens the transfer screen directly on its request tab.
        viewModel.getOpenTransferRequest().observe(viewLifecycleOwner, NonNullObserver {
            openTransferTask(true)
        })
    }

    private fun trackPushPromptShown() {
        analyticsTracker.trackEvent(
            QuantityWeightPopupShowedEvent()
        )
    }

    private fun trackPushPromptDismissed() {
        analyticsTracker.trackEvent(
            NantiReminderClickedEvent()
        )
    }

    private fun trackShuttleReminderClicked() {
        analyticsTracker.trackEvent(
            DaftarShuttleReminderClickedEvent()
        )
    }

    /**
     * The pickup and delivery counters are made visible when set. The packet and koli counters
     * only get their text updated.
     */
    private fun setDeliveryCounter(delivery: Int) {
        binding.tvDeliveryCounter.visibility = View.VISIBLE
        binding.tvDeliveryCounter.text = delivery.toString()
    }

    private fun setPickupCounter(pickup: Int) {
        binding.tvPickupCounter.visibility = View.VISIBLE
        binding.tvPickupCounter.text = pickup.toString()
    }

    private fun setKoliCounter(totalKoli: Int) {
        binding.tvTotalKoliCounter.text = totalKoli.toString()
    }

    private fun setPacketCounter(totalPacket: Int) {
        binding.tvTotalPacketCounter.text = totalPacket.toString()
    }

    private fun trackTaskListShown() {
        analyticsTracker.trackEvent(
            FilterOpenedEvent()
        )
    }

    private fun trackTaskTabViewedNow() {
        analyticsTracker.trackEvent(
            FilterPageOpenedEvent()
        )
    }

    /**
     * The configured freeze time is put into the message as plain text. Both the button and
     * dismissing the dialog reload the freeze timer, so the bar matches the server once the dialog
     * closes.
     */
    private fun showFreezeDialog(configTimeFreeze: Long) {
        activity?.let {
            val msgFreeze = getString(
                R.string.pickup_reject_freeze_content,
                configTimeFreeze.toString()
            )
            val freezeDialog =
                CustomIconDialog.newTitledIconDialog(
                    msgFreeze,
                    R.drawable.ic_group_2610,
                    getString(R.string.pickup_reject_freeze_title),
                    buttonText = getString(R.string.pickup_reject_freeze_warn_button),
                    showButton = true,
                    onButtonClick = View.OnClickListener { onFreezeWarnClick() },
                    isCancelable = true,
                    onDismiss = { viewModel.loadFreezeTimer() }
                )
            freezeDialog.show(
                it.supportFragmentManager,
                HomeFragment::class.java.simpleName
            )
        }
    }

    /**
     * Reads the current value of keyOrderLiveData2 rather than observing it, so nothing happens if
     * no task list has arrived yet or the list is empty.
     */
    private fun showFreezeCountdownIfNeeded(b: Boolean) {
        if (!b) {
            val countHold =
                viewModel.keyOrderLiveData2.value?.data
            countHold?.takeIf { it.isNotEmpty() }?.let { tasks ->
                showCountdownDialog(tasks)
            }
        }
    }

    /**
     * Runs only when the remaining reminder count is 1 or 2: a value of 0 or 3 skips it. The
     * answer comes back through getDropOffShownLive.
     */
    private fun showOnboardingIfNeeded() {
        if (viewModel.getRemainingReminder() in 1..2) {
            viewModel.loadDropOffReminderActive()
        }
    }

    private fun showDropOffReminderDialog() {
        // The prompt is tracked as shown before the activity is checked, so the event is sent even
        // when no dialog can be shown.
        trackPushPromptShown()
        activity?.let {
            CustomIconDialog.newTypedButtonDialog(
                getString(R.string.dropoff_reminder_quantity_and_weight_parcel),
                R.drawable.drop_off_reminder_limit_parcel_and_weight,
                getString(R.string.dropoff_reminder_positif_button),
                getString(R.string.dialog_cancel_later),
                View.OnClickListener {
                    trackShuttleReminderClicked()
                    openDropOffShuttle()
                },
                View.OnClickListener {
                    trackPushPromptDismissed()
                },
                buttonType = 2
            ).show(it.supportFragmentManager, HomeFragment::class.java.simpleName)
        }
    }

    /**
     * Returns when the view model reports this onboarding already shown. Otherwise the app bar is
     * expanded first so the target button is on screen when the highlight is placed.
     */
    private fun showDeliveryOnboardingIfNeeded() {
        if (viewModel.isHomeOnboardingReturnShown()) {
            return
        }
        binding.appBar.setExpanded(true, true)
        showDeliveryOnboarding()
    }

    /**
     * Replaces the shared sequence with a new one-step sequence. Dismissing it calls
     * resetHomeOnboarding on the view model.
     */
    private fun showDeliveryOnboarding() {
        onboardingTour = ShowCaseConfig(requireActivity())
            .setTitle(getString(R.string.home_onboarding_delivery_order_title))
            .setDescription(getString(R.string.home_onboarding_delivery_order_description))
            .setTargetPadding(-10, -10, 20, 20)
            .setDismissible(true)
            .setTarget(binding.contentHomeTopButton.btnDropOff)
            .setListener(object : ShowCaseListener {
                override fun onDismiss() {
                    viewModel.resetHomeOnboarding()
                }
            }).let { ShowcaseSequence().addStep(it) }.setSkippable(true)
        onboardingTour?.start()
    }

    override fun onResume() {
        super.onResume()
        // On a restricted app the dialog's action finishes the whole activity, not just this
        // fragment.
        if (viewModel.isRestricted()) {
            AppRestrictionHelper.showRestrictionDialog(requireActivity()) {
                requireActivity().finish()
            }
        }
        viewModel.loadAnnounceNewNotif()
        viewModel.loadShuttleActivate()
        viewModel.loadPayrollActivate()
        viewModel.loadFreezeTimer()

        // Nearby pickup alerts are kept in the singleton manager, so alerts that arrived while the
        // screen was away still show the notification strip. handleNearbyShipmentTap clears them.
        if (PickUpAlertManager.instance.alerts.isNotEmpty()) {
            binding.contentHomeTopButton.llNotification.visibility = View.VISIBLE
        }

        Analytics.setProperty(
            "previous_screen",
            ScreenName.HOME_SCREEN.value
        )
    }

    /**
     * A count of 0 or less hides the badge; any positive count is shown as text.
     */
    private fun updateNotificationBadge(counter: Int) {
        if (counter > 0) {
            binding.customBadgeLayout.tvNotificationsBadge.visibility = View.VISIBLE
            binding.customBadgeLayout.tvNotificationsBadge.text = counter.toString()
        } else {
            binding.customBadgeLayout.tvNotificationsBadge.visibility = View.GONE
        }
    }

    private fun resetDutyState() {
        dutyDialog?.dismissDialog()
        viewModel.getDutyBroadcastHelper().fetchOnDuty()
    }

    private fun resetCancellationCount() {
        viewModel.setAttemptFreeze(0)
    }

    /**
     * Each non-empty field counts once, and each min/max pair counts once. For example, taskType
     * "PICKUP" with minWeight "1" and maxWeight "5" gives 2.
     */
    private fun countActiveFilters(courierTaskFilter: CourierTaskFilter): Int {
        var counter = 0
        if (!courierTaskFilter.taskType.isNullOrEmpty()) counter++
        if (!courierTaskFilter.sortType.isNullOrEmpty()) counter++
        if (!courierTaskFilter.productType.isNullOrEmpty()) counter++
        if (!courierTaskFilter.orderType.isNullOrEmpty()) counter++
        // A range counts once when either of its bounds is set
        if (
            !courierTaskFilter.minQuantity.isNullOrEmpty() ||
            !courierTaskFilter.maxQuantity.isNullOrEmpty()
        ) {
            counter++
        }
        if (
            !courierTaskFilter.minWeight.isNullOrEmpty() ||
            !courierTaskFilter.maxWeight.isNullOrEmpty()
        ) {
            counter++
        }
        return counter
    }

    /**
     * The icon turns grey and the dialog's switch goes off before the off-duty request is sent, so
     * the screen shows off duty while the request is in flight.
     */
    private fun turnDutyOff(autoPickUp: Boolean) {
        showLoadingStatusReset()
        viewModel.getDutyBroadcastHelper().requestOffDuty(autoPickUp)
    }

    /**
     * Besides the grey icon, this goes through updateDutyStatusView with OFF, which itself calls
     * turnDutyOff, so every reset also sends an off-duty request when a network is available.
     */
    private fun resetDutyStatus(isAutoPickUp: Boolean) {
        showLoadingStatusReset()
        updateDutyStatusView(
            status = AutoAcceptState.OFF,
            isAutoPickUp,
            isOnLeave = false
        )
    }

    /**
     * Maps the flags to a state: on with auto pickup gives ON_WITH_AUTO_ACCEPT_PICKUP, on alone
     * gives ON, and anything else gives OFF. For example, onDuty=true and autoPickUp=false gives
     * ON. A response with any null flag is ignored.
     */
    private fun handleDutyResult(result: Resource<OnDutyResponse>) {
        when (result.status) {
            ResourceStatus.SUCCESS -> {
                result.data?.let { response ->
                    val isOnLeave = response.isOnLeave
                    val isOnDuty = response.onDuty
                    val isAutoPickup = response.autoPickUp

                    if (isOnDuty != null && isAutoPickup != null && isOnLeave != null) {
                        val newStatus =
                            when {
                                isOnDuty && isAutoPickup ->
                                    AutoAcceptState.ON_WITH_AUTO_ACCEPT_PICKUP

                                isOnDuty && !isAutoPickup ->
                                    AutoAcceptState.ON

                                else -> AutoAcceptState.OFF
                            }

                        if (isOnLeave == true) {
                            updateDutyStatusView(newStatus, isAutoPickup, isOnLeave)
                        } else {
                            updateDutyStatusView(newStatus, isAutoPickup, isOnLeave)
                        }
                    }
                }
            }

            ResourceStatus.ERROR -> {
                showErrorFromResult(result)
            }

            else -> {}
        }
    }

    /**
     * A NoConnectionException gets the fixed no-internet text. Any other error uses the server
     * message passed through ErrorMessageHelper.
     */
    private fun showErrorFromResult(result: Resource<*>) {
        activity?.let {
            val errorMsg =
                if (result.exception is NoConnectionException) {
                    getString(R.string.reject_dialog_content_no_internet)
                } else {
                    ErrorMessageHelper.getErrorMessage(
                        result.exception?.response?.message
                    )
                }
            showSnackbar(errorMsg, ButtonStatus.FAILED, it)
        }
    }

    /**
     * The positive button opens the app settings through dropOffLauncher. The negative listener is
     * null.
     */
    private fun showLocationAccessDialog() {
        activity?.supportFragmentManager?.let {
            CustomIconDialog.newTypedButtonDialog(
                getString(R.string.request_location_access),
                R.drawable.caution,
                getString(R.string.dialog_button_berikan),
                getString(R.string.dialog_button_abaikan),
                View.OnClickListener { onLocationAccessConfirmClick() },
                null,
                buttonType = 2
            ).show(it, HomeFragment::class.java.simpleName)
        }
    }

    private fun onLocationAccessConfirmClick() {
        requireActivity().openAppSettings(
            dropOffLauncher
        )
    }

    private fun showAutoStartDialog() {
        // The flag is recorded before the dialog is shown, so runShowAutoStartDialogIfNeeded and
        // checkAutoStartPermission do not open it again. The dialog cannot be cancelled, so the
        // user must press its action button to leave it.
        viewModel.setPermissionAutoStart(true)
        activity?.let {
            CustomIconDialog.newTitledIconDialog(
                getString(R.string.autoStart_dialog_body),
                R.drawable.ic_ill_badge_auto_start_require,
                getString(R.string.autoStart_dialog_title),
                buttonText = getString(R.string.autoStart_dialog_action),
                showButton = true,
                onButtonClick = View.OnClickListener { onAutoStartConfirmClick() },
                isCancelable = false,
                onDismiss = null
            ).show(it.supportFragmentManager, MainActivity::class.java.simpleName)
        }
    }

    private fun onAutoStartConfirmClick() {
        AutoStartHelper.openAutoStartSettings(requireContext())
    }

    /**
     * The cancellation count is stored on every success. When the courier is frozen, the countdown
     * restarts from timeFreeze, treated as the milliseconds still left.
     */
    private fun showUpdateFreeze(response: FreezeTimerTaskResponse) {
        viewModel.setAttemptFreeze(response.cancellationCount.toInt())

        if (response.isCourierFreeze) {
            binding.toolbarTaskFreeze.visibility = View.VISIBLE
            restartFreezeCountdown(response.timeFreeze, response.totalTimeFreeze)
        } else {
            binding.toolbarTaskFreeze.visibility = View.GONE
        }
    }

    /**
     * Both callbacks compute the state the same way. For example, isOn=true with
     * isAutoPickUp=false gives ON, and isOn=false gives OFF. While offline, updateDutyStatusView
     * has already shown a snackbar and returned, and the switch is flipped back through
     * revertOnce.
     */
    private fun showDutyDialog(duty: Boolean, pickup: Boolean) {
        dutyDialog?.dismissDialog()
        dutyDialog =
            DutyDialog.newInstance(
                duty,
                pickup,
                { isOn, isAutoPickUp ->
                    autoPickUpEnabled = isOn
                    val autoState = when {
                        autoPickUpEnabled && isAutoPickUp -> AutoAcceptState.ON_WITH_AUTO_ACCEPT_PICKUP
                        autoPickUpEnabled -> AutoAcceptState.ON
                        else -> AutoAcceptState.OFF
                    }
                    updateDutyStatusView(
                        status = autoState,
                        autoPickUp = isAutoPickUp,
                        isOnLeave = false
                    )
                    if (viewModel.getDutyBroadcastHelper().isConnected().not()) {
                        dutyDialog?.revertDutyToggle()
                    }
                },
                { isOn, isAutoPickUp ->
                    autoPickUpEnabled = isOn
                    val autoState = when {
                        autoPickUpEnabled && isAutoPickUp -> AutoAcceptState.ON_WITH_AUTO_ACCEPT_PICKUP
                        autoPickUpEnabled -> AutoAcceptState.ON
                        else -> AutoAcceptState.OFF
                    }
                    updateDutyStatusView(
                        status = autoState,
                        autoPickUp = isAutoPickUp,
                        isOnLeave = false
                    )
                    if (viewModel.getDutyBroadcastHelper().isConnected().not()) {
                        dutyDialog?.revertAutoPickUpToggle()
                    }
                }
            )
        activity?.let {
            dutyDialog?.show(it.supportFragmentManager, HomeFragment::class.java.simpleName)
        }
    }

    /**
     * POST_NOTIFICATIONS is a runtime permission only from API 33. Below that the chain goes
     * straight to the location permissions. The first callback leads on to location, and the other
     * three all end in promptPushNotification.
     */
    private fun requestNotificationPermission(
        requestDutyType: ShipmentListMode,
        autoPickUpDuty: Boolean
    ) {
        if (Build.VERSION.SDK_INT >= 33) {
            permissionHelper.request(
                arrayOf("android.permission.POST_NOTIFICATIONS"),
                { requestLocationPermissions(requestDutyType, autoPickUpDuty) },
                { promptPushNotification(requestDutyType) },
                { promptPushNotification(requestDutyType) },
                { promptPushNotification(requestDutyType) }
            )
        } else {
            requestLocationPermissions(requestDutyType, autoPickUpDuty)
        }
    }

    /**
     * The first callback moves on to the device location check. The second and third reset duty.
     * The fourth also resets duty and then shows the settings prompt from
     * requestLocationAndNotificationPermission.
     */
    private fun requestLocationPermissions(
        requestDutyType: ShipmentListMode,
        autoPickUpDuty: Boolean
    ) {
        permissionHelper.request(
            arrayOf(
                "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION"
            ),
            { checkDutyLocationPermission(requestDutyType, autoPickUpDuty) },
            { resetDutyWithCurrentState() },
            { resetDutyWithCurrentState() },
            { resetDutyAndRequestPermission() }
        )
    }

    /**
     * There are three cases. With both checks off, the location dialog is shown. With both on,
     * duty is requested. With exactly one on, for example location on but high accuracy off, the
     * high-accuracy dialog is shown. Both dialogs retry through the location settings, which
     * return through dutyRequestLauncher.
     */
    private fun checkDutyLocationPermission(
        requestDutyType: ShipmentListMode,
        autoPickUpDuty: Boolean
    ) {
        if (DeviceStateChecker.isLocationEnabled(requireContext())
                .not() && DeviceStateChecker.isHighAccuracyEnabled(requireContext()).not()
        ) {
            resetDutyStatus(autoPickUpDuty)
            showLocationPermissionDialog(
                getString(R.string.request_location_access),
                View.OnClickListener { onLocationSettingsRetry(requestDutyType) }
            )
        } else if (DeviceStateChecker.isLocationEnabled(requireContext()) &&
            DeviceStateChecker.isHighAccuracyEnabled(requireContext())
        ) {
            runShowAutoStartDialogIfNeeded()
            // The only place in this class that asks for duty to be turned on. It carries the mode
            // held in requestDutyType when the chain started.
            viewModel.getDutyBroadcastHelper().requestOnDuty(requestDutyType, autoPickUpDuty)
        } else {
            resetDutyStatus(autoPickUpDuty)
            showLocationPermissionDialog(
                getString(R.string.request_location_high_accuracy),
                View.OnClickListener {
                    onLocationHighAccuracyRetry(requestDutyType)
                }
            )
        }
    }

    /**
     * The event receives the click time, the negated value and the value itself, in that order.
     */
    private fun trackDutyStatusClick(onDuty: Boolean) {
        Analytics.setProperty("previous_screen", ScreenName.HOME_SCREEN.value)
        analyticsTracker.trackEvent(
            OnDutyClickEvent(DateUtil.getCurrentDateTime(), !onDuty, onDuty)
        )
    }

    private fun trackDutyOnline(onDuty: Boolean) {
        Analytics.setProperty("previous_screen", ScreenName.HOME_SCREEN.value)
        analyticsTracker.trackEvent(
            DutyStatusEvent(DateUtil.getCurrentDateTime(), onDuty)
        )
    }

    private fun setDutyOn() {
        setDutyStatusBackground(
            R.string.on_duty,
            R.color.green6
        )
    }

    /**
     * Paints the icon green first, so the screen shows on duty while the permission chain is still
     * running.
     */
    private fun turnDutyOn(requestDuty: ShipmentListMode, autoPicUp: Boolean) {
        setDutyOn()
        requestNotificationPermission(requestDuty, autoPicUp)
    }

    private fun setDutyStatusBackground(status: Int, backgroundColor: Int) {
        binding.viewDutyStatus.setBackgroundResource(backgroundColor)
    }

    /**
     * Besides greying the icon, this turns off the duty switch in any open duty dialog.
     */
    private fun showLoadingStatusReset() {
        setDutyStatusBackground(R.string.off_duty, R.color.shades6)
        dutyDialog?.turnOffDuty()
    }

    private fun resetDutyWithCurrentState() {
        resetDutyStatus(viewModel.getDutyBroadcastHelper().isOnDuty)
    }

    private fun resetDutyAndRequestPermission() {
        resetDutyStatus(viewModel.getDutyBroadcastHelper().isOnDuty)
        requestLocationAndNotificationPermission()
    }

    /**
     * After resetting duty, the dialog's button opens the app details screen. The mode name is
     * sent as REQUEST_DUTY_FROM, and on return duty is fetched again.
     */
    private fun promptPushNotification(requestDuty: ShipmentListMode) {
        resetDutyStatus(viewModel.getDutyBroadcastHelper().isOnDuty)
        showLocationPermissionDialog(
            getString(R.string.request_push_notification),
            View.OnClickListener {
                openAppDetailsSettings(requestDuty.name)
            }
        )
    }

    private fun onLocationSettingsRetry(requestDuty: ShipmentListMode) {
        // The location-off and high-accuracy cases share this path: both open the location source
        // settings tagged with the mode name.
        openLocationSettings(flag = requestDuty.name)
    }

    private fun onLocationHighAccuracyRetry(requestDuty: ShipmentListMode) {
        openLocationSettings(flag = requestDuty.name)
    }

    private fun openNearbyIfRequested(request: ShipmentListMode) {
        // The comparison is against the enum name, so only ShipmentListMode.NEARBY_SHIPMENT opens
        // the nearby list.
        if (request.name == "NEARBY_SHIPMENT") {
            openNearbyShipment(flag = true)
        }
    }

    /**
     * Called from the status session observer. Auto pickup on is drawn as
     * ON_WITH_AUTO_ACCEPT_PICKUP; off is drawn as plain ON, never OFF.
     */
    private fun onAutoPickUpChanged(autoPickUp: Boolean) {
        autoPickUpEnabled = autoPickUp
        if (autoPickUp) {
            updateDutyStatusView(AutoAcceptState.ON_WITH_AUTO_ACCEPT_PICKUP, true, false)
        } else {
            updateDutyStatusView(AutoAcceptState.ON, false, false)
        }
    }

    /**
     * Every caller that changes duty goes through here. Offline, only a snackbar is shown; the
     * view is not changed and no request is sent. On leave, the row is swapped for the not-active
     * text and nothing else happens. Otherwise, both ON states start the on-duty permission chain
     * with the current requestDutyType, and OFF sends an off-duty request. Redrawing the same
     * state therefore sends the request again.
     */
    private fun updateDutyStatusView(status: AutoAcceptState, autoPickUp: Boolean, isOnLeave: Boolean) {
        if (viewModel.getDutyBroadcastHelper().isConnected().not()) {
            activity?.let {
                showSnackbar(
                    getString(R.string.duty_set_status_no_internet),
                    ButtonStatus.FAILED,
                    it
                )
            }
            return
        }

        if (isOnLeave) {
            binding.llDutyStatus.visibility = View.GONE
            binding.tvDutyStatusNotActive.visibility = View.VISIBLE
            setDutyStatusBackground(R.string.off_duty, R.color.shades6)
            return
        } else {
            binding.llDutyStatus.visibility = View.VISIBLE
            binding.tvDutyStatusNotActive.visibility = View.GONE
        }

        when (status) {
            AutoAcceptState.ON_WITH_AUTO_ACCEPT_PICKUP -> {
                binding.llDutyStatus.backgroundTintList =
                    ContextCompat.getColorStateList(requireActivity(), R.color.green5)
                binding.tvDutyStatus.text = getString(R.string.duty_on_auto_accept_on)
                turnDutyOn(requestDutyType, autoPickUp)
            }

            AutoAcceptState.ON -> {
                binding.llDutyStatus.backgroundTintList =
                    ContextCompat.getColorStateList(requireActivity(), R.color.green5)
                binding.tvDutyStatus.text = getString(R.string.duty_on)
                turnDutyOn(requestDutyType, autoPickUp)
            }

            AutoAcceptState.OFF -> {
                binding.llDutyStatus.backgroundTintList =
                    ContextCompat.getColorStateList(requireActivity(), R.color.interpack7)
                binding.tvDutyStatus.text = getString(R.string.duty_off)
                turnDutyOff(autoPickUp)
            }
        }
    }

    private fun openNordaTecList() {
        startActivity(
            Intent(requireContext(), NordaTecListActivity::class.java)
        )
    }

    /**
     * Goes through settingsLauncher, so a RESULT_OK return reloads both the local tasks and page
     * 1.
     */
    private fun openAddDelivery() {
        settingsLauncher.launch(
            Intent(requireContext(), AddDeliveryActivity::class.java)
        )
    }

    private fun openAnnouncements() {
        taskDetailLauncher.launch(
            Intent(requireContext(), AnnouncementListActivity::class.java)
        )
    }

    private fun openDropOff() {
        pickupLauncher.launch(Intent(requireContext(), DropOffActivity::class.java))
    }

    private fun openNearbyShipment(flag: Boolean) {
        val intent = Intent(requireContext(), NearbyShipmentActivity::class.java)
        // is_activated_duty is true only on the pair-event path, where duty was just turned on for
        // this screen. A direct tap passes false.
        intent.putExtra("is_activated_duty", flag)
        startActivity(intent)
    }

    private fun openDropOffShuttle() {
        Analytics.setProperty(
            "previous_screen",
            ScreenName.HOME_SCREEN.value
        )
        analyticsTracker.trackEvent(
            DaftarShuttleOpenedEvent()
        )
        startActivity(
            Intent(requireContext(), DropOffShuttleListActivity::class.java)
        )
    }

    private fun openTaskSearch() {
        startActivity(
            Intent(requireContext(), TaskSearchActivity::class.java)
        )
        analyticsTracker.trackEvent(
            OpenSearchBarEvent(
                DateUtil.getCurrentDateTime()
            )
        )
    }

    private fun openAppDetailsSettings(flag: String) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // The package: URI points the settings screen at this app's own details page.
        intent.data = Uri.parse("package:" + requireActivity().packageName)
        intent.putExtra("REQUEST_DUTY_FROM", flag)
        dutyRequestLauncher.launch(intent)
    }

    private fun openLocationSettings(flag: String) {
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        intent.putExtra("REQUEST_DUTY_FROM", flag)
        dutyRequestLauncher.launch(intent)
    }

    private fun openTransferTask(directToRequestTab: Boolean) {
        // The badge is marked as seen before the screen opens, whether or not the user acts there.
        viewModel.setTransferTaskBadgeShown()

        val intent =
            Intent(requireContext(), TransferTaskActivity::class.java)
        intent.putExtra("BUNDLE_DATA", directToRequestTab)
        transferTaskLauncher.launch(intent)
    }

    /**
     * Only "partial_error" and "fully_error" produce a snackbar; any other status, including null,
     * shows nothing.
     */
    private fun showTransferResult(response: SuccessResponse?) {
        when (response?.statusRequest) {
            "partial_error" ->
                requireContext().makeSnackbar(
                    binding.flForSnackBar,
                    getString(R.string.transfer_task_accept_partial_error),
                    R.drawable.ics_f_warning_circle,
                    MessageType.ERROR
                ).show()

            "fully_error" ->
                requireContext().makeSnackbar(
                    binding.flForSnackBar,
                    getString(R.string.transfer_task_accept_fully_error),
                    R.drawable.ics_f_warning_circle,
                    MessageType.ERROR
                ).show()
        }
    }

    /**
     * Any result other than RESULT_OK changes nothing. On success, paging restarts at page 1 so
     * the reloaded tasks replace the earlier pages.
     */
    private fun onChangeResultReceived(result: ActivityResult, getLocalStorage: Boolean) {
        if (result.resultCode == Activity.RESULT_OK) {
            if (getLocalStorage) {
                viewModel.loadLocalTasks()
            }
            viewModel.setPageIndex(1)
            viewModel.reloadTaskDetail(requireContext())
        }
    }

    private fun navigateToPickupDetail(courierTask: CourierTask) {
        navigateSafely(
            findNavController(),
            HomeFragmentDirections.actionHomeFragmentToPickupActivity(courierTask),
            R.id.homeFragment
        )
    }

    /**
     * A count of 0 shows the plain filter icon and tells the view model the list is not filtered.
     * Any other count replaces the icon with the number.
     */
    private fun updateFilterCounter(courierTaskFilter: CourierTaskFilter) {
        val counter = countActiveFilters(courierTaskFilter)

        if (counter == 0) {
            viewModel.setFromFilter(false)
            filterActive = false
            binding.tvFilterCounter.visibility = View.GONE
            binding.ivFilter.visibility = View.VISIBLE
        } else {
            filterActive = true
            viewModel.setFromFilter(true)
            binding.tvFilterCounter.text = counter.toString()
            binding.tvFilterCounter.visibility = View.VISIBLE
            binding.ivFilter.visibility = View.GONE
        }
    }

    private fun hideFreezeBar() {
        binding.toolbarTaskFreeze.visibility = View.GONE
        // Cancelling keeps a hidden timer from running on and later resetting the cancellation
        // count.
        freezeCountdownTimer.cancel()
    }

    private fun showPayrollError() {
        binding.contentHomeTopPayroll.pbPayroll.visibility = View.GONE
        binding.contentHomeTopPayroll.tvTotalIncome.visibility = View.VISIBLE
        binding.contentHomeTopPayroll.tvTotalIncome.text = getString(R.string.general_default_value)
    }

    private fun showPayrollLoading() {
        binding.contentHomeTopPayroll.pbPayroll.visibility = View.VISIBLE
        binding.contentHomeTopPayroll.tvTotalIncome.visibility = View.GONE
    }

    /**
     * A negative total, for example -15000, is drawn in the interpack7 colour; zero and positive
     * totals use shades6. The colour is only applied while the activity is attached.
     */
    private fun updatePayrollView(item: PayrollHeader) {
        binding.contentHomeTopPayroll.pbPayroll.visibility = View.GONE
        activity?.let {
            binding.contentHomeTopPayroll.tvTotalIncome.setTextColor(
                if (item.totalAmount < 0L) {
                    ContextCompat.getColor(it, R.color.interpack7)
                } else {
                    ContextCompat.getColor(it, R.color.shades6)
                }
            )
        }
        binding.contentHomeTopPayroll.tvTotalIncome.visibility = View.VISIBLE
        binding.contentHomeTopPayroll.tvTotalIncome.text =
            CurrencyFormatter.formatRupiah(item.totalAmount.toDouble())
    }

    /**
     * Maps the filter's task type onto the two toggles, with ALL checking both. A value that
     * matches none of the four cases leaves the toggles unchanged.
     */
    private fun updateTaskTypeToggles(taskType: String?) {
        when {
            taskType == null -> {
                binding.btnFilterPickup.isChecked = false
                binding.btnFilterDelivery.isChecked = false
            }

            taskType == FilterTaskType.PICKUP.toString() -> {
                binding.btnFilterPickup.isChecked = true
                binding.btnFilterDelivery.isChecked = false
            }

            taskType == FilterTaskType.DELIVERY.toString() -> {
                binding.btnFilterDelivery.isChecked = true
                binding.btnFilterPickup.isChecked = false
            }

            taskType == FilterTaskType.ALL.toString() -> {
                binding.btnFilterPickup.isChecked = true
                binding.btnFilterDelivery.isChecked = true
            }
        }
    }

    /**
     * Public entry point that feeds a drop-off result into the same badge logic used by the list
     * observer.
     */
    fun handleLoadDropOffObserve(result: Resource<List<DropOffParcel>>) = updateDropOffBadge(result)

    /**
     * The badge shows the number of parcels in the list. An empty list or an error hides it, and
     * loading leaves it as it was.
     */
    private fun updateDropOffBadge(result: Resource<List<DropOffParcel>>) {
        when (result.status) {
            ResourceStatus.SUCCESS -> result.data?.let {
                if (it.isNotEmpty()) {
                    binding.contentHomeTopButton.tvNotificationBadgeDropOff.visibility =
                        View.VISIBLE
                    binding.contentHomeTopButton.tvNotificationBadgeDropOff.text =
                        it.size.toString()
                } else {
                    binding.contentHomeTopButton.tvNotificationBadgeDropOff.visibility =
                        View.GONE
                }
            }

            ResourceStatus.ERROR -> {
                binding.contentHomeTopButton.tvNotificationBadgeDropOff.visibility = View.GONE
            }

            else -> {}
        }
    }

    private fun showCountdownDialog(item: List<CourierTask>) {
        // Uses the first task's time limit, so the caller must pass a non-empty list; first()
        // throws on an empty one.
        val countHold = item.first().totalTimeLimit
        val dialog = Dialog(requireContext(), R.style.full_screen_dialog)
            .apply {
                requestWindowFeature(Window.FEATURE_NO_TITLE)
                setContentView(R.layout.quick_count_down_fragment)
            }

        val tvCountClose = dialog.findViewById<View>(R.id.tvCloseOnCountDown) as ImageView
        val frameLayout = dialog.findViewById<View>(R.id.frameLayout) as FrameLayout
        val tvTitleCount = dialog.findViewById<View>(R.id.tvCountTitleOnboarding) as TextView
        tvTitleCount.text = DurationFormatter.formatShort(countHold)

        // Tapping the backdrop, tapping the close icon or cancelling with back all mark the quick
        // onboarding as shown, so the dialog does not appear again.
        frameLayout.setOnClickListener {
            dialog.dismiss()
            viewModel.setQuickOnboardingShown()
        }
        tvCountClose.setOnClickListener {
            dialog.dismiss()
            viewModel.setQuickOnboardingShown()
        }
        dialog.setOnCancelListener {
            viewModel.setQuickOnboardingShown()
        }
        // Fills the screen with a transparent window, so only the layout's own content is drawn
        // over the home screen.
        dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        dialog.window?.setFormat(PixelFormat.TRANSLUCENT)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }

    /**
     * The old timer is cancelled first so two timers never write to the same text view.
     */
    private fun restartFreezeCountdown(timeLeftInMilis: Long, totalTime: Long) {
        freezeCountdownTimer.cancel()
        freezeCountdownTimer = createFreezeCountdown(timeLeftInMilis)
        freezeCountdownTimer.start()
    }

    private fun updateFreezeCountdown(millisUntilFinished: Long) {
        updateFreezeTimerText(millisUntilFinished)
    }

    /**
     * Ticks once a second with the milliseconds left. When the countdown finishes, the stored
     * cancellation count is set back to 0.
     */
    private fun createFreezeCountdown(timeLeftInMilis: Long): CallbackCountDownTimer {
        return CallbackCountDownTimer.create(
            timeLeftInMilis,
            1000L,
            { finished ->
                updateFreezeCountdown(finished)
            },
            {
                resetCancellationCount()
            }
        )
    }

    private fun updateFreezeTimerText(timeLeftInMillis: Long) {
        binding.tvTimerTask.text =
            DurationFormatter.formatHms(requireActivity(), timeLeftInMillis)
    }

    private fun onFreezeWarnClick() {
        viewModel.loadFreezeTimer()
    }

    override fun onDestroy() {
        // Cancelled before super.onDestroy so no tick or finish callback runs after the fragment
        // is destroyed.
        freezeCountdownTimer.cancel()
        super.onDestroy()
    }

    /**
     * Asks only for fine location. The first callback opens the auto-start dialog when the device
     * needs it and it has not been recorded yet. The second and third reset duty and prompt for
     * settings, and the fourth shows the location access dialog.
     */
    fun checkAutoStartPermission() {
        permissionHelper.request(
            arrayOf(
                "android.permission.ACCESS_FINE_LOCATION"
            ),
            {
                if (AutoStartHelper.isAutoStartRequired() && !viewModel.isPermissionAutoStart()) {
                    showAutoStartDialog()
                }
            },
            {
                resetDutyAndRequestPermission()
            },
            {
                resetDutyAndRequestPermission()
            },
            {
                showLocationAccessDialog()
            }
        )
    }

    private fun runShowAutoStartDialogIfNeeded() {
        if (AutoStartHelper.isAutoStartRequired() && !viewModel.isPermissionAutoStart()) {
            showAutoStartDialog()
        }
    }

    private fun buildOnboardingSteps(): List<ShowCaseConfig> {
        val nearbyStep = ShowCaseConfig(requireActivity())
            .setTitle(getString(R.string.home_onboarding_nearby_shipment_title))
            .setDescription(getString(R.string.home_onboarding_nearby_shipment_description))
            .setIcon(R.drawable.ics_f_chevron_right_bullet)
            .setTargetPadding(-10, -10, 20, 20)
            .setDismissible(true)
            .setTarget(binding.contentHomeTopButton.btnNearbyShipment)
        val syncStep = ShowCaseConfig(requireActivity())
            .setTitle(getString(R.string.home_onboarding_nav_sync_title))
            .setDescription(getString(R.string.home_onboarding_nav_sync_description))
            .setTargetPadding(-10, -10, 10, 10)
            .setDismissible(true)
            .setTarget(requireActivity().findViewById(R.id.fakeNavSyncDataView))
        val accountStep = ShowCaseConfig(requireActivity())
            .setTitle(getString(R.string.home_onboarding_nav_account_title))
            .setDescription(getString(R.string.home_onboarding_nav_account_description))
            .setTargetPadding(-10, -10, 10, 10)
            .setDismissible(true)
            .setListener(object : ShowCaseListener {
                override fun onDismiss() {
                    onNavigationOnboardingFinished()
                }
            })
            .setTarget(requireActivity().findViewById(R.id.fakeNavAccountView))
        return when (viewModel.isNearbyShipmentEnabled()) {
            true -> listOf(nearbyStep, syncStep, accountStep)
            false -> listOf(syncStep, accountStep)
        }
    }

    /**
     * Appends the steps to the current sequence. If a single-step tour replaced it earlier, the
     * steps are added to that sequence.
     */
    private fun showOnboardingTour() {
        for (step in buildOnboardingSteps()) {
            onboardingTour?.addStep(step)
        }
        onboardingTour?.setSkippable(true)
        onboardingTour?.start()
    }

    private fun onNavigationOnboardingFinished() {
        viewModel.setHomeOnboardingShown()
        viewModel.setNearbyOnboardingShown(true)
    }

    /**
     * A null title becomes an empty message. Shown through the base class's showDialog under
     * dialogTag, with no negative action.
     */
    private fun showLocationPermissionDialog(title: String?, positiveOnClickListener: View.OnClickListener) {
        showDialog(
            requireActivity().supportFragmentManager,
            dialogTag,
            CustomIconDialog.newTypedButtonDialog(
                title ?: "",
                R.drawable.caution,
                getString(R.string.dialog_button_berikan),
                getString(R.string.dialog_button_abaikan),
                positiveOnClickListener,
                null,
                buttonType = 2
            )
        )
    }

    private fun showOngoingRequestDialog(
        title: String?,
        positiveOnClickListener: View.OnClickListener,
        negativeOnClickListener: View.OnClickListener
    ) {
        showDialog(
            requireActivity().supportFragmentManager,
            dialogTag,
            CustomIconDialog.newTypedButtonDialog(
                title ?: "",
                R.drawable.ic_warning,
                getString(R.string.dialog_continue),
                getString(R.string.dialog_cancel),
                positiveOnClickListener,
                negativeOnClickListener
            )
        )
    }

    /**
     * The message also mentions notifications only when they are disabled. The button opens app
     * details tagged with NORMAL, which dutyRequestLauncher answers by fetching duty again.
     */
    private fun requestLocationAndNotificationPermission() {
        val content =
            if (DeviceStateChecker.isNotificationEnabled(requireContext())) {
                getString(R.string.request_location_permission)
            } else {
                getString(R.string.request_location_permission_and_notification)
            }
        showLocationPermissionDialog(
            content,
            View.OnClickListener { openAppDetailsSettings("NORMAL") }
        )
    }

    /**
     * There are three cases. A pending duty gets an information dialog. Active duty clears the
     * stored alerts and opens the list with the flag false. Otherwise a dialog's button marks the
     * nearby mode and fetches duty, so a later on-duty request carries NEARBY_SHIPMENT and the
     * pair event opens the list.
     */
    private fun handleNearbyShipmentTap() {
        if (viewModel.getDutyBroadcastHelper().isDutyPending) {
            activity?.let {
                ConfirmationDialog.newInstance(
                    getString(R.string.courier_nearby_on_leave_title),
                    getString(R.string.courier_nearby_on_leave_content),
                    true,
                    R.drawable.nearby_pickup,
                    getString(R.string.courier_on_leave_button),
                    drawPositiveButton = true
                ).show(it.supportFragmentManager, HomeFragment::class.java.simpleName)
            }
        } else if (viewModel.isDutyStatusOn()) {
            binding.contentHomeTopButton.llNotification.visibility = View.GONE
            PickUpAlertManager.instance.alerts.clear()
            openNearbyShipment(false)
        } else {
            activity?.let {
                CustomIconDialog.newActivatedDialog(
                    getString(R.string.pop_up_nearby_activated_pickup),
                    R.drawable.nearby_pickup,
                    getString(R.string.duty_not_active),
                    true,
                    onButtonClick = View.OnClickListener {
                        requestDutyType = ShipmentListMode.NEARBY_SHIPMENT
                        viewModel.getDutyBroadcastHelper().fetchOnDuty()
                    },
                    isCancelable = true
                ).show(
                    it.supportFragmentManager,
                    HomeFragment::class.java.simpleName
                )
            }
        }
    }

    private fun applyTaskTypeFilter() {
        // Changes the view model's current filter object in place and then passes it back through
        // setFilter, which triggers the filter observer's reload.
        val newTaskType = viewModel.getCurrentFilter()

        when {
            // Both checked gives ALL, neither gives null, and one alone gives that type. Analytics
            // are sent only when a type is set.
            binding.btnFilterPickup.isChecked && binding.btnFilterDelivery.isChecked -> {
                newTaskType.taskType = FilterTaskType.ALL.toString()
            }

            !binding.btnFilterPickup.isChecked && !binding.btnFilterDelivery.isChecked -> {
                newTaskType.taskType = null
            }

            binding.btnFilterPickup.isChecked && !binding.btnFilterDelivery.isChecked -> {
                newTaskType.taskType = FilterTaskType.PICKUP.toString()
            }

            !binding.btnFilterPickup.isChecked && binding.btnFilterDelivery.isChecked -> {
                newTaskType.taskType = FilterTaskType.DELIVERY.toString()
            }
        }
        viewModel.setFilter(newTaskType)
        newTaskType.taskType?.let {
            trackFilterApplied(newTaskType)
        }
    }

    /**
     * A sortType that is not null must be a FilterSortType constant name, or valueOf throws. In
     * both conflict branches the toggle is set back and a snackbar explains why, and the filter is
     * left unchanged.
     */
    private fun applySortFilter() {
        val currentFilter = viewModel.getCurrentFilter()
        if (currentFilter.sortType != null) {
            // Pickup sort types cannot be combined with the delivery-only list
            if (FilterSortType.valueOf(currentFilter.sortType.toString()).isPickupSortType() &&
                binding.btnFilterDelivery.isChecked
            ) {
                binding.btnFilterDelivery.isChecked = false
                activity?.let {
                    SnackBarHelper.showSnackbar(
                        binding.coordView,
                        it,
                        getString(
                            R.string.task_filter_sort_error,
                            currentFilter.sortType?.let { sortType ->
                                FilterSortType.valueOf(sortType).piority
                            }
                        ),
                        3000
                    )
                }
            } else if (
                FilterSortType.valueOf(currentFilter.sortType.toString()).isPickupSortType() &&
                binding.btnFilterPickup.isChecked.not()
            ) {
                // The pickup sort needs pickup tasks, so an unchecked pickup toggle is checked
                // again instead of applying a filter without it.
                binding.btnFilterPickup.isChecked = true
                activity?.let {
                    SnackBarHelper.showSnackbar(
                        binding.coordView,
                        it,
                        getString(
                            R.string.task_filter_sort_error,
                            currentFilter.sortType?.let { sortType ->
                                FilterSortType.valueOf(sortType).piority
                            }
                        ),
                        3000
                    )
                }
            } else {
                applyTaskTypeFilter()
            }
        } else {
            applyTaskTypeFilter()
        }
    }

    /**
     * PICASC and PICDSC are the only sort types treated as pickup-only.
     */
    private fun FilterSortType.isPickupSortType() =
        this == FilterSortType.PICASC || this == FilterSortType.PICDSC

    /**
     * Fields that are null are sent as the text "null". The quantity and weight bounds are
     * reported only as present or absent, never as their values.
     */
    private fun trackFilterApplied(filter: CourierTaskFilter) {
        analyticsTracker.trackEvent(
            FilterSelectedEvent(
                filter.taskType.toString(),
                filter.sortType.toString(),
                filter.productType.toString(),
                filter.orderType.toString(),
                filter.minQuantity != null,
                filter.maxQuantity != null,
                filter.minWeight != null,
                filter.maxWeight != null
            )
        )
    }

    /**
     * Both tracking events are sent when the sheet opens. Applying the sheet sets the filter,
     * which the filter observer turns into a page-1 reload.
     */
    private fun showTaskFilterDialog() {
        trackTaskTabViewedNow()
        trackTaskListShown()
        showChildDialog(
            "DIALOG_TASK_FILTER",
            CourierTaskFilterSheet(
                viewModel.getCurrentFilter(),
                viewModel.isJagopackEnabled(),
                viewModel.isLandpackEnabled(),
                {
                    viewModel.setFilter(it)
                    trackFilterApplied(it)
                }
            )
        )
    }

    /**
     * The app bar is expanded before the tour so the drop-off button it highlights is on screen.
     */
    private fun setupOnboardingIfEligible() {
        if (!viewModel.isCodRejectOnboardingShown()) {
            binding.appBar.setExpanded(true, true)
            showCodRejectOnboarding()
        }
    }

    private fun showCodRejectOnboarding() {
        // Targets the same drop-off button as the delivery tour. Dismissing it calls
        // resetCodOnboarding.
        onboardingTour = ShowCaseConfig(requireActivity())
            .setTitle(getString(R.string.home_onboarding_cod_reject_title))
            .setDescription(getString(R.string.home_oboardingt_cod_reject_description))
            .setTargetPadding(-10, -10, 20, 20)
            .setDismissible(true)
            .setTarget(binding.contentHomeTopButton.btnDropOff)
            .setListener(object : ShowCaseListener {
                override fun onDismiss() {
                    viewModel.resetCodOnboarding()
                }
            }).let { ShowcaseSequence().addStep(it) }.setSkippable(true)
        onboardingTour?.start()
    }

    private fun showNearbyShipmentOnboarding() {
        // Dismissing this single step records the nearby onboarding as shown, so the home
        // onboarding observer's true branch skips it from then on.
        onboardingTour = ShowCaseConfig(requireActivity())
            .setTitle(getString(R.string.home_onboarding_nearby_shipment_title))
            .setDescription(getString(R.string.home_onboarding_nearby_shipment_description))
            .setTargetPadding(-10, -10, 20, 20)
            .setDismissible(true)
            .setTarget(binding.contentHomeTopButton.btnNearbyShipment)
            .setListener(object : ShowCaseListener {
                override fun onDismiss() {
                    viewModel.setNearbyOnboardingShown(true)
                }
            }).let { ShowcaseSequence().addStep(it) }.setSkippable(true)
        onboardingTour?.start()
    }
}

// The home screen reads the bindings' views under their layout ids.
private val HomeBinding.contentHomeTopButton get() = topButtonBinding
private val HomeBinding.contentHomeTopPayroll get() = topPayrollBinding
private val HomeBinding.customBadgeLayout get() = badgeLayoutBinding
/**
 * viewDutyStatus reaches ivDutyPower, which both setDutyStatusBackground and the duty background
 * event repaint.
 */
private val HomeBinding.viewDutyStatus get() = ivDutyPower
private val HomeMenuBinding.btnAddDelivery get() = btnAddNewDelivery
private val HomeMenuBinding.btnTransferTask get() = btnTransferPackage
private val HomeMenuBinding.llNotification get() = clNotificationNearby
private val IncomeSummaryCardBinding.cvTotalIncome get() = cardView
private val IncomeSummaryCardBinding.pbPayroll get() = progressBarIncomeAll
private val IncomeSummaryCardBinding.tvPayrollPeriod get() = tvDateNow
private val IncomeSummaryCardBinding.tvTotalIncome get() = tvTotalAmmountNow
private val SearchInputBinding.etSearch get() = input
private val SearchInputBinding.ivSearch get() = search
