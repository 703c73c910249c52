/*
 * Drives the courier account screen: it inflates the view binding, wires taps on the profile,
 * bank, leave, pickup point, change password and logout rows, and renders what the
 * AccountViewModel presenter publishes. Observers registered in onPostActivityCreated turn user,
 * logout, score board, badge, phone error and OTP results into view updates or navigation.
 * Changing the password is a chain: a presenter check, an OTP request, the OTP screen, then the
 * change password screen, whose result code 1001 forces a logout. Logout stops the sync, reminder,
 * broadcast and websocket services first, and cancels alarms, the bubble and location tracking
 * only after the presenter reports success.
 */
package com.quavivik.services.driver.view.account

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import bubble.BubbleToggleEvent
import app.analytics.events.PointPickupClickedEvent
import app.base.NonNullObserver
import app.base.PresenterFragment
import app.base.ViewBindingProvider
import app.home.LocationServiceConnector
import app.result.Resource
import app.result.ResourceStatus
import app.state.LogoutResult
import app.state.LogoutStatus
import app.courier2.NewOtpResponse
import app.navigation.NavMenuItem
import app.ui.binding.FragmentAccountBinding
import app.ui3.SnackBarUtils
import app.util2.AlarmScheduler
import app.util2.AvatarUtils
import app.util2.ButtonStatus
import app.util2.ContactLauncher
import app.util2.DateUtil
import app.util2.ErrorMessageHelper
import app.util2.SnackBarHelper
import app.util2.SnackbarHelper
import account.view.AccountViewModel
import account.view.AccountViewModelFactory
import api.common.PhoneNumber
import api.error.NoConnectionException
import api.error.ResponseException
import app.analytics.MixpanelTracker
import app.dialog.ConfirmationDialog
import leave.analytics.LeaveMenuClicked
import showcase.ShowCaseConfig
import showcase.ShowCaseListener
import showcase.ShowcaseSequence
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.quavivik.services.driver.R
import com.quavivik.services.driver.broadcastreceiver.BubbleDutyReceiver
import com.quavivik.services.driver.broadcastreceiver.RemoteConfigUpdateReceiver
import com.quavivik.services.driver.domain.account.entity.User
import com.quavivik.services.driver.service.AutoSyncService
import com.quavivik.services.driver.service.BroadcastService
import com.quavivik.services.driver.service.DropOffReminderService
import com.quavivik.services.driver.service.FloatingControlService
import com.quavivik.services.driver.service.ServiceState
import com.quavivik.services.driver.service.ServiceAction
import com.quavivik.services.driver.service.WebSocketService
import com.quavivik.services.driver.view.account.changepassword.ChangePasswordActivity
import com.quavivik.services.driver.view.account.detail.AccountBankDetailActivity
import com.quavivik.services.driver.view.account.detail.AccountDetailActivity
import com.quavivik.services.driver.view.app.App
import com.quavivik.services.driver.view.forgotpwd.ReceiveOTPActivity
import com.quavivik.services.driver.view.leave.LeaveActivity
import com.quavivik.services.driver.view.login.LoginActivity
import com.quavivik.services.driver.view.score.PickupPointActivity

class AccountFragment : PresenterFragment<AccountViewModel>(),
    ViewBindingProvider<FragmentAccountBinding> {

    /**
     * Assigned in setupContent; stopLocationService reads it, so setupContent must have run before
     * a logout success is handled.
     */
    private lateinit var homeDutyServiceHelper: LocationServiceConnector
    override lateinit var binding: FragmentAccountBinding
    /**
     * Created in onPostActivityCreated; its subject feeds updateBubbleToggle, and the subscription
     * is handed to addDisposable.
     */
    private var bubbleDutyReceiver: BubbleDutyReceiver? = null

    /**
     * Registered as a property initializer because launchers must be registered before the
     * fragment is started. Only a RESULT_OK answer carrying both extras moves on to the change
     * password screen; anything else ends the flow silently.
     */
    private val otpLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK && it.data != null) {
            val phoneToken: String? = it.data?.getStringExtra("PHONE_TOKEN")
            val phoneNumber: String? = it.data?.getStringExtra("PHONE_NUMBER")
            if (phoneToken != null && phoneNumber != null) {
                val intent = Intent(requireActivity(), ChangePasswordActivity::class.java)
                intent.putExtra("PHONE_TOKEN", phoneToken)
                intent.putExtra("PHONE_NUMBER", phoneNumber)
                // changePasswordLauncher is declared below, but this lambda only runs after a
                // result arrives, by which time every property is initialized.
                changePasswordLauncher.launch(intent)
            }
        }
    }

    /**
     * Built on the first tracking call, not when the fragment is created.
     */
    private val mixpanelTracker by lazy { MixpanelTracker() }

    /**
     * Lazy, so the receiver exists only once setupViews touches it; it is given the fragment's
     * lifecycle, and each callback reloads the score board through the presenter.
     */
    private val remoteConfigReceiver: RemoteConfigUpdateReceiver by lazy {
        RemoteConfigUpdateReceiver(requireContext(), lifecycle) {
            presenter.initScoreBoard()
        }
    }

    /**
     * Replaced by a fresh sequence each time showOnboardingMenu runs.
     */
    private var showcaseSequence: ShowcaseSequence? = ShowcaseSequence()

    private val changePasswordLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == 1001) {
                presenter.setAutoLogout(true)
                logout(true)
            }
        }

    /**
     * Runs whatever the result code, since the settings screen gives no useful result;
     * startFloatingControl checks the permission again and unchecks the toggle when it is still
     * missing.
     */
    private val overlayLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        startFloatingControl()
    }

    companion object {}

    /**
     * These four accessors pair with the state calls in this class: bindUser calls showEmptyState
     * after a successful load, LOADING calls showContentState, and NoConnectionException calls
     * showLoadingState.
     */
    override val emptyView: View get() = binding.accountContainer

    override val contentView: View get() = binding.defaultPageLoading.root

    /**
     * Scoped to this fragment, so the same view model and its LiveData survive a configuration
     * change.
     */
    override fun createPresenter(): AccountViewModel {
        return ViewModelProvider(this, AccountViewModelFactory()).get(
            AccountViewModel::class.java
        )
    }

    override val loadingView: View get() {
        return binding.noInternetConnection.root
    }

    override val errorView: View get() {
        return binding.unknownError.root
    }

    override fun getLayoutRes(): Int {
        return -1
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentAccountBinding {
        // Stored in the field before returning, because every other method reaches views through
        // binding.
        binding = FragmentAccountBinding.inflate(inflater, container, false)
        return binding
    }

    override fun setupViews() {
        super.setupViews()
        // Reading the lazy property is what constructs and starts the receiver.
        remoteConfigReceiver // trigger and receive data remote config
    }

    override fun setupContent() {
        super.setupContent()
        // Opening the pickup point screen marks both badges as seen; onResume then reloads the
        // badge state when the user returns.
        binding.pickupPointLayout.setOnClickListener {
            trackPointPickupClick()
            presenter.setScoreBoardBadgeShown(true)
            presenter.setHomeAccountBadgeShown(true)

            // Example: tapping on the 1st of the month also sets the day flag, so updateDotBadge
            // on that day hides the dot through showDotBadge; on the 2nd the flag is not touched.
            if (DateUtil.getDayOfMonth() == 1) {
                presenter.setHomeAccountBadgeDayShown(true)
            }

            startActivity(Intent(context, PickupPointActivity::class.java))
        }
        binding.profileLayout.setOnClickListener {
            startActivity(Intent(context, AccountDetailActivity::class.java))
        }
        binding.bankAccountLayout.setOnClickListener {
            startActivity(Intent(context, AccountBankDetailActivity::class.java))
        }
        binding.leaveLayout.setOnClickListener {
            trackLeaveMenuClick()
            startActivity(Intent(context, LeaveActivity::class.java))
        }
        // The result arrives later through userLiveData, observed in onPostActivityCreated.
        presenter.loadUser()
        binding.changePasswordLayout.setOnClickListener {
            // Opens nothing directly; the presenter's answer comes back through
            // logoutConfirmation, which either requests an OTP or points to the sync tab.
            presenter.checkOfflineTasksEmpty()
        }
        binding.logoutButton.setOnClickListener {
            // A manual logout clears the auto-logout flag and is not forced, unlike the path after
            // a password change.
            presenter.setAutoLogout(false)
            logout(false)
        }
        // Any message from the connector is shown as a snackbar over the content layout.
        homeDutyServiceHelper = LocationServiceConnector(requireActivity()) { message ->
            SnackBarUtils.show(binding.contentLayout, requireActivity(), message)
        }

        binding.noInternetConnection.btnTryAgain.setOnClickListener {
            presenter.loadUser()
        }

        // The bubble needs the overlay permission introduced in API 23, the same level
        // canDrawOverlays checks, so older devices hide the toggle entirely.
        if (Build.VERSION.SDK_INT >= 23) {
            binding.toggleBubbleLayout.setVisibility(View.VISIBLE)
            setupBubbleToggle()
        } else {
            binding.toggleBubbleLayout.setVisibility(View.GONE)
        }

        binding.initialNameText.setBackgroundResource(R.drawable.bg_courier_name)

        binding.versionAppText.text =
            getString(R.string.account_version_name_label, "2.47.1")
    }

    override fun onPostActivityCreated() {
        super.onPostActivityCreated()
        // SUCCESS binds only when data is present; a success with null data leaves the view as it
        // was.
        presenter.userLiveData.observe(this, NonNullObserver {
            when (it.status) {
                ResourceStatus.SUCCESS -> {
                    it.data?.let { user -> bindUser(user) }
                }
                ResourceStatus.ERROR -> {
                    handleError(it.exception)
                }
                ResourceStatus.LOADING -> {
                    this.showContentState()
                }
                else -> {
                    // do nothing
                }
            }
        })
        // True requests an OTP for the loaded user's phone, stamped with the current time; if no
        // user is loaded or it has no phone number, nothing happens. Otherwise a dialog offers to
        // switch to the sync tab.
        presenter.logoutConfirmation.observe(this, NonNullObserver { hasConfirmation ->
            if (hasConfirmation == true) {
                val user = presenter.userLiveData.value?.data
                user?.phoneNumber?.let { phoneNumber ->
                    presenter.submitPhoneForOtp(phoneNumber, System.currentTimeMillis())
                }
            } else {
                showConfirmationDialog(
                    getString(R.string.you_have_offline_request),
                    getString(R.string.to_sync_list),
                    View.OnClickListener {
                        val navView =
                            activity?.findViewById<BottomNavigationView>(R.id.bottomNavigationView)
                        navView?.selectedItemId = NavMenuItem.SYNC_DATA.menuRes
                    }
                )
            }
        })
        presenter.logoutStateLiveData.observe(this, NonNullObserver { logoutResource ->
            handleLogoutResult(logoutResource)
        })
        // The onboarding showcase appears only while the score board is active and until its
        // completion sets the shown flag.
        presenter.scoreBoardActiveLiveData.observe(this, NonNullObserver { active ->
            binding.pickupPointLayout.setVisibility(if (active) View.VISIBLE else View.GONE)

            if (active) {
                if (!presenter.isOnboardPointMenuShown()) {
                    showOnboardingMenu()
                }
            }
        })
        presenter.scoreBoardBadgeShownLiveData.observe(this, NonNullObserver { shown ->
            updateDotBadge(shown)
        })
        bubbleDutyReceiver = BubbleDutyReceiver(requireContext(), lifecycle)
        // Both null-safe calls let a missing subject skip the subscription instead of throwing.
        bubbleDutyReceiver?.getBubbleDutySubject()?.subscribe { boolean ->
            updateBubbleToggle(boolean)
        }?.let { addDisposable(it) }
        // Codes are mapped to messages in showPhoneError.
        presenter.phoneErrorLiveData.observe(this, NonNullObserver { errorCode ->
            showPhoneError(errorCode)
        })
        // Carries the OTP request result that continues the change password flow.
        presenter.offlineSyncStateLiveData.observe(this, NonNullObserver {
            handleNewOtp(it)
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The root is saved through setRootView so getRootView returns the binding's root.
        setRootView(inflateBinding(inflater, container).getRoot())
        return getRootView()
    }

    /**
     * Reloaded on every resume, so badge flags set before opening another screen show up when the
     * user comes back.
     */
    override fun onResume() {
        super.onResume()
        presenter.loadScoreBoardActivate()
        presenter.loadScoreBoardBadgeShown()
    }

    private fun sendAutoSyncAction(action: ServiceAction) {
        // When the sync service is already stopped, no intent is sent, so nothing restarts it just
        // to deliver STOP.
        if (presenter.serviceStateSync == ServiceState.STOPPED) {
            return
        }
        val serviceIntent = Intent(requireActivity(), AutoSyncService::class.java)
        // The enum constant's name becomes the intent action the service reads.
        serviceIntent.action = action.name
        requireActivity().startService(serviceIntent)
    }

    private fun sendDropOffReminderAction(action: ServiceAction) {
        val serviceIntent = Intent(requireActivity(), DropOffReminderService::class.java)
        serviceIntent.action = action.name
        requireActivity().startService(serviceIntent)
    }

    private fun startFloatingControl() {
        // Without the permission the toggle is unchecked; that programmatic change also runs the
        // toggle's listener, which stops the bubble and tracks the change.
        if (canDrawOverlays()) {
            context?.startService(Intent(context, FloatingControlService::class.java))
        } else {
            binding.bubbleToggle.isChecked = false
        }
    }

    private fun canDrawOverlays(): Boolean {
        // Before API 23 the overlay permission is granted at install, so true is returned.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Settings.canDrawOverlays(requireContext())
        } else {
            true
        }
    }

    private fun isFloatingServiceRunning(): Boolean {
        val manager =
            App.instance.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Matches by class name across the running services list; Int.MAX_VALUE asks for every
        // entry.
        for (service in manager.getRunningServices(Int.MAX_VALUE)) {
            if (FloatingControlService::class.java.name == service.service.className) {
                return true
            }
        }
        return false
    }

    private fun updateBubbleToggle(boolean: Boolean) {
        // Only a true event resyncs the toggle; false leaves it as it is.
        if (boolean) {
            binding.bubbleToggle.isChecked = isFloatingServiceRunning()
            if (isFloatingServiceRunning()) {
                startFloatingControl()
            }
            // The label names the action still available: a checked toggle shows the turn-off
            // text.
            binding.toggleBubbleNameText.text =
                if (binding.bubbleToggle.isChecked) getString(R.string.label_toggle_bubble_off) else getString(
                    R.string.label_toggle_bubble_on
                )
        }
    }

    /**
     * Hides the dot once the day flag is set, otherwise shows it.
     */
    private fun showDotBadge() {
        binding.dotBadge.content.setVisibility(
            if (presenter.isHomeAccountBadgeDayShowBefore()) View.GONE else View.VISIBLE
        )
    }

    /**
     * Example traces: badge not shown gives a visible dot on any day; shown on the 1st defers to
     * the day flag; shown on any other day hides it.
     */
    private fun updateDotBadge(scoreBadgeShown: Boolean) {
        if (!scoreBadgeShown) {
            binding.dotBadge.content.setVisibility(View.VISIBLE)
        } else {
            // check day of month
            if (DateUtil.getDayOfMonth() == 1) {
                showDotBadge()
            } else {
                binding.dotBadge.content.setVisibility(View.GONE)
            }
        }
    }

    private fun bindUser(user: User) {
        // Reaching this method means the load succeeded, so the success layout is shown first.
        showEmptyState()
        binding.initialNameText.text =
            user.fullName?.let { AvatarUtils.initials(it) }
        binding.courierNameText.text = user.fullName

        // Only isKVP users see the bank account row and its divider.
        binding.bankAccountLayout.setVisibility(
            if (user.isKVP()) View.VISIBLE else View.GONE
        )
        binding.dividerThird.setVisibility(
            if (user.isKVP()) View.VISIBLE else View.GONE
        )

        binding.contactMitraTitleText.text = if (user.isKVP()) {
            getString(R.string.account_label_contact_mitra_kvp_title)
        } else {
            getString(R.string.account_label_contact_mitra_pos_title)
        }

        binding.contactMitraActionText.setVisibility(View.VISIBLE)

        // The listener captures this user, so isKVP is fixed at bind time while the presenter
        // fields are read on each tap. When PhoneNumber.parse returns null, the raw string is
        // passed on.
        binding.contactMitraActionText.setOnClickListener {
            if (user.isKVP()) {
                ContactLauncher.sendSms(
                    PhoneNumber.parse(presenter.mitraName)?.toInternationalFormat()
                    ?: presenter.mitraName,
                    activity
                )
            } else {
                ContactLauncher.sendSms(
                    PhoneNumber.parse(presenter.mitraPhone)?.toInternationalFormat()
                    ?: presenter.mitraPhone,
                    activity
                )
            }
        }
    }

    private fun handleError(exception: ResponseException?) {
        // A missing connection gets its own screen with a retry button that reloads the user;
        // other errors go to the generic error view.
        if (exception is NoConnectionException) {
            showLoadingState()
        } else {
            showErrorState(exception)
        }
    }

    private fun setupBubbleToggle() {
        // The listener is attached only after this initial assignment, so the start-up state is
        // neither tracked nor acted on by it.
        binding.bubbleToggle.isChecked = isFloatingServiceRunning()
        if (isFloatingServiceRunning()) {
            startFloatingControl()
        }
        binding.toggleBubbleNameText.text =
            if (binding.bubbleToggle.isChecked) getString(R.string.label_toggle_bubble_off) else getString(
                R.string.label_toggle_bubble_on
            )
        // Every change is tracked before acting, including programmatic ones made after this
        // point.
        binding.bubbleToggle.setOnCheckedChangeListener { _, toggleOnOff ->
            trackBubbleToggle(toggleOnOff)

            if (toggleOnOff) {
                try {
                    if (canDrawOverlays()) {
                        val serviceOpenFloating =
                            Intent(
                                requireActivity(),
                                FloatingControlService::class.java
                            )
                        requireActivity().startService(serviceOpenFloating)
                        binding.toggleBubbleNameText.text =
                            getString(R.string.label_toggle_bubble_off)
                    } else {
                        // The system settings result returns to overlayLauncher, which tries to
                        // start the bubble again.
                        requestOverlayPermission()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                try {
                    stopFloatingControl()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Background services are stopped before the presenter logout so nothing keeps syncing or
     * broadcasting while it runs; the force flag is passed straight through.
     */
    private fun logout(forceLogout: Boolean) {
        sendAutoSyncAction(ServiceAction.STOP)
        sendDropOffReminderAction(ServiceAction.STOP)
        stopBroadcastService()
        stopWebSocket()
        presenter.logout(forceLogout)
    }

    private fun handleLogoutResult(logoutResource: LogoutResult) {
        when (logoutResource.status) {
            LogoutStatus.LOGOUT_SUCCESS -> {
                // Five alarms are cancelled here, three sync alarms and two drop-off reminders,
                // each identified by an action string paired with a request code.
                AlarmScheduler.cancelSyncDataAlarm(
                    requireActivity(),
                    "com.quavivik.services.driver.ACTION_WAKE_UP_IN_SCHEDULE_SYNC_15",
                    1001
                )
                AlarmScheduler.cancelSyncDataAlarm(
                    requireActivity(),
                    "com.quavivik.services.driver.ACTION_WAKE_UP_IN_SCHEDULE_SYNC_18",
                    1002
                )
                AlarmScheduler.cancelSyncDataAlarm(
                    requireActivity(),
                    "com.quavivik.services.driver.ACTION_WAKE_UP_IN_SCHEDULE_SYNC_21",
                    1003
                )
                AlarmScheduler.cancelDropOffReminder(
                    requireActivity(),
                    "com.quavivik.services.driver.ACTION_WAKE_UP_IN_REMINDER_DROPOFF_1",
                    2001
                )
                AlarmScheduler.cancelDropOffReminder(
                    requireActivity(),
                    "com.quavivik.services.driver.ACTION_WAKE_UP_IN_REMINDER_DROPOFF_2",
                    2002
                )
                // The bubble and location tracking are stopped only after the server logout
                // succeeded, then the host activity is replaced by login.
                stopFloatingControl()
                binding.logoutButton.isEnabled = true
                stopLocationService()
                navigateToLogin()
            }
            LogoutStatus.LOGOUT_LOADING -> {
                // Disabled while the request runs so repeated taps cannot start a second logout;
                // every other status re-enables it.
                binding.logoutButton.isEnabled = false
            }
            LogoutStatus.ERROR_IN_PROGRESS -> {
                binding.logoutButton.isEnabled = true
                showConfirmationDialog(
                    getString(R.string.you_have_going_request),
                    getString(R.string.to_pickup_list),
                    View.OnClickListener {
                        val navView =
                            activity?.findViewById<BottomNavigationView>(R.id.bottomNavigationView)
                        navView?.selectedItemId = NavMenuItem.HOME.menuRes
                    }
                )
            }
            LogoutStatus.ERROR_HAS_OFFLINE_SYNC -> {
                binding.logoutButton.isEnabled = true
                showConfirmationDialog(
                    getString(R.string.you_have_offline_request),
                    getString(R.string.to_sync_list),
                    View.OnClickListener {
                        val navView =
                            activity?.findViewById<BottomNavigationView>(R.id.bottomNavigationView)
                        navView?.selectedItemId = NavMenuItem.SYNC_DATA.menuRes
                    }
                )
            }
            LogoutStatus.ERROR_REQUEST -> {
                binding.logoutButton.isEnabled = true
                // When handleNetworkError returns true, the error is already handled and no
                // snackbar is shown.
                if (handleNetworkError(logoutResource.exception)) {
                    return
                }
                val errorMessage =
                    ErrorMessageHelper.extractErrorMessage(logoutResource.exception?.response?.message)
                SnackbarHelper.showSnackbar(
                    errorMessage,
                    ButtonStatus.FAILED,
                    requireActivity()
                )
            }
            else -> {
                // do nothing
            }
        }
    }

    private fun requestOverlayPermission() {
        // The package URI opens the settings page for this app instead of the general overlay
        // list.
        val intent = Intent(
            Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
            Uri.parse("package:" + context?.packageName)
        )
        overlayLauncher.launch(intent)
    }

    private fun stopFloatingControl() {
        val serviceOpenFloating =
            Intent(context, FloatingControlService::class.java)
        // This action asks the running service to stop itself rather than stopping it with
        // stopService.
        serviceOpenFloating.action = "com.quavivik.services.driver.stopfloating.service"
        context?.startService(serviceOpenFloating)
        // The label is reset right away, without waiting for the service to confirm.
        binding.toggleBubbleNameText.text = getString(R.string.label_toggle_bubble_on)
    }

    private fun stopLocationService() {
        homeDutyServiceHelper.stop()
    }

    private fun stopBroadcastService() {
        val broadcastServiceIntent =
            Intent(requireActivity(), BroadcastService::class.java)
        // A plain STOP action string, unlike the enum names sent to the other services.
        broadcastServiceIntent.action = "STOP"
        requireActivity().startService(broadcastServiceIntent)
    }

    private fun stopWebSocket() {
        // Uses the application context, and does nothing if the fragment is already detached from
        // its activity.
        activity?.applicationContext?.let { context ->
            context.stopService(Intent(context, WebSocketService::class.java))
        }
    }

    private fun trackLeaveMenuClick() {
        mixpanelTracker.track(LeaveMenuClicked(DateUtil.currentTimeStamp()))
    }

    private fun trackBubbleToggle(stateOn: Boolean) {
        mixpanelTracker.track(BubbleToggleEvent(stateOn))
    }

    private fun trackPointPickupClick() {
        mixpanelTracker.track(PointPickupClickedEvent())
    }

    private fun showPhoneError(errorCode: Int) {
        // Zero means no error. Example: 1 shows the phone-required message, 3 the OTP time limit,
        // and any other code shows a snackbar with an empty message.
        if (errorCode == 0) return

        val message = when (errorCode) {
            1 -> getString(R.string.error_phone_number_required)
            3 -> getString(R.string.otp_time_limit)
            else -> ""
        }
        activity?.let {
            SnackBarHelper.showNormalSnackBar(
                view = binding.errorIndicator,
                activity = it,
                msgString = message,
                duration = 3000
            )
        }
    }

    private fun showConfirmationDialog(
        title: String,
        positiveContent: String,
        positiveOnClickListener: View.OnClickListener?
    ) {
        // Skipped when detached; the positive listener receives logoutButton as its view argument,
        // and cancel only closes the dialog.
        activity?.let {
            ConfirmationDialog.newInstance(
                title = title,
                positiveTitle = positiveContent,
                negativeTitle = getString(R.string.dialog_cancel),
                positiveListener = {
                    positiveOnClickListener?.onClick(binding.logoutButton)
                },
                icon = R.drawable.ic_warning
            ).show(it.supportFragmentManager, AccountFragment::class.java.simpleName)
        }
    }

    private fun navigateToLogin() {
        // One flag is put directly and the other through a bundle; both end up as extras on the
        // same intent. Finishing the activity keeps the user from navigating back into the
        // logged-out screen.
        val preferredCourier = Intent(requireActivity(), LoginActivity::class.java)
        val bundle = Bundle()
        bundle.putBoolean("EXTRA_FROM_LOGOUT", true)
        preferredCourier.putExtra("EXTRA_RE_LOGIN", true)
        preferredCourier.putExtras(bundle)
        startActivity(preferredCourier)
        requireActivity().finish()
    }

    private fun openOtpScreen(phone: String?, otpId: Int?) {
        val intent = Intent(requireActivity(), ReceiveOTPActivity::class.java)
        // The next-page extra sends the OTP screen's result toward the change password step
        // handled in otpLauncher.
        intent.putExtra("extra_phone_number", phone)
        intent.putExtra("extra_otp_id", otpId)
        intent.putExtra(
            "extra_next_page",
            "extra_page_change_password"
        )
        otpLauncher.launch(intent)
    }

    private fun handleNewOtp(response: Resource<NewOtpResponse>) {
        when (response.status) {
            ResourceStatus.SUCCESS -> {
                // let on a nullable value still runs, so a success without data opens the OTP
                // screen with null phone and id.
                response.data?.getPhone().let {
                    response.data?.getOtpId().let { otpId ->
                        openOtpScreen(it, otpId)
                    }
                }
            }
            // The server message is extracted from the exception's response; a null exception or
            // response still reaches extractErrorMessage as null.
            ResourceStatus.ERROR -> {
                activity?.let {
                    SnackBarHelper.showNormalSnackBar(
                        view = binding.errorIndicator,
                        activity = it,
                        msgString = ErrorMessageHelper.extractErrorMessage(response.exception?.response?.message),
                        duration = 3000
                    )
                }
            }
            else -> {
                // do nothing
            }
        }
    }

    private fun showOnboardingMenu() {
        // Margins are left, top, right and bottom; cancelable lets the user dismiss without
        // completing.
        val config = ShowCaseConfig(requireActivity())
            .setTitle(getString(R.string.pickup_point_onboard_menu_title))
            .setContent(getString(R.string.pickup_point_onboard_menu_content))
            .setMargins(5, 0, 5, 0)
            .setCancelable(true)
            .setTarget(binding.pickupPointLayout)
            .setListener(object : ShowCaseListener {
                // Only completion sets the flag, so until then every active score board event can
                // show the showcase again.
                override fun onShowcaseCompleted() {
                    presenter.setOnboardPointMenuShown(true)
                }
            })

        // Single-shot mode lets the showcase library itself skip a sequence it has already shown.
        showcaseSequence = ShowcaseSequence()
            .addShowcase(config)
            .setSingleShot(true)
        showcaseSequence?.show()
    }
}
