/*
 * Shows a driver's transfer-task history as status tabs above a horizontal strip of selectable
 * days, with the day range set by a date-range picker sheet. The user's range is held in startDate
 * and endDate. reloadDateFilter turns that range into a list of HistoryDate items, padded to at
 * least seven days where needed, and hands it to the strip adapter. Picking a day, a tab or a
 * range sets the search date and status filter on the shared view model and then asks it to load a
 * history page. Two LiveData observers on that view model drive the loading, content and error
 * states and clear the strip selection when a load finishes.
 */
package com.quavivik.services.driver.view.transfertask.history

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.quavivik.services.driver.R
import com.quavivik.services.driver.view.history.ignore.HistoryNotAcceptActivity
import com.quavivik.services.driver.view.history.list.HistoryFragment
import com.quavivik.services.driver.view.history.search.HistorySearchActivity
import app.base.BaseTabFragment
import app.base.NonNullObserver
import app.base.ScreenName
import app.base.TabPagerAdapter
import app.base.ViewBindingProvider
import app.history.HistoryDate
import app.history2.HistoryFilter
import app.history2.HistoryTabsAdapter
import app.history2.HistoryTransferTaskViewModel
import app.history2.HistoryViewModelFactory
import history2.HistoryDateAdapter
import app.analytics4.PendingNotPickedOpenedEvent
import app.analytics4.SearchBarHistoryClickedEvent
import app.result.ResourceStatus
import api.error.NoConnectionException
import api.error.ResponseException
import app.analytics.MixpanelTracker
import app.util.toDate
import app.util.toLocalDate
import app.util2.DateFormatType
import app.util2.DateUtil
import app.ui3.Analytics
import app.ui.binding.HistoryBinding
import app.calendar.RangePickerSheet
import java.time.LocalDate
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale

class HistoryTransferTaskFragment :
    BaseTabFragment<HistoryTransferTaskViewModel>(),
    ViewBindingProvider<HistoryBinding> {

    /**
     * User-chosen range: both null means no filter, and a start with a null end means a single
     * chosen day.
     */
    private var startDate: Date? = null
    private var endDate: Date? = null
    /**
     * Kept so the sheet can be dismissed from its own choose callback.
     */
    private var datePickerDialog: RangePickerSheet? = null

    private val repository: MixpanelTracker by lazy {
        MixpanelTracker()
    }

    /**
     * Lazy because it needs a context, so it is first built once the fragment is attached.
     */
    private val adapter2: HistoryDateAdapter by lazy {
        HistoryDateAdapter(requireContext()) { historyDate ->
            selectHistoryDate(historyDate)
        }
    }

    override lateinit var binding: HistoryBinding

    /**
     * Search date is set before the load so that later strip rebuilds mark this day as selected;
     * the value is a "yyyy-MM-dd" string.
     */
    private fun selectHistoryDate(historyDate: HistoryDate) {
        presenter.setSearchDate(historyDate.date)
        presenter.setRefreshing(true)
        presenter.loadHistoryPage(historyDate.date)
    }

    private fun openSearch() {
        val intent = Intent(requireContext(), HistorySearchActivity::class.java)
        intent.putExtra("HISTORY_SEARCH_TYPE", "HISTORY_SEARCH_NORMAL")
        startActivity(intent)
    }

    /**
     * Every day in the range is enabled, and the list comes out newest first because
     * getDatesInRange returns it that way.
     */
    private fun loadDatesInRange(startDate: Date, endDate: Date) {
        val list: MutableList<HistoryDate> = ArrayList()
        getDatesInRange(startDate, endDate)
            .forEach { date ->
                val item = HistoryDate(
                    day = DateUtil.formatDate(date, "dd").toInt(),
                    month = DateUtil.formatDateByType(DateUtil.formatDate(date, "EE*dd*MM*yyyy"), DateFormatType.DATEONLYMONTHTLC).orEmpty(),
                    dayString = DateUtil.formatDateByType(DateUtil.formatDate(date, "EE*dd*MM*yyyy"), DateFormatType.DATETLC).orEmpty(),
                    date = DateUtil.formatDate(date, "yyyy-MM-dd"),
                    isSelected = false,
                    isLoading = false,
                    isDisable = false
                )
                list.add(item)
            }
        showHistoryItems(list)
    }

    /**
     * A day is disabled when no active date is on or before it, so every day earlier than the
     * oldest active date is greyed out. For active days 12th to 14th in a window from the 8th to
     * the 14th, days 8 to 11 are disabled and 12 to 14 are enabled.
     */
    private fun loadDatesWithActive(startDate: Date, endDate: Date, activeDate: List<Date>) {
        val list: MutableList<HistoryDate> = ArrayList()
        getDatesInRange(startDate, endDate)
            .forEach { date ->
                val item = HistoryDate(
                    day = DateUtil.formatDate(date, "dd").toInt(),
                    month = DateUtil.formatDateByType(DateUtil.formatDate(date, "EE*dd*MM*yyyy"), DateFormatType.DATEONLYMONTHTLC).orEmpty(),
                    dayString = DateUtil.formatDateByType(DateUtil.formatDate(date, "EE*dd*MM*yyyy"), DateFormatType.DATETLC).orEmpty(),
                    date = DateUtil.formatDate(date, "yyyy-MM-dd"),
                    isSelected = false,
                    isLoading = false,
                    isDisable = activeDate.none { it <= date }
                )
                list.add(item)
            }
        showHistoryItems(list)
    }

    /**
     * A missing connection gets its own handling, and any other error, including a null one, falls
     * through to the generic error view.
     */
    private fun handleError(error: ResponseException?) {
        if (error is NoConnectionException) {
            handleNetworkError(error)
        } else {
            showErrorState(error)
        }
    }

    fun getHeaderHeight(): Int = -1

    fun onReloadData() {
        presenter.loadFilterList()
    }

    /**
     * The adapter must be attached before reloadDateFilter pushes the first day list into it.
     */
    override fun setupContent() {
        super.setupContent()

        setHasOptionsMenu(true)
        binding.rvHistoryDate.apply {
            adapter = adapter2
        }

        updateDateFilterUi()
        reloadDateFilter()
        binding.btnResetSelectDate.setOnClickListener {
            resetDateFilter()
        }
        binding.btnSelectDate.setOnClickListener {
            showDatePicker()
        }
    }

    override fun onPostActivityCreated() {
        super.onPostActivityCreated()
        // Drives the date strip: loading shows the spinner, success replaces the days, and error
        // is routed by exception type.
        presenter.getHistoryListLiveData().observe(
            viewLifecycleOwner,
            NonNullObserver { resource ->
                when (resource.status) {
                    ResourceStatus.LOADING -> showLoadingState()
                    ResourceStatus.SUCCESS -> {
                        resource.data?.let { showHistoryItems(data = it) }
                    }
                    ResourceStatus.ERROR -> handleError(error = resource.exception)
                    else -> {
                    }
                }
            }
        )

        // Once a page load ends, whether it succeeded or failed, any pending strip selection is
        // cleared.
        presenter.getHistoryResultLiveData().observe(
            viewLifecycleOwner,
            NonNullObserver { resource ->
                when (resource.status) {
                    ResourceStatus.SUCCESS,
                    ResourceStatus.ERROR -> {
                        adapter2.clearSelection()
                    }
                    else -> {
                    }
                }
            }
        )
    }

    /**
     * Stores the binding in the field so setupContent and the view getters can use it after
     * onCreateView.
     */
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): HistoryBinding {
        binding = HistoryBinding.inflate(inflater, container, false)
        return binding
    }

    fun getViewPagerView(): View = binding.vpContainer

    override val loadingView: View get() = binding.loadingView.loadingView

    private fun getNoInternetView(): View = binding.noInternetConnection.root

    override val errorView: View get() = binding.unknownError.root

    /**
     * The layout comes from the binding in onCreateView, so no resource id is given.
     */
    override fun getLayoutRes(): Int = -1

    override fun createPagerAdapter(): TabPagerAdapter =
        HistoryTabsAdapter(
            childFragmentManager,
            context
        )

    override fun getTabLayout(): TabLayout =
        binding.tabLayoutHistory

    override fun getViewPager(): ViewPager =
        binding.vpContainer

    override val tabSpacing: Float get() = 10F

    /**
     * Turns the tab index into a status filter and reloads the page for the current search date,
     * so switching tabs keeps the chosen day.
     */
    override fun onPageSelected(selectedIndex: Int) {
        super.onPageSelected(selectedIndex)
        showContentState()
        getViewPager().requestLayout()
        presenter.setStatusFilter(toFilterStatus(selectedIndex))
        presenter.setRefreshing(true)
        presenter.loadHistoryPage(presenter.getSearchDate())

        (0 until getTabLayout().tabCount).onEach { index ->
            val tab = getTabLayout().getTabAt(index)
            tab?.customView?.let {
                val txtTitle = it.findViewById<TextView>(R.id.txtTitle)
                txtTitle?.let { text ->
                    text.textSize = 12f
                    val color = if (index == selectedIndex) R.color.interpack7 else R.color.shades4
                    text.setTextColor(ContextCompat.getColor(requireContext(), color))
                }

            }
        }
    }

    /**
     * The index is matched against each filter's value in order, and any index with no match falls
     * back to ALL.
     */
    private fun toFilterStatus(selectedIndex: Int): HistoryFilter {
        return when (selectedIndex) {
            HistoryFilter.ALL.value -> {
                HistoryFilter.ALL
            }
            HistoryFilter.WAITING.value -> {
                HistoryFilter.WAITING
            }
            HistoryFilter.SUCCESS.value -> {
                HistoryFilter.SUCCESS
            }
            HistoryFilter.CANCEL.value -> {
                HistoryFilter.CANCEL
            }
            HistoryFilter.REJECT.value -> {
                HistoryFilter.REJECT
            }
            HistoryFilter.IGNORE.value -> {
                HistoryFilter.IGNORE
            }
            else -> {
                HistoryFilter.ALL
            }
        }
    }

    /**
     * Both items are inflated but hidden, so they only show if something else makes them visible.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.history_menu, menu)
        val menuItem = menu.findItem(R.id.menuSearchHistory)
        val menuNotAccept = menu.findItem(R.id.menuNotAccept)

        menuItem.isVisible = false
        menuNotAccept.isVisible = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setRootView(inflateBinding(inflater, container).root)
        return getRootView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The analytics event is posted before the search screen opens.
            R.id.menuSearchHistory -> {
                postSearchEvent()
                openSearch()
                true
            }
            R.id.menuNotAccept -> {
                postNotAcceptEvent()
                startActivity(Intent(activity, HistoryNotAcceptActivity::class.java))
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        // Flags the view model to refresh, leaving the reload itself to it.
        presenter.setPendingRefresh(true)
    }

    /**
     * Works out which days the strip shows from the current range.
     */
    @Suppress("LocalVariableName")
    private fun reloadDateFilter() {
        var _start_date = this.startDate
        var _end_date = this.endDate
        // With no range, the strip shows the last seven days ending today; getDatesInRange drops
        // the time of day from both ends.
        if (_start_date == null && _end_date == null) {
            val cal = Calendar.getInstance()
            cal.add(Calendar.DAY_OF_YEAR, -6)
            _start_date = cal.time
            _end_date = DateUtil.getNow()
            loadDatesInRange(_start_date, _end_date)
        } else if (_start_date != null && _end_date == null) {
            loadWeekEndingAt(_start_date)
        } else if (_start_date == null && _end_date != null) {
            loadWeekEndingAt(_end_date)
        } else if (_start_date != null && _end_date != null) {
            // dates is newest first, so first() is the end day, taken at midnight.
            val dates = getDatesInRange(_start_date, _end_date)
            val cal = dates.first().toStartOfDayCalendar()
            // Ranges shorter than a week are padded back to seven days ending on the end day, with
            // days before the range disabled. A range from the 12th to the 14th shows the 8th to
            // the 14th, with the 12th to the 14th enabled.
            if (dates.size < 7) {
                cal.add(Calendar.DAY_OF_YEAR, -6)
                _start_date = cal.time
                loadDatesWithActive(_start_date, dates.first(), dates)
            } else {
                // Seven or more days are shown as they are; the picker limits ranges to 31 days.
                loadDatesInRange(_start_date, _end_date)
            }
        }
    }

    /**
     * Shows the seven days ending at chosenDate; a day in the strip is enabled only if chosenDate
     * is at or before that day's start.
     */
    private fun loadWeekEndingAt(chosenDate: Date) {
        val cal = chosenDate.toStartOfDayCalendar()
        cal.add(Calendar.DAY_OF_YEAR, -6)
        val weekStart = cal.time
        loadDatesWithActive(weekStart, chosenDate, listOf(chosenDate))
    }

    /**
     * Setting the search date to today before the rebuild lets the default seven-day strip mark
     * today as selected.
     */
    private fun resetDateFilter() {
        startDate = null
        endDate = null
        binding.btnResetSelectDate.visibility = View.GONE
        presenter.setSearchDate(DateUtil.getTodayDate())
        reloadDateFilter()
        view?.let {
            it.findViewById<TextView>(R.id.tvTitleSelectDate)?.apply {
                updateDateTitle(this)
            }
        }
        presenter.loadHistoryPage(presenter.getSearchDate())
    }

    /**
     * Reverses the list so the strip runs oldest to newest, then scrolls to whichever item the
     * adapter marks for the current search date.
     */
    private fun showHistoryItems(data: List<HistoryDate>) {
        showContentState()
        val reversed = data.reversed()
        adapter2.setData(reversed, presenter.getSearchDate())
        binding.rvHistoryDate.scrollToPosition(adapter2.findSelectedIndex())
    }

    /**
     * The search date becomes the range's last day, or the start day when only one day was picked;
     * it is set before the strip rebuild so that day is shown as selected.
     */
    private fun onChooseButtonDatePickerRange(startDate: LocalDate, endDate: LocalDate?) {
        datePickerDialog?.dismiss()
        this.startDate = startDate.toDate()
        this.endDate = endDate?.toDate()
        if (endDate != null) {
            presenter.setSearchDate(DateUtil.formatDate(endDate.toDate(), "yyyy-MM-dd"))
        } else {
            presenter.setSearchDate(DateUtil.formatDate(startDate.toDate(), "yyyy-MM-dd"))
        }

        binding.btnResetSelectDate.visibility = View.VISIBLE

        reloadDateFilter()
        view?.let {
            it.findViewById<TextView>(R.id.tvTitleSelectDate)?.apply {
                updateDateTitle(this)
            }
        }
        presenter.loadHistoryPage(presenter.getSearchDate())
    }

    /**
     * Shows the reset button only while a range is set, then refreshes the title text.
     */
    private fun updateDateFilterUi() {
        if (startDate == null && endDate == null) {
            binding.btnResetSelectDate.visibility = View.GONE
        } else {
            binding.btnResetSelectDate.visibility = View.VISIBLE
        }
        view?.let {
            it.findViewById<TextView>(R.id.tvTitleSelectDate)?.apply {
                updateDateTitle(this)
            }
        }
    }

    /**
     * No range shows the prompt text, a start with no end shows that day formatted in upper case,
     * and a full range shows the start's day number before the formatted end. A start of the 12th
     * gives "12 - " followed by the end date. A null start with a set end leaves the title blank.
     */
    private fun updateDateTitle(text: TextView) {
        when {
            startDate == null && endDate == null -> {
                text.text = getString(R.string.history_select_date_title)
            }
            startDate == null -> {
                text.text = null
            }
            endDate == null -> {
                val date = startDate?.let {
                    DateUtil.formatWithType(DateUtil.formatDate(it, "EE*dd*MM*yyyy"), DateFormatType.DATEWITHOUTDAY)
                }?.toUpperCase(
                    Locale.ROOT
                )
                text.text = date
            }
            else -> {
                val day = startDate?.let { DateUtil.formatDate(it, "dd") }
                val date = endDate?.let {
                    DateUtil.formatWithType(DateUtil.formatDate(it, "EE*dd*MM*yyyy"), DateFormatType.DATEWITHOUTDAY)
                }?.toUpperCase(
                    Locale.ROOT
                )
                text.text = "$day - $date"
            }
        }
    }

    private fun showDatePicker() {
        // Opens on the current range, or on today when none is set.
        val startDate = this.startDate ?: DateUtil.getNow()
        val startDateLD = startDate.toLocalDate()
        val endDateLD = endDate?.toLocalDate()

        datePickerDialog = RangePickerSheet.build(
            onChooseButtonClicked = { s, e -> onChooseButtonDatePickerRange(s!!, e) },
            startDate = startDateLD,
            endDate = endDateLD,
            title = getString(R.string.history_select_date_title_main),
            clearTitle = getString(R.string.history_select_date_reset_title),
            btnTitle = getString(R.string.history_select_date_button_title),
            isShowAlert = true,
            alertMessage = getString(R.string.history_select_date_information),
            maxRangeDateSelected = 31,
            showErrorSnackBar = true
        )

        activity?.let { datePickerDialog?.show(it.supportFragmentManager, HistoryFragment::class.java.simpleName) }
    }

    private fun postNotAcceptEvent() {
        Analytics.setProperty(
            "previous_screen",
            ScreenName.HISTORY_LIST_SCREEN.value
        )
        repository.trackEvent(PendingNotPickedOpenedEvent())
    }

    /**
     * Scoped to the hosting activity, so fragments that ask the same provider for this class get
     * the same view model instance.
     */
    override fun createPresenter(): HistoryTransferTaskViewModel {
        val factory = HistoryViewModelFactory()
        return activity?.let { ViewModelProvider(it, factory)[HistoryTransferTaskViewModel::class.java] } ?: presenter
    }

    private fun postSearchEvent() {
        repository.trackEvent(SearchBarHistoryClickedEvent())
    }

    /**
     * Clears both the 12-hour and 24-hour hour fields along with minutes, seconds and
     * milliseconds, giving midnight in the default time zone.
     */
    private fun Date.toStartOfDayCalendar(): Calendar =
        GregorianCalendar().apply {
            time = this@toStartOfDayCalendar
            set(Calendar.HOUR, 0)
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }

    // Every day from start to end inclusive, newest first
    private fun getDatesInRange(start: Date, end: Date): List<Date> {
        // Both ends are cut to midnight and the end is pushed one day on, so the loop includes the
        // end day whatever its time. For a start of Monday 10:00 and an end of Wednesday 08:00,
        // the loop yields Monday, Tuesday and Wednesday. If start is after end, the list is empty.
        val result = mutableListOf<Date>()

        val startCal = start.toStartOfDayCalendar()
        val endCal = end.toStartOfDayCalendar()

        endCal.add(Calendar.DAY_OF_MONTH, 1)
        while (startCal.before(endCal)) {
            result.add(startCal.time)
            startCal.add(Calendar.DAY_OF_MONTH, 1)
        }
        return result.reversed()
    }
}
