package com.quavivik.services.driver.view.main

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import account.view.AccountContainerFragment
import app.analytics.MixpanelTracker
import app.base.ViewBindingProvider
import app.home.HomeContainerFragment
import app.home.HomeViewModelFactory
import app.home.LocationServiceConnector
import app.home.TaskHomeViewModel
import app.navigation.NavMenuItem
import app.notification.ShipmentNotification
import app.notification.TaskNotification
import app.notification.TaskPushNotification
import app.result.ResourceStatus
import app.ui3.SnackBarUtils
import app.ui.binding.MainActivityBinding
import app.wrappers.SyncDataContainerFragment
import com.quavivik.services.driver.R
import com.quavivik.services.driver.broadcastreceiver.ReschedulePickUpReceiver
import com.quavivik.services.driver.broadcastreceiver.TransferTaskNotificationReceiver
import com.quavivik.services.driver.domain.account.entity.CourierOnLeaveEndedModel
import com.quavivik.services.driver.domain.account.entity.CourierOnLeaveStartedModel
import com.quavivik.services.driver.domain.dropoff.entity.DropOffReminderConfig
import com.quavivik.services.driver.domain.payroll.entity.AdjustmentPushNotifModel
import com.quavivik.services.driver.domain.payroll.entity.PickupAutomaticNotifModel
import com.quavivik.services.driver.domain.payroll.entity.WithdrawalFreezeUnFreezeNotifModel
import com.quavivik.services.driver.domain.task.entity.TransferTaskNotificationModel
import com.quavivik.services.driver.service.AutoSyncService
import com.quavivik.services.driver.service.DropOffReminderService
import com.quavivik.services.driver.service.ServiceAction
import com.quavivik.services.driver.service.WebSocketService
import com.quavivik.services.driver.view.home.AcceptNewTaskHelper
import com.quavivik.services.driver.view.home.NetWorkStatusHelper
import com.quavivik.services.driver.view.home.QueueTaskCountHelper
import com.quavivik.services.driver.view.home.RefreshHomeDutyStatusTaskHelper
import com.quavivik.services.driver.view.home.RefreshHomeTaskHelper
import com.quavivik.services.driver.view.home.RefreshSyncDataCountHelper
import com.quavivik.services.driver.view.home.StopLocationServiceHelper
import com.quavivik.services.driver.view.home.TokenExpiredHelper
import com.quavivik.services.driver.view.announcement.AnnouncementListActivity
import com.quavivik.services.driver.view.announcement.RESULT_PICKUP_PAGE
import com.quavivik.services.driver.view.announcement.RESULT_WITHDRAWAL_PAGE
import com.quavivik.services.driver.view.common.base.BaseActivity
import com.quavivik.services.driver.view.nearby.NearbyShipmentActivity
import com.quavivik.services.driver.view.pickup.PickUpCanceledActivity
import com.quavivik.services.driver.view.reschedule.ReschedulePickUpActivity
import com.quavivik.services.driver.view.task.detail.FreezeTaskInformationDetailActivity
import com.quavivik.services.driver.view.transfertask.TransferTaskActivity
import history2.HistoryContainerFragment
import notification.AnnouncementNotification
import payroll.view.PayrollFragment
import shipment.model.ShipmentNotification as ReschedulePickupNotifModel
import subscription.SubscriptionFragment

/**
 * The main screen: a toolbar, the tab container and the bottom navigation (Home, History, Sync
 * data, Subscription or Payroll, Account). Each tab shows its container fragment; a KVP courier
 * gets Payroll on the shared menu item, any other courier the subscription queue. The home view
 * model belongs to this activity: HomeFragment asks for it through the activity's default factory,
 * and the shared tab reads the courier from it. A tapped notification (the push service's content
 * intent, here or through onNewIntent) opens the tab or screen of its action.
 */
class MainActivity : BaseActivity(), ViewBindingProvider<MainActivityBinding> {

    override lateinit var binding: MainActivityBinding

    private val homeViewModelFactory by lazy { HomeViewModelFactory(MixpanelTracker()) }

    private val homeViewModel by lazy {
        ViewModelProvider(this, homeViewModelFactory).get(TaskHomeViewModel::class.java)
    }

    private var selected: NavMenuItem? = null

    /** The location service runs while the courier is on duty; a stop push or an expired session stops it too. */
    private val locationService by lazy {
        LocationServiceConnector(this) { message -> SnackBarUtils.show(binding.mainContainer, this, message) }
    }

    /** An announcement a push named: its detail may send the courier on to the nearby pickups or to payroll. */
    private val announcementLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            when (result.resultCode) {
                RESULT_PICKUP_PAGE -> openNearbyShipment()
                RESULT_WITHDRAWAL_PAGE -> homeViewModel.getActionEvent().postValue(true)
            }
        }

    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory = homeViewModelFactory

    override fun getLayoutResId(): Int = R.layout.activity_main

    override fun setupContentView() {
        setContentView(inflateBinding(layoutInflater).root)
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): MainActivityBinding {
        binding = MainActivityBinding.inflate(inflater)
        return binding
    }

    override fun isPickUpActive(): Boolean = true

    override fun onInitView() {
        super.onInitView()
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        // The in-app broadcasts the home screen follows while this screen is started.
        RefreshHomeTaskHelper(lifecycle, this, homeViewModel)
        // A pickup assigned by push loads that task; the home screen then opens its contact screen.
        AcceptNewTaskHelper(lifecycle, this, homeViewModel)
        RefreshHomeDutyStatusTaskHelper(lifecycle, this, homeViewModel)
        QueueTaskCountHelper(lifecycle, this, homeViewModel)
        RefreshSyncDataCountHelper(lifecycle, this, homeViewModel)
        TokenExpiredHelper(lifecycle, this, locationService)
        StopLocationServiceHelper(lifecycle, this, locationService)
        // The automatic sync keeps the daily sync alarms set; with the network back and the online
        // sync on, it uploads the task results queued while offline.
        startAutoSync(ServiceAction.START)
        NetWorkStatusHelper(lifecycle, this, object : NetWorkStatusHelper.NetWorkStatusCallback {
            override fun onNetworkAvailable() {
                if (homeViewModel.onlineSyncEnabled()) startAutoSync(ServiceAction.START_ONLINE_SYNC)
            }

            override fun onNetworkUnavailable() = Unit
        })
        observeDuty()
        // The drop-off reminders run on the one-pack and other-pack times of the server's config.
        homeViewModel.reminder2.observe(this) { it.data?.let(::startDropOffReminder) }
        homeViewModel.loadDropOffReminderConfig()
        // A transfer request pushed to this courier opens the transfer hub on its received tab.
        TransferTaskNotificationReceiver(this, lifecycle).getTransferSubject().subscribe(homeViewModel::openTransferRequest)
        // A reschedule pushed while the app is open opens the reschedule screen, as its notification does.
        ReschedulePickUpReceiver(this, lifecycle).reschedulePickUpSubject.subscribe(::openReschedulePickUp).addDisposable()
        // An announcement's withdrawal button (from home or from a push) leads to the payroll tab.
        homeViewModel.getActionEvent().observe(this) { binding.bottomNavigationView.selectedItemId = NavMenuItem.PAYROLL.menuRes }
        // The home screen's first-use tour, whose steps point at this screen's tabs.
        homeViewModel.loadHomeOnboarding()
        binding.bottomNavigationView.setOnItemSelectedListener { item ->
            showTab(NavMenuItem.values().first { it.menuRes == item.itemId })
            true
        }
        // A notification's tab comes first; everything else starts at home.
        val first = tabOf(intent.extras) ?: NavMenuItem.HOME
        binding.bottomNavigationView.selectedItemId = first.menuRes
        if (selected == null) showTab(first)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) openFromNotification(intent.extras)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The tabs read the notification from the activity's intent (the payroll tab its bonus).
        setIntent(intent)
        tabOf(intent.extras)?.let { binding.bottomNavigationView.selectedItemId = it.menuRes }
        openFromNotification(intent.extras)
    }

    /** The tab of a tapped notification: sync data, the queue, payroll, or home for those home opens. */
    private fun tabOf(extras: Bundle?): NavMenuItem? = when {
        extras == null -> null
        extras.containsKey("EXTRA_TIME_SYNC_DATA_SCHEDULE") || extras.containsKey("EXTRA_SYNC_DATA_SCHEDULE_SUCCESS") -> NavMenuItem.SYNC_DATA
        extras.containsKey("EXTRA_PICK_UP_QUEUE") -> NavMenuItem.SUBSCRIPTION
        extras.containsKey("EXTRA_WITHDRAWAL_PUSH_NOTIF") || extras.containsKey("EXTRA_BONUS_PUSH_NOTIF") -> NavMenuItem.PAYROLL
        extras.containsKey("EXTRA_ACTION_TRANSFER_TASK") || extras.containsKey("EXTRA_PICK_UP_ASSIGNED") -> NavMenuItem.HOME
        else -> null
    }

    /**
     * The screen of a tapped notification's action. Those the open screens handle in-app go to the
     * same handlers (the automatic pickup's confirmation, the leave and time-limit ones).
     */
    private fun openFromNotification(extras: Bundle?) {
        if (extras == null) return
        (extras.getParcelable<TaskNotification>("EXTRA_PICK_UP_CANCELED") ?: extras.getParcelable<TaskNotification>("EXTRA_FORCE_CANCELED"))?.let {
            // The screen shows the cancellation, so the pending bar and notification go.
            cancelPickupNotification()
            startActivity(Intent(this, PickUpCanceledActivity::class.java).apply { it.taskId?.let { id -> putExtra("taskId", id) } })
        }
        extras.getParcelable<ReschedulePickupNotifModel>("EXTRA_ACTION_RESCHEDULE_PICK_UP")?.let(::openReschedulePickUp)
        if (extras.containsKey("EXTRA_ACTION_PACKET_ON_RADIUS")) openNearbyShipment()
        extras.getParcelable<TransferTaskNotificationModel>("EXTRA_ACTION_TRANSFER_TASK")?.let {
            // A request opens the hub on its received tab from home; any other answer the hub.
            if (it.clickAction.endsWith("/request")) homeViewModel.openTransferRequest(it)
            else startActivity(Intent(this, TransferTaskActivity::class.java))
        }
        extras.getParcelable<AnnouncementNotification>("EXTRA_SCORE_PUSH_NOTIF")?.let { openAnnouncement(it.announcementId, false) }
        extras.getParcelable<AdjustmentPushNotifModel>("EXTRA_ADJUSTMENT_PUSH_NOTIF")?.let { openAnnouncement(it.announcementId, false) }
        extras.getParcelable<WithdrawalFreezeUnFreezeNotifModel>("EXTRA_ACTION_WITHDRAWAL_FREEZE_UNFREEZE")
            ?.let { openAnnouncement(it.announcementId, true) }
        // An assigned pickup loads its task; the home screen then opens its contact screen.
        extras.getParcelable<TaskPushNotification>("EXTRA_PICK_UP_ASSIGNED")?.taskId?.let(homeViewModel::loadTaskDetail)
        if (extras.containsKey("EXTRA_TASK_FREEZE_PUSH_NOTIF")) startActivity(Intent(this, FreezeTaskInformationDetailActivity::class.java))
        extras.getParcelable<ShipmentNotification>("EXTRA_TIME_LIMIT_REMIND")?.let(::onTimeLimitRemindEntity)
        extras.getParcelable<PickupAutomaticNotifModel>("EXTRA_ACTION_PICKUP_AUTOMATIC")?.let(::onPickupAutomatic)
        extras.getParcelable<CourierOnLeaveStartedModel>("EXTRA_ACTION_ON_LEAVE_STARTED")?.let(::onCourierLeaveStarted)
        extras.getParcelable<CourierOnLeaveEndedModel>("EXTRA_ACTION_ON_LEAVE_ENDED")?.let(::onCourierLeaveEnded)
    }

    /** The reschedule screen for the courier's pickup of that shipment, once the home's task list holds it. */
    private fun openReschedulePickUp(notification: ReschedulePickupNotifModel) {
        homeViewModel.valueOrderResId2.observe(this, object : Observer<Any?> {
            override fun onChanged(value: Any?) {
                val task = homeViewModel.findTaskByShipmentId(notification.shipmentId) ?: return
                homeViewModel.valueOrderResId2.removeObserver(this)
                startActivity(Intent(this@MainActivity, ReschedulePickUpActivity::class.java).putExtra("BUNDLE_DATA", task))
            }
        })
        homeViewModel.loadLocalTasks()
    }

    private fun openNearbyShipment() = startActivity(Intent(this, NearbyShipmentActivity::class.java))

    /** The announcement list, which opens the pushed announcement (a withdrawal one with its balance button). */
    private fun openAnnouncement(announcementId: Int, withdrawal: Boolean) = announcementLauncher.launch(
        Intent(this, AnnouncementListActivity::class.java).putExtra("announcement_from_pn", true)
            .putExtra("announcement_id_pn", announcementId).putExtra("announcement_withdrawal_freeze_unfreeze", withdrawal))

    /** Going on duty starts the location and socket services; going off duty stops them. */
    private fun observeDuty() {
        val duty = homeViewModel.getDutyBroadcastHelper()
        duty.pairEventLive.observe(this) { if (it.status == ResourceStatus.SUCCESS) startDutyServices() }
        duty.dutyState.observe(this) { if (it.onDuty) startDutyServices() }
        duty.refreshEventLive.observe(this) {
            if (it.status == ResourceStatus.SUCCESS) {
                locationService.stop()
                stopService(Intent(this, WebSocketService::class.java))
            }
        }
    }

    private fun startDropOffReminder(configs: List<DropOffReminderConfig>) {
        val onepack = configs.firstOrNull { it.isOnepackReminder() }
        val common = configs.firstOrNull { it.isCommonReminder() }
        homeViewModel.setAlarmOnepack(onepack?.isActive == true)
        homeViewModel.setAlarmCommon(common?.isActive == true)
        startService(Intent(this, DropOffReminderService::class.java).setAction(ServiceAction.START.name)
            .putExtra("REMINDER_DROPOFF_1", onepack?.value).putExtra("REMINDER_DROPOFF_1_IS_ACTIVE", onepack?.isActive == true)
            .putExtra("REMINDER_DROPOFF_2", common?.value).putExtra("REMINDER_DROPOFF_2_IS_ACTIVE", common?.isActive == true))
    }

    private fun startAutoSync(action: ServiceAction) {
        startService(Intent(this, AutoSyncService::class.java).setAction(action.name))
    }

    private fun startDutyServices() {
        locationService.start()
        startService(Intent(this, WebSocketService::class.java))
    }

    /**
     * Shows the tab's container, adding it on first use and keeping the others (hidden) so each
     * tab keeps its state.
     */
    private fun showTab(item: NavMenuItem) {
        val tab = if (item == NavMenuItem.SUBSCRIPTION || item == NavMenuItem.PAYROLL) {
            subscriptionOrPayroll()
        } else item
        selected = tab
        val menuItem = binding.bottomNavigationView.menu.findItem(item.menuRes)
        if (tab == NavMenuItem.PAYROLL) menuItem?.setTitle(R.string.main_nav_payroll)
        if (tab == NavMenuItem.SUBSCRIPTION) menuItem?.setTitle(R.string.main_nav_subscription)
        binding.toolbarTitle.text = menuItem?.title
        val manager = supportFragmentManager
        val transaction = manager.beginTransaction()
        manager.fragments.filter { it.tag?.startsWith(TAG_PREFIX) == true }.forEach { transaction.hide(it) }
        val existing = manager.findFragmentByTag(TAG_PREFIX + tab.name)
        if (existing == null) {
            transaction.add(R.id.main_container, containerOf(tab), TAG_PREFIX + tab.name)
        } else {
            transaction.show(existing)
        }
        transaction.commitNow()
    }

    /**
     * The courier's type picks the shared tab: the home screen has loaded the user by then, else it
     * is loaded now and the tab follows once it arrives.
     */
    private fun subscriptionOrPayroll(): NavMenuItem {
        val user = homeViewModel.currentUser.value
        if (user == null) {
            homeViewModel.currentUser.observe(this) {
                if (selected == NavMenuItem.SUBSCRIPTION && it.isKVP()) showTab(NavMenuItem.PAYROLL)
            }
            homeViewModel.loadCurrentUser()
        }
        return if (user?.isKVP() == true) NavMenuItem.PAYROLL else NavMenuItem.SUBSCRIPTION
    }

    private fun containerOf(tab: NavMenuItem): Fragment = when (tab) {
        NavMenuItem.HOME -> HomeContainerFragment()
        NavMenuItem.HISTORY -> HistoryContainerFragment()
        NavMenuItem.SYNC_DATA -> SyncDataContainerFragment()
        NavMenuItem.SUBSCRIPTION -> SubscriptionFragment()
        NavMenuItem.PAYROLL -> PayrollFragment()
        NavMenuItem.ACCOUNT -> AccountContainerFragment()
    }

    companion object {
        private const val TAG_PREFIX = "main_tab_"
    }
}
