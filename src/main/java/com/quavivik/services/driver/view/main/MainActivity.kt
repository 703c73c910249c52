package com.quavivik.services.driver.view.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import account.view.AccountFragment2
import app.analytics.MixpanelTracker
import app.base.ViewBindingProvider
import app.home.HomeFragment2
import app.home.HomeViewModelFactory
import app.home.TaskHomeViewModel
import app.navigation.NavMenuItem
import app.ui.binding.MainActivityBinding
import app.wrappers.SyncDataContainerFragment
import com.quavivik.services.driver.R
import com.quavivik.services.driver.view.common.base.BaseViewModelActivity
import history2.HistoryFragment2
import payroll.view.PayrollFragment
import subscription.SubscriptionFragment

/**
 * The main screen: a toolbar, the tab container and the bottom navigation (Home, History, Sync
 * data, Subscription or Payroll, Account). Each tab shows its container fragment; a KVP courier
 * gets Payroll on the shared menu item, any other courier the subscription queue. The home view
 * model is created here, scoped to this activity, so HomeFragment finds the same one.
 */
class MainActivity : BaseViewModelActivity<TaskHomeViewModel>(), ViewBindingProvider<MainActivityBinding> {

    override lateinit var binding: MainActivityBinding

    private var isKvp = false

    private var selected: NavMenuItem? = null

    override fun createViewModel(): TaskHomeViewModel =
        ViewModelProvider(this, HomeViewModelFactory(MixpanelTracker())).get(TaskHomeViewModel::class.java)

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
        binding.bottomNavigationView.setOnItemSelectedListener { item ->
            showTab(NavMenuItem.values().first { it.menuRes == item.itemId })
            true
        }
    }

    override fun onObserveData() {
        super.onObserveData()
        viewModel.resultUser2.observe(this) { user ->
            isKvp = user.isKVP()
            binding.bottomNavigationView.menu.findItem(R.id.navSubscriptionAndPayroll)
                ?.setTitle(if (isKvp) R.string.main_nav_payroll else R.string.main_nav_subscription)
            if (selected == NavMenuItem.SUBSCRIPTION || selected == NavMenuItem.PAYROLL) {
                showTab(NavMenuItem.SUBSCRIPTION)
            }
        }
    }

    override fun onPreInit() {
        super.onPreInit()
        viewModel.loadCurrentUser()
        // A sync-data notification opens the sync tab; everything else starts at home.
        val extras = intent.extras
        val first = if (extras?.containsKey("EXTRA_TIME_SYNC_DATA_SCHEDULE") == true ||
            extras?.containsKey("EXTRA_SYNC_DATA_SCHEDULE_SUCCESS") == true
        ) NavMenuItem.SYNC_DATA else NavMenuItem.HOME
        binding.bottomNavigationView.selectedItemId = first.menuRes
        if (selected == null) showTab(first)
    }

    /**
     * Shows the tab's container, adding it on first use and keeping the others (hidden) so each
     * tab keeps its state.
     */
    private fun showTab(item: NavMenuItem) {
        val tab = if (item == NavMenuItem.SUBSCRIPTION || item == NavMenuItem.PAYROLL) {
            if (isKvp) NavMenuItem.PAYROLL else NavMenuItem.SUBSCRIPTION
        } else item
        selected = tab
        binding.toolbarTitle.text = binding.bottomNavigationView.menu.findItem(item.menuRes)?.title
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
