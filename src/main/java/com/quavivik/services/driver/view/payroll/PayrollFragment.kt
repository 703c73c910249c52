/*
 * Shows a driver's payroll screen: a summary header for a date range, a balance card, checkout and
 * history entry points, and tabs whose pages come from PayrollTabAdapter. PayrollViewModel (the
 * presenter) loads the data, and the fragment renders it through LiveData observers registered in
 * onPostActivityCreated. Data reloads come from four sources: the initial load in setupContent,
 * the retry button, the sync menu item, and the result of PayrollFilterActivity. Each reload
 * except the initial one converts the presenter's stored millisecond dates to yyyy-MM-dd first.
 * Quick filter buttons and selectedFilter only control highlighting and call applyDateFilter,
 * while checkout goes through a readiness check before it opens CheckoutBalanceActivity or shows a
 * dialog.
 */
package com.quavivik.services.driver.view.payroll

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager

import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult

import payroll.view.PayrollActionSheet
import payroll.view.PayrollOnboardingSheet
import payroll.view.PayrollTabAdapter
import payroll.view.PayrollViewModel
import payroll.view.PayrollViewModelFactory

import app.base.BaseTabFragment
import app.base.NonNullObserver
import app.base.TabPagerAdapter
import app.base.ViewBindingProvider
import app.pickup2.PickUpAlertManager
import app.result.ResourceStatus
import app.ui.binding.PayrollBinding
import app.util2.ButtonStatus
import app.util2.ContactLauncher
import app.util2.CurrencyFormatter
import app.util2.DateUtil
import app.util2.ErrorMessageHelper
import app.util2.SnackBarHelper

import api.common.PhoneNumber
import api.error.ResponseException

import com.google.android.material.tabs.TabLayout
import com.quavivik.services.driver.R
import com.quavivik.services.driver.broadcastreceiver.RemoteConfigUpdateReceiver
import com.quavivik.services.driver.domain.payroll.entity.Balance
import com.quavivik.services.driver.domain.payroll.entity.BonusPushNotifModel
import com.quavivik.services.driver.domain.payroll.entity.PayrollHeader
import com.quavivik.services.driver.domain.payroll.entity.PayrollList
import com.quavivik.services.driver.view.payroll.checkout.CheckoutBalanceActivity
import com.quavivik.services.driver.view.payroll.history.HistoryCheckoutBalanceActivity
import com.quavivik.services.driver.view.payroll.payrollfilter.PayrollFilterActivity
import com.quavivik.services.driver.view.payroll.pin.setup.SetupPinOtpFragment
import com.quavivik.services.driver.widget.CustomIconDialog

import date.filter.DateFilterPeriod

import java.util.Date

class PayrollFragment : BaseTabFragment<PayrollViewModel>(), ViewBindingProvider<PayrollBinding> {

    /**
     * The ViewModel is obtained through ViewModelProvider scoped to this fragment, so the same
     * instance survives configuration changes instead of being rebuilt by the factory each time.
     */
    override fun createPresenter(): PayrollViewModel = ViewModelProvider(
        this,
        PayrollViewModelFactory()
    ).get(PayrollViewModel::class.java)

    companion object {}

    override lateinit var binding: PayrollBinding

    private lateinit var withdrawHelper: WithdrawFreezeUnfreezeHelper

    /**
     * Holds the header's multiDate flag from the last bindHeader call and decides whether the date
     * label shows one date or a "from - to" range.
     */
    private var isMultiDate = true

    private var mStartDate: String = DateUtil.todayDate

    private var mEndDate: String = DateUtil.todayDate

    /**
     * Tracks which quick filter should be highlighted. It is set to OFFLINE after a custom range
     * returns from the filter screen, so bindHeader no longer treats the view as "today".
     */
    private var selectedFilter = DateFilterPeriod.TODAY

    override fun getViewPager(): ViewPager = binding.viewPager
    override fun getTabLayout(): TabLayout = binding.payrollTabLayout

    override val loadingView: View get() = binding.noInternetConnection.containerLayout

    override val errorView: View get() = binding.unknownError.containerLayout

    override val emptyView: View get() = binding.viewPayrollListLayout

    /**
     * The view is built from the view binding in onCreateView, so no layout resource id is
     * supplied here.
     */
    override fun getLayoutRes(): Int = -1

    override fun createPagerAdapter(): TabPagerAdapter =
        PayrollTabAdapter(childFragmentManager, context)

    override val tabSpacing: Float get() = 10f

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): PayrollBinding {
        // The binding is stored before it is returned because every view getter above reads from
        // this field.
        binding = PayrollBinding.inflate(inflater, container, false)
        return binding
    }

    override fun onResume() {
        super.onResume()
        // Opened from a bonus push notification: jump to the bonus tab
        activity?.takeIf { it.intent != null }?.also { act ->
            act.intent.getParcelableExtra<BonusPushNotifModel>(
                "EXTRA_BONUS_PUSH_NOTIF"
            )?.also {
                // The extra is removed before the tab switch, so a later onResume of the same
                // activity does not jump to the bonus tab again.
                act.intent.removeExtra("EXTRA_BONUS_PUSH_NOTIF")
                // Tab index 1 is the bonus tab. Selecting it also fires setupTabListener, which
                // clears the bonus notifications.
                getTabLayout().getTabAt(1)?.select()
                presenter.onStop()
            }
        }
    }

    override fun setupContent() {
        super.setupContent()

        setHasOptionsMenu(true)

        // button retry if datas are having error
        binding.noInternetConnection.btnRetry.setOnClickListener {
            // The retry path resets the bonus paging, then reloads the header, bonuses and
            // adjustments for the stored date range. Each call passes the presenter's current page
            // so paging continues from where it stopped.
            presenter.resetBonusPage()
            // Stored dates are epoch milliseconds. They are formatted to yyyy-MM-dd before being
            // passed to the load calls.
            val retryFrom = DateUtil.formatDate(
                Date(presenter.getPrefDateFrom()), "yyyy-MM-dd"
            )
            val retryTo = DateUtil.formatDate(
                Date(presenter.getPrefDateTo()), "yyyy-MM-dd"
            )
            presenter.loadPayrollHeaderAndList(
                retryFrom,
                retryTo,
                presenter.getPayrollPage()
            )
            presenter.loadBonuses(
                dateFrom = retryFrom,
                dateTo = retryTo,
                page = presenter.getBonusPage()
            )
            presenter.loadAdjustments(
                dateFrom = retryFrom,
                dateTo = retryTo,
                page = presenter.getAdjustmentPage()
            )
        }

        binding.historyCheckoutBalanceLayout.setOnClickListener {
            startActivity(
                Intent(
                    requireContext(),
                    HistoryCheckoutBalanceActivity::class.java
                )
            )
        }

        binding.checkoutBalanceLayout.setOnClickListener {
            // The button disables itself on tap to block repeated readiness checks. The
            // withdraw-ready observer enables it again on SUCCESS or ERROR.
            it.isEnabled = false
            presenter.checkWithdrawReady()
        }

        // Set default date to today
        binding.payrollDateNowText.text = DateUtil.formatDisplayDate(
            DateUtil.todayDisplay
        )

        // Set default value for count pickup and delivery
        binding.totalPickUpFinishText.text = getString(R.string.payroll_finished_pickup, 0)
        // Placeholder counts of zero are shown until bindHeader fills in the real totals from the
        // header.
        binding.totalDelFinishText.text =
            getString(R.string.payroll_finished_del, 0)

        setupQuickFilterClicks()

        setupTabListener()

        // The initial load always covers today. The stored preference dates are set to the current
        // time right after, so later retries and syncs also start from today.
        presenter.loadSaldoFeature()
        presenter.loadCheckoutActivation()
        presenter.loadBalance()
        presenter.loadPayrollHeaderAndList(
            DateUtil.todayDate,
            DateUtil.todayDate
        )
        presenter.loadAdjustments(
            DateUtil.todayDate,
            DateUtil.todayDate
        )
        presenter.loadBonuses(
            DateUtil.todayDate,
            DateUtil.todayDate
        )

        presenter.setPrefDateFrom(DateUtil.now.time)
        presenter.setPrefDateTo(DateUtil.now.time)

        // Reading the lazy property builds the receiver here. No other line in the class reads it,
        // so without this access it would never be created.
        this.remoteConfigReceiver

        // The helper is tied to the view lifecycle, and its callback reloads the balance whenever
        // it fires.
        withdrawHelper = WithdrawFreezeUnfreezeHelper(viewLifecycleOwner.lifecycle, requireContext()) {
            presenter.loadBalance()
        }
    }

    override fun onPostActivityCreated() {
        super.onPostActivityCreated()

        presenter.getPayrollHeaderLiveData().observe(viewLifecycleOwner, NonNullObserver {
            // Only SUCCESS with non-null data updates the header. Loading and error states leave
            // the last shown header unchanged.
            when (it.status) {
                ResourceStatus.SUCCESS -> it.data?.apply {
                    showPayroll(this)
                }
                else -> {
                }
            }
        })

        presenter.getSaldoLiveData().observe(viewLifecycleOwner, NonNullObserver {
            binding.balanceLayout.isVisible = it
        })

        presenter.getCheckoutEvent().observe(viewLifecycleOwner, NonNullObserver { action ->
            binding.historyAndCheckoutLayout.isVisible =
                action ?: false
        })

        presenter.getBalanceLiveData().observe(viewLifecycleOwner, NonNullObserver {
            when (it.status) {
                ResourceStatus.SUCCESS -> it.data?.also {
                    bindBalance(it)
                }
                ResourceStatus.ERROR -> {
                    // On a balance error the amount is replaced with "-" so an outdated figure is
                    // not left on screen.
                    binding.totalBalanceText.text = "-"
                }
                else -> {
                }
            }
        })

        presenter.getWithdrawReadyLiveData().observe(viewLifecycleOwner, NonNullObserver {
            when (it.status) {
                ResourceStatus.SUCCESS -> {
                    binding.checkoutBalanceLayout.isEnabled = true
                    it.data?.also {
                        handleCheckoutStatus(it)
                    }
                }
                ResourceStatus.ERROR -> {
                    binding.checkoutBalanceLayout.isEnabled = true
                    showError(it.exception)
                }
                ResourceStatus.LOADING -> {
                    binding.checkoutBalanceLayout.isEnabled = false
                }
                else -> {
                }
            }
        })
    }

    private val remoteConfigReceiver: RemoteConfigUpdateReceiver by lazy {
        // When remote config updates, the two feature flags that control balance and checkout
        // visibility are reloaded.
        RemoteConfigUpdateReceiver(requireContext(), lifecycle) {
            presenter.loadSaldoFeature()
            presenter.loadCheckoutActivation()
        }
    }

    /**
     * The checkout decision has three outcomes. If the check is ready and the cached balance is
     * active, the checkout screen opens. If the check is ready but the balance is missing or
     * inactive, an action sheet offers to text customer service. If the check is not ready, the
     * pending-checkout dialog appears.
     */
    private fun handleCheckoutStatus(isReady: Boolean) {
        if (isReady) {
            // This reads the last balance value already held by the LiveData rather than
            // requesting it again, so a balance that has not loaded yet counts as inactive.
            val balance = presenter.getBalanceLiveData().value
            val value = balance?.data
            if (value != null && value.isActive) {
                checkoutLauncher.launch(Intent(requireActivity(), CheckoutBalanceActivity::class.java))
            } else {
                val actionSheet = PayrollActionSheet()
                actionSheet.setOnConfirmListener {
                    // The customer service number is parsed into international format when
                    // possible. If parsing returns null, the raw string from the presenter is used
                    // as is.
                    ContactLauncher.sendSms(
                        PhoneNumber.parse(presenter.getCsPhoneNumber())?.toInternationalFormat()
                            ?: presenter.getCsPhoneNumber(),
                        requireActivity()
                    )
                }
                activity?.supportFragmentManager?.also {
                    showDialog(it, PayrollFragment::class.java.toString(), actionSheet)
                }
            }
        } else {
            showPendingCheckoutDialog()
        }
    }

    /**
     * Both launchers are registered as property initializers, because activity-result registration
     * must happen while the fragment is being created.
     */
    private val checkoutLauncher = registerForActivityResult(StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            // After a successful checkout the view switches to tab 1, the same tab the bonus push
            // notification opens.
            getTabLayout().getTabAt(1)?.select()
            presenter.onStop()
        }
    }

    private fun showPendingCheckoutDialog() {
        activity?.supportFragmentManager?.also {
            // This dialog's positive button opens the checkout history, where the pending checkout
            // can be viewed.
            CustomIconDialog.newClosableLinkDialog(
                alertContent = getString(R.string.checkout_balance_still_any_pending_body),
                alertIcon = R.drawable.ic_status_pending_checkout,
                dialogMessageCustom = getString(R.string.checkout_balance_still_any_pending_title),
                positiveContent = getString(R.string.checkout_balance_still_any_pending_button),
                isTransparant = false,
                positiveOnClickListener = {
                    startActivity(
                        Intent(requireContext(), HistoryCheckoutBalanceActivity::class.java)
                    )
                },
                closeButtonShow = true,
                onClosePress = null
            ).show(it, SetupPinOtpFragment::class.java.simpleName)
        }
    }

    private fun bindBalance(balance: Balance) {
        binding.totalBalanceText.apply {
            // The color is chosen in priority order: a negative amount wins even when the balance
            // is active. For example, an amount of -5000 with isActive false gets interpack7, and
            // the hold icon is shown.
            setTextColor(
                when {
                    balance.amount < 0 -> ContextCompat.getColor(requireContext(), R.color.interpack7)
                    balance.isActive -> ContextCompat.getColor(requireContext(), R.color.shades6)
                    else -> ContextCompat.getColor(requireContext(), R.color.shades4)
                }
            )
            text = CurrencyFormatter.formatRupiah(balance.amount.toDouble())
        }
        // The hold icon is visible exactly when the balance is not active.
        binding.balanceHoldIcon.isVisible = !balance.isActive
    }

    /**
     * Only the header half of the pair is bound here. The tab layout is made visible after
     * showEmptyState from the base class runs.
     */
    private fun showPayroll(item: Pair<PayrollHeader, List<PayrollList>>): Unit = run {
        showEmptyState()
        binding.tabPayrollLayout.visibility = View.VISIBLE

        bindHeader(item.first)
    }

    private fun setupTabListener() {
        getTabLayout().addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // The finished-work counters belong to tab 0 only and are hidden on every other
                // tab.
                binding.countFinishedWorkLayout.visibility =
                    if (tab.position == 0) View.VISIBLE else View.GONE
                if (tab.position == 1) {
                    clearBonusNotifications()
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    private fun bindHeader(item: PayrollHeader) {
        // The options menu is invalidated right after the multi-date flag changes, so
        // onCreateOptionsMenu runs again for the new header.
        isMultiDate = item.multiDate!!
        requireActivity().invalidateOptionsMenu()

        val itemDateFrom = item.dateFrom

        val dateResultFrom: String =
            DateUtil.formatServerDate(itemDateFrom)
        val dateResultTo: String = DateUtil.formatServerDate(item.dateTo)
        // A single-date header shows one formatted date. A multi-date header shows both dates
        // joined as "from - to".
        binding.payrollDateNowText.text = if (!isMultiDate) {
            dateResultFrom
        } else {
            "$dateResultFrom - $dateResultTo"
        }

        binding.todayBadgeIcon.apply {
            // The badge is shown only when the header's start date, formatted the same way as the
            // default label, equals today.
            if (dateResultFrom == DateUtil.formatDisplayDate(DateUtil.todayDisplay)) {
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
                // When the header no longer starts today but the TODAY filter is still selected,
                // the highlight is cleared so the buttons do not claim a range that is not shown.
                if (selectedFilter == DateFilterPeriod.TODAY) {
                    resetQuickFilters()
                }
            }
        }

        binding.sumPayrollNumberText.apply {
            // A negative total is shown in interpack7, and zero or positive totals in shades6, the
            // same colors bindBalance uses.
            setTextColor(
                if (item.totalAmount < 0) {
                    ContextCompat.getColor(requireContext(), R.color.interpack7)
                } else {
                    ContextCompat.getColor(requireContext(), R.color.shades6)
                }
            )
            text = CurrencyFormatter.formatRupiah(item.totalAmount.toDouble())
        }

        // finishedWork is passed as a string, while the pickup and delivery totals are passed
        // directly to their format strings.
        binding.countWorkFinishText.text =
            getString(R.string.payroll_finished_work, item.finishedWork.toString())

        binding.totalPickUpFinishText.text =
            getString(R.string.payroll_finished_pickup, item.totalPickUp)
        binding.totalDelFinishText.text =
            getString(R.string.payroll_finished_del, item.totalDelivery)

        binding.informationIcon.setOnClickListener {
            activity?.supportFragmentManager?.also {
                showDialog(it, PayrollFragment::class.java.toString(), PayrollOnboardingSheet())
            }
        }
    }

    private fun setupQuickFilterClicks() {
        // Each quick filter follows the same three steps: record the period, highlight exactly one
        // button, then ask the presenter to apply that period.
        binding.quickFilterTodayLayout.setOnClickListener {
            selectedFilter = DateFilterPeriod.TODAY
            updateQuickFilters(true, false, false, false)
            presenter.applyDateFilter(DateFilterPeriod.TODAY)
        }

        binding.quickFilterThisWeekLayout.setOnClickListener {
            selectedFilter = DateFilterPeriod.THIS_WEEK
            updateQuickFilters(false, true, false, false)
            presenter.applyDateFilter(DateFilterPeriod.THIS_WEEK)
        }

        binding.quickFilterThisMonthLayout.setOnClickListener {
            selectedFilter = DateFilterPeriod.THIS_MONTH
            updateQuickFilters(false, false, true, false)
            presenter.applyDateFilter(DateFilterPeriod.THIS_MONTH)
        }

        binding.quickFilterLastMonthLayout.setOnClickListener {
            selectedFilter = DateFilterPeriod.LAST_MONTH
            updateQuickFilters(false, false, false, true)
            presenter.applyDateFilter(DateFilterPeriod.LAST_MONTH)
        }
    }

    /**
     * Every button is restyled on each call, so passing all false (see resetQuickFilters) leaves
     * none highlighted.
     */
    private fun updateQuickFilters(
        today: Boolean,
        thisWeek: Boolean,
        thisMonth: Boolean,
        lastMonth: Boolean
    ) {
        setQuickFilterSelected(today,       DateFilterPeriod.TODAY)
        setQuickFilterSelected(thisWeek,    DateFilterPeriod.THIS_WEEK)
        setQuickFilterSelected(thisMonth,   DateFilterPeriod.THIS_MONTH)
        setQuickFilterSelected(lastMonth,   DateFilterPeriod.LAST_MONTH)
    }

    private fun setQuickFilterSelected(selected: Boolean, filter: DateFilterPeriod) {
        when (filter) {
            DateFilterPeriod.TODAY -> {
                setQuickFilterStyle(binding.quickFilterTodayLayout, binding.quickFilterTodayText, selected)
            }
            DateFilterPeriod.THIS_WEEK -> {
                setQuickFilterStyle(binding.quickFilterThisWeekLayout, binding.quickFilterThisWeekText, selected)
            }
            DateFilterPeriod.THIS_MONTH -> {
                setQuickFilterStyle(binding.quickFilterThisMonthLayout, binding.quickFilterThisMonthText, selected)
            }
            DateFilterPeriod.LAST_MONTH -> {
                setQuickFilterStyle(binding.quickFilterLastMonthLayout, binding.quickFilterLastMonthText, selected)
            }
            else -> {}
        }
    }

    private fun setQuickFilterStyle(
        layout: View,
        text: TextView,
        selected: Boolean
    ) {
        // Active buttons get the active background with blue3 text. Inactive buttons get the
        // inactive background with shades5 text.
        if (selected) {
            layout.setBackgroundResource(R.drawable.bg_quick_filter_active)
            text.setTextColor(ContextCompat.getColor(requireContext(), R.color.blue3))
        } else {
            layout.setBackgroundResource(R.drawable.bg_quick_filter_inactive)
            text.setTextColor(ContextCompat.getColor(requireContext(), R.color.shades5))
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.payroll_menu, menu)

        // The calendar button sits inside the menu item's action view, so its click listener is
        // attached each time the menu is created. It opens the filter screen with the stored date
        // range.
        menu.findItem(R.id.menuCalendar).actionView?.let { calendar ->
            calendar.findViewById<Button>(R.id.btnChooseDate)?.setOnClickListener {
                filterLauncher.launch(
                    PayrollFilterActivity.createIntent(
                        requireContext(),
                        false,
                        presenter.getPrefDateFrom(),
                        presenter.getPrefDateTo()
                    )
                )
            }
        }
    }

    private val filterLauncher = registerForActivityResult(StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Each parcelable in the returned array is cast to PayrollList to rebuild the list
            // passed back by the filter screen.
            val payrollList = result.data?.getParcelableArrayExtra("PAYROLL_BUNDLE_LIST")?.map {
                it as PayrollList
            }

            val payrollHeader = result.data?.getParcelableExtra<PayrollHeader>("PAYROLL_BUNDLE_HEADER")
            // A range chosen on the filter screen matches no quick filter, so selectedFilter
            // becomes OFFLINE and all highlights are cleared.
            selectedFilter = DateFilterPeriod.OFFLINE
            presenter.resetBonusPage()
            presenter.setRefreshing(true)
            resetQuickFilters()

            // The returned header is shown right away when both header and list came back. The
            // loads below then refresh the data for the stored range.
            if (payrollHeader != null && payrollList != null) {
                showPayroll(Pair(payrollHeader, payrollList))
            }

            val startDate = DateUtil.formatDate(
                Date(presenter.getPrefDateFrom()),
                "yyyy-MM-dd"
            )
            val endDate = DateUtil.formatDate(
                Date(presenter.getPrefDateTo()),
                "yyyy-MM-dd"
            )

            presenter.loadPayrollHeaderAndList(startDate, endDate)
            presenter.loadBonuses(startDate, endDate)
            presenter.loadAdjustments(startDate, endDate)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // rootView is assigned here because the view is inflated through the binding rather than
        // through getLayoutRes.
        rootView = inflateBinding(inflater, container).root
        return rootView
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menuSync -> {
                // Sync reloads the same data as retry plus the balance. Unlike retry, it does not
                // pass page numbers to the load calls.
                presenter.setRefreshing(true)
                presenter.resetBonusPage()

                val dateFrom = DateUtil.formatDate(
                    Date(presenter.getPrefDateFrom()), "yyyy-MM-dd"
                )
                val dateTo = DateUtil.formatDate(
                    Date(presenter.getPrefDateTo()), "yyyy-MM-dd"
                )
                presenter.loadPayrollHeaderAndList(
                    dateFrom = dateFrom,
                    dateTo = dateTo
                )

                presenter.loadBalance()

                presenter.loadBonuses(
                    dateFrom = dateFrom,
                    dateTo = dateTo
                )

                presenter.loadAdjustments(dateFrom, dateTo)

                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun resetQuickFilters() {
        updateQuickFilters(false, false, false, false)
    }

    private fun clearBonusNotifications() {
        // Each stored bonus notification is cancelled by its notifyId. If the context is gone,
        // nothing is cancelled but the list is still cleared.
        PickUpAlertManager.instance.bonusNotifs.forEach {
            val notificationManager =
                context?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
            notificationManager?.cancel(it.notifyId)
        }
        // Clearing the shared list stops the next visit to the bonus tab from cancelling the same
        // notifications again.
        PickUpAlertManager.instance.bonusNotifs.clear()
    }

    private fun showError(throwable: ResponseException?) {
        // A snackbar appears only when handleNetworkError returns false and the exception carries
        // a response. Its message is taken from that response and shown for 3000 ms.
        if (!handleNetworkError(throwable) && throwable != null && throwable.response != null) {
            SnackBarHelper.showCustomSnackBar(
                view = binding.coordinatorPickUpIndicator,
                text = ErrorMessageHelper.extractErrorMessage(throwable.response.message),
                millis = 3000,
                buttonStatus = ButtonStatus.FAILED
            )
        }
    }

}
