package com.quavivik.services.driver.view.main

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import account.view.AccountFragment2
import app.analytics.MixpanelTracker
import app.base.ViewBindingProvider
import app.home.HomeFragment2
import app.home.HomeViewModelFactory
import app.home.LocationServiceConnector
import app.home.TaskHomeViewModel
import app.navigation.NavMenuItem
import app.result.ResourceStatus
import app.ui3.SnackBarUtils
import app.ui.binding.MainActivityBinding
import app.wrappers.SyncDataContainerFragment
import com.quavivik.services.driver.R
import com.quavivik.services.driver.broadcastreceiver.TransferTaskNotificationReceiver
import com.quavivik.services.driver.domain.dropoff.entity.DropOffReminderConfig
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
import com.quavivik.services.driver.view.common.base.BaseActivity
import history2.HistoryFragment2
import payroll.view.PayrollFragment
import subscription.SubscriptionFragment

/**
 * The main screen: a toolbar, the tab container and the bottom navigation (Home, History, Sync
 * data, Subscription or Payroll, Account). Each tab shows its container fragment; a KVP courier
 * gets Payroll on the shared menu item, any other courier the subscription queue. The home view
 * model belongs to this activity: HomeFragment asks for it through the activity's default factory,
 * and the shared tab reads the courier from it.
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
        // The home screen's first-use tour, whose steps point at this screen's tabs.
        homeViewModel.loadHomeOnboarding()
        binding.bottomNavigationView.setOnItemSelectedListener { item ->
            showTab(NavMenuItem.values().first { it.menuRes == item.itemId })
            true
        }
        // A sync-data notification opens the sync tab; everything else starts at home.
        val extras = intent.extras
        val first = if (extras?.containsKey("EXTRA_TIME_SYNC_DATA_SCHEDULE") == true ||
            extras?.containsKey("EXTRA_SYNC_DATA_SCHEDULE_SUCCESS") == true
        ) NavMenuItem.SYNC_DATA else NavMenuItem.HOME
        binding.bottomNavigationView.selectedItemId = first.menuRes
        if (selected == null) showTab(first)
    }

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
        val user = homeViewModel.resultUser2.value
        if (user == null) {
            homeViewModel.resultUser2.observe(this) {
                if (selected == NavMenuItem.SUBSCRIPTION && it.isKVP()) showTab(NavMenuItem.PAYROLL)
            }
            homeViewModel.loadCurrentUser()
        }
        return if (user?.isKVP() == true) NavMenuItem.PAYROLL else NavMenuItem.SUBSCRIPTION
    }

    private fun containerOf(tab: NavMenuItem): Fragment = when (tab) {
        NavMenuItem.HOME -> HomeFragment2()
        NavMenuItem.HISTORY -> HistoryFragment2()
        NavMenuItem.SYNC_DATA -> SyncDataContainerFragment()
        NavMenuItem.SUBSCRIPTION -> SubscriptionFragment()
        NavMenuItem.PAYROLL -> PayrollFragment()
        NavMenuItem.ACCOUNT -> AccountFragment2()
    }

    companion object {
        private const val TAG_PREFIX = "main_tab_"
    }
}
