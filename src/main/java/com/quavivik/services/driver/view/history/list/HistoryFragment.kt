/*
 * Shows the driver's history as filter tabs in a pager above a horizontal strip of days. It
 * reloads the shared view model's list whenever the tab, the tapped day or the picked date range
 * changes. The chosen range is kept twice: as Date fields here, used to build the strip and the
 * title, and as timestamp strings in the view model, from which restoreSelectedDates rebuilds the
 * fields when the view is set up again. A range change runs in a fixed order: store the dates, set
 * lastSearchDate, rebuild the strip with refreshDateRange, retitle, then call loadList. Results
 * come back through listResult, which switches the screen between content and error states.
 */
package com.quavivik.services.driver.view.history.list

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
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import app.analytics.MixpanelTracker
import api.error.NoConnectionException
import api.error.ResponseException
import app.analytics4.HistoryOpenedEvent
import app.analytics4.PendingNotPickedOpenedEvent
import app.analytics4.SearchBarHistoryClickedEvent
import app.base.BaseTabFragment
import app.base.NonNullObserver
import app.base.ScreenName
import app.base.TabPagerAdapter
import app.base.ViewBindingProvider
import app.calendar.RangePickerSheet
import app.history.HistoryDate
import app.result.ResourceStatus
import app.ui.binding.HistoryBinding
import app.ui3.Analytics
import app.util.toDate
import app.util.toLocalDate
import app.util2.DateFormatType
import app.util2.DateUtil
import com.google.android.material.tabs.TabLayout
import com.quavivik.services.driver.R
import com.quavivik.services.driver.view.history.ignore.HistoryNotAcceptActivity
import com.quavivik.services.driver.view.history.search.HistorySearchActivity
import history2.HistoryDateAdapter
import history2.HistoryFilter
import history2.HistoryListViewModel
import history2.HistoryListViewModelFactory
import history2.HistoryPagerAdapter
import java.time.LocalDate
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale

class HistoryFragment : BaseTabFragment<HistoryListViewModel>(),
    ViewBindingProvider<HistoryBinding> {

    /**
     * Picked range bounds, where null means that end was not chosen; they are filled from the
     * picker or, on setup, parsed back from the view model's strings.
     */
    private var startDate: Date? = null
    private var endDate: Date? = null
    /**
     * Kept so the choose callback can dismiss the sheet it came from.
     */
    private var datePickerDialog: RangePickerSheet? = null
    /**
     * The tracker is only built on the first tracking call.
     */
    private val eventBusLazy = lazy { MixpanelTracker() }
    private val eventBus: MixpanelTracker by eventBusLazy
    /**
     * Built lazily because requireContext() throws while the fragment is detached; setupContent
     * touches it first when the strip gets its adapter. A tapped day goes to applyHistoryDate.
     */
    private val historyAdapterLazy: Lazy<HistoryDateAdapter> = lazy {
        HistoryDateAdapter(requireContext()) {
            applyHistoryDate(it)
        }
    }

    /**
     * No layout resource is used here; onCreateView inflates the view through the binding instead.
     */
    override fun getLayoutRes(): Int = -1

    private val historyAdapter: HistoryDateAdapter by historyAdapterLazy

    override lateinit var binding: HistoryBinding

    /**
     * The view model is the base class's presenter, made by createPresenter.
     */
    private val viewModel: HistoryListViewModel get() = presenter

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): HistoryBinding {
        // Stores the binding as well as returning it; every view accessor below reads this field,
        // so this must run before any of them.
        binding = HistoryBinding.inflate(
            inflater,
            container,
            false
        )
        return binding
    }

    override val contentView: View get() {
        return binding.vpContainer
    }
    override val loadingView: View get() {
        return binding.loadingView.loadingView
    }

    private fun getNoInternetView(): View {
        return binding.noInternetConnection.root
    }

    override val errorView: View get() {
        return binding.unknownError.root
    }

    /**
     * restoreSelectedDates must run before refreshDateRange, since the strip is built from the
     * startDate and endDate that it refills.
     */
    override fun setupContent() {
        super.setupContent()
        setHasOptionsMenu(true)
        binding.rvHistoryDate.adapter = historyAdapter
        trackHistoryOpen()
        restoreSelectedDates()
        refreshDateRange()
        binding.btnResetSelectDate.setOnClickListener { onResetDate() }
        binding.btnSelectDate.setOnClickListener { showDatePicker() }
    }

    override fun onPostActivityCreated() {
        super.onPostActivityCreated()
        // Both success and error drop the strip's selected day; other statuses leave the screen as
        // it is.
        viewModel.listResult.observe(this, NonNullObserver {
            when (it.status) {
                ResourceStatus.SUCCESS -> {
                    historyAdapter.clearSelection()
                    showContentState()
                }
                ResourceStatus.ERROR -> {
                    historyAdapter.clearSelection()
                    handleError(it.exception)
                }
                else -> { }
            }
        })
    }

    override fun createPagerAdapter(): TabPagerAdapter {
        return HistoryPagerAdapter(childFragmentManager, context)
    }

    override fun getTabLayout(): TabLayout {
        return binding.tabLayoutHistory
    }

    override fun getViewPager(): ViewPager {
        return binding.vpContainer
    }

    override val tabSpacing: Float get() {
        return 10f
    }

    /**
     * Switching tabs changes the filter and reloads the same day, lastSearchDate, under the new
     * filter before the titles are restyled.
     */
    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        showContentState()
        getViewPager().requestLayout()
        viewModel.filterMode = mapTabToStatus(position)
        viewModel.setRefreshing(true)
        viewModel.loadList(viewModel.lastSearchDate)
        // Tabs with a custom view get 12sp titles, the selected one in interpack7 and the rest in
        // shades4; a tab without a custom view or title is skipped.
        for (i in 0 until getTabLayout().tabCount) {
            val tabView = getTabLayout().getTabAt(i)?.customView
            if (tabView != null) {
                val txtTitle: TextView? = tabView.findViewById(R.id.txtTitle)
                txtTitle?.apply {
                    textSize = 12f
                    if (i == position) {
                        setTextColor(ContextCompat.getColor(requireContext(), R.color.interpack7))
                    } else {
                        setTextColor(ContextCompat.getColor(requireContext(), R.color.shades4))
                    }
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.history_menu, menu)
        val menuItem = menu.findItem(R.id.menuSearchHistory)
        val menuNotAccept = menu.findItem(R.id.menuNotAccept)
        // Search is shown only when the view model's config allows it.
        menuItem.isVisible = viewModel.isConfigSearchEnabled()
        val actionView = menuNotAccept.actionView
        val btnIgnoreList = actionView?.findViewById<Button>(R.id.btnIgnoreList)
        // The not-accept item uses a custom action view, whose clicks don't reach
        // onOptionsItemSelected, so its button repeats the same tracking and navigation.
        btnIgnoreList?.setOnClickListener {
            trackNotAcceptOpen()
            startActivity(
                Intent(
                    this.activity,
                    HistoryNotAcceptActivity::class.java
                )
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflateBinding(inflater, container)
        rootView = view.root
        return rootView
    }

    /**
     * Returns true for the two handled items; any other id goes to the base class.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menuNotAccept -> {
                trackNotAcceptOpen()
                startActivity(
                    Intent(
                        this.activity,
                        HistoryNotAcceptActivity::class.java
                    )
                )
            }
            R.id.menuSearchHistory -> {
                trackSearchOpen()
                openSearch()
            }
            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
        return true
    }

    /**
     * Raises the view model's pendingDateLoad flag on every resume.
     */
    override fun onResume() {
        super.onResume()
        viewModel.pendingDateLoad = true
    }

    /**
     * Offline errors get the base class's network handling; any other error, null included, shows
     * the generic error view.
     */
    private fun handleError(error: ResponseException?) {
        if (error is NoConnectionException) {
            handleNetworkError(error)
        } else {
            showErrorState(error)
        }
    }

    /**
     * Builds a seven-day strip ending on endDate, with endDate as the only active date. Example:
     * an endDate of 10 March is taken to midnight and moved back six days, giving 4–10 March.
     */
    private fun loadLastSevenDays(endDate: Date) {
        val cal = createStartOfDayCalendar(endDate)
        cal.add(Calendar.DAY_OF_YEAR, -6)
        loadDateItemsWithActive(cal.time, endDate, listOf(endDate))
    }

    /**
     * Clears the local bounds and the view model's stored range and day, hides reset, rebuilds the
     * default seven-day strip, restores the default title and reloads the list.
     */
    private fun onResetDate() {
        this.startDate = null
        this.endDate = null
        this.viewModel.setRangeStart("")
        this.viewModel.setRangeEnd("")
        this.viewModel.lastSearchDate = ""
        binding.btnResetSelectDate.visibility = View.GONE
        refreshDateRange()
        view?.let { updateSelectDateTitle(it.findViewById(R.id.tvTitleSelectDate)) }
        viewModel.loadList(viewModel.lastSearchDate)
    }

    /**
     * A tapped day becomes lastSearchDate, so later tab switches reload that same day.
     */
    private fun applyHistoryDate(historyDate: HistoryDate) {
        viewModel.lastSearchDate = historyDate.date
        viewModel.setRefreshing(true)
        viewModel.loadList(historyDate.date)
    }

    /**
     * Parses the view model's stored timestamps back into Dates with the same pattern they were
     * written with; reset is visible only when either bound was restored.
     */
    private fun restoreSelectedDates() {
        this.viewModel.getRangeStart()?.let {
            this.startDate = DateUtil.parseDateWithPattern(
                it,
                "yyyy-MM-dd'T'HH:mm:ss'Z'"
            )
        }

        this.viewModel.getRangeEnd()?.let {
            this.endDate = DateUtil.parseDateWithPattern(
                it,
                "yyyy-MM-dd'T'HH:mm:ss'Z'"
            )
        }

        binding.btnResetSelectDate.visibility= if(startDate == null && endDate ==null){
            View.GONE
        }else{
            View.VISIBLE
        }
        view?.let { updateSelectDateTitle(it.findViewById(R.id.tvTitleSelectDate)) }
    }

    /**
     * Builds one HistoryDate per day from start to end; unlike loadDateItems, a day can come out
     * disabled depending on activeDate.
     */
    private fun loadDateItemsWithActive(start: Date, end: Date, activeDate:List<Date>){
        val dateItems = mutableListOf<HistoryDate>()
        val dates = getDatesInRange(start, end)
        dates.forEach { date ->
            val dayNumericResult = DateUtil.formatDate(date, "dd").toInt()
            // Both labels come from reformatting the same EE*dd*MM*yyyy string by type; a null
            // result becomes an empty label.
            val dayResult = DateUtil.formatDateByType(DateUtil.formatDate(date, "EE*dd*MM*yyyy"), DateFormatType.DATEONLYMONTHTLC)
            val week = DateUtil.formatDateByType(DateUtil.formatDate(date, "EE*dd*MM*yyyy"), DateFormatType.DATETLC)
            // This yyyy-MM-dd string is what applyHistoryDate receives when the day is tapped.
            val fullDate = DateUtil.formatDate(date, "yyyy-MM-dd")
            // Days earlier than every active date lie outside the selected range
            val isOutOfRange = activeDate.none { it.compareTo(date)<=0 }
            dateItems.add(
                HistoryDate(
                    day = dayNumericResult,
                    month = dayResult.orEmpty(),
                    dayString = week.orEmpty(),
                    date = fullDate,
                    isSelected = false,
                    isLoading = false,
                    isDisable = isOutOfRange
                )
            )
        }
        submitDateItems(dateItems)
    }

    /**
     * Builds the same items with every day enabled; used when there is no range, or when the range
     * is a week or longer.
     */
    private fun loadDateItems(start: Date, end: Date){
        val dateItems = mutableListOf<HistoryDate>()
        val dates = getDatesInRange(start, end)
        dates.forEach { date ->
            val dayNumericResult = DateUtil.formatDate(date, "dd").toInt()
            val dayResult = DateUtil.formatDateByType(DateUtil.formatDate(date, "EE*dd*MM*yyyy"), DateFormatType.DATEONLYMONTHTLC)
            val week = DateUtil.formatDateByType(DateUtil.formatDate(date, "EE*dd*MM*yyyy"), DateFormatType.DATETLC)
            val fullDate = DateUtil.formatDate(date, "yyyy-MM-dd")
            dateItems.add(
                HistoryDate(
                    day = dayNumericResult,
                    month = dayResult.orEmpty(),
                    dayString = week.orEmpty(),
                    date = fullDate,
                    isSelected = false,
                    isLoading = false,
                    isDisable = false
                )
            )
        }
        submitDateItems(dateItems)
    }

    /**
     * Chooses the strip by which bounds are set: none gives the last seven days through now, one
     * bound gives the seven days ending on it, and two give the range itself or a padded week.
     */
    private fun refreshDateRange() {
        when {
            startDate == null && endDate == null -> {
                val cal = Calendar.getInstance()
                cal.add(Calendar.DAY_OF_YEAR, -6)
                loadDateItems(cal.time, DateUtil.getNow())
            }
            startDate != null && endDate == null -> {
                loadLastSevenDays(startDate!!)
            }
            startDate == null && endDate != null -> {
                loadLastSevenDays(endDate!!)
            }
            else -> {
                // getDatesInRange returns the newest day first, so first() is the range's last day
                // and the strip ends there. Example: 8–10 March has three days, so the strip runs
                // 4–10 March with 4–7 disabled.
                val dateSelected = getDatesInRange(startDate!!, endDate!!)
                val cal = createStartOfDayCalendar(dateSelected.first())
                // Ranges shorter than a week are padded with the six days before them
                if(dateSelected.size<7){
                    cal.add(Calendar.DAY_OF_YEAR, -6)
                    loadDateItemsWithActive(cal.time, dateSelected.first(), dateSelected)
                } else{
                    // Seven or more days show exactly the picked range, all enabled; the picker
                    // caps a range at 31 days.
                    loadDateItems(startDate!!,endDate!!)
                }
            }
        }
    }

    /**
     * With both bounds the title is the start's day number, a dash and the end's formatted date in
     * upper case; with only a start it is the start's formatted date.
     */
    private fun updateSelectDateTitle(tv: TextView) {
        val hasRange = startDate != null || endDate != null
        if (!hasRange) {
            tv.text = getString(R.string.history_select_date_title)
            return
        }

        val start = startDate
        val end = endDate

        val startFormatted = if (start != null) {
            DateUtil.formatDate(start, "dd")
        } else null

        val endFormatted = if (end != null) {
            DateUtil.formatDateByType(
                DateUtil.formatDate(end, "EE*dd*MM*yyyy"),
                DateFormatType.DATEWITHOUTDAY
            )?.uppercase(Locale.ROOT)
        } else null

        val startLabel = if (start != null) {
            DateUtil.formatDateByType(
                DateUtil.formatDate(start, "EE*dd*MM*yyyy"),
                DateFormatType.DATEWITHOUTDAY
            )?.uppercase(Locale.ROOT)
        } else null

        tv.text = when {
            startFormatted != null && endFormatted != null -> {
                "$startFormatted - $endFormatted"
            }
            startLabel != null -> {
                startLabel
            }
            else -> null
        }
    }

    /**
     * Tab positions are matched against each filter's code; any other position falls back to ALL.
     */
    private fun mapTabToStatus(position: Int): HistoryFilter {
        return when (position) {
            HistoryFilter.ALL.code -> HistoryFilter.ALL
            HistoryFilter.SUCCESS.code -> HistoryFilter.SUCCESS
            HistoryFilter.FAILURE.code -> HistoryFilter.FAILURE
            else -> HistoryFilter.ALL
        }
    }

    /**
     * Opens the range sheet preset to the current picks, or to today when no start is set; the
     * sheet limits a range to 31 days.
     */
    private fun showDatePicker() {
        val defaultStart = (startDate ?: DateUtil.getNow()).toLocalDate()
        val defaultEnd = endDate?.toLocalDate()
        val title1 = getString(R.string.history_select_date_information)
        val title2 = getString(R.string.history_select_date_reset_title)
        datePickerDialog = RangePickerSheet.build(
            startDate = defaultStart,
            endDate = defaultEnd,
            onChooseButtonClicked = { s, e -> onChooseButtonDatePickerRange(s!!, e) },
            title = getString(R.string.history_select_date_title_main),
            clearTitle = title2,
            btnTitle = getString(R.string.history_select_date_button_title),
            isShowAlert = true,
            alertMessage = title1,
            maxStartDate = null,
            maxRangeDateSelected = 31,
            showErrorSnackBar = true
        )
        val activity = activity
        // The sheet is shown only while the fragment is attached to an activity, on that
        // activity's fragment manager.
        activity?.let {
            datePickerDialog?.show(it.supportFragmentManager, HistoryFragment::class.java.simpleName)
        }
    }

    /**
     * Marks the history list as previous_screen for later events, then logs the open with the
     * current timestamp.
     */
    private fun trackHistoryOpen() {
        Analytics.setProperty(
            "previous_screen",
            ScreenName.HISTORY_LIST_SCREEN.value
        )
        eventBus.trackEvent(
            HistoryOpenedEvent(
                DateUtil.getCurrentTimestamp()
            )
        )
    }

    /**
     * Shared by the menu item and its action-view button.
     */
    private fun trackNotAcceptOpen() {
        Analytics.setProperty(
            "previous_screen",
            ScreenName.HISTORY_LIST_SCREEN.value
        )
        eventBus.trackEvent(
            PendingNotPickedOpenedEvent()
        )
    }

    private fun trackSearchOpen() {
        eventBus.trackEvent(
            SearchBarHistoryClickedEvent()
        )
    }

    /**
     * Starts search in its normal mode through the HISTORY_SEARCH_TYPE extra.
     */
    private fun openSearch() {
        val intent = Intent(requireContext(), HistorySearchActivity::class.java).apply {
            putExtra("HISTORY_SEARCH_TYPE", "HISTORY_SEARCH_NORMAL")
        }
        startActivity(intent)
    }

    /**
     * Items arrive newest first from getDatesInRange, so reversing them shows oldest to newest;
     * lastSearchDate tells the adapter which day to mark, and the strip scrolls to the index it
     * finds.
     */
    private fun submitDateItems(data: List<HistoryDate>) {
        historyAdapter.setData(data.reversed(), viewModel.lastSearchDate)
        binding.rvHistoryDate.scrollToPosition(historyAdapter.findSelectedIndex())
    }

    /**
     * Stores the picked range as Dates and as timestamp strings in the view model. lastSearchDate
     * becomes the end day, or the start day when no end was picked, so the list loads that day.
     */
    private fun onChooseButtonDatePickerRange(
        startDate: LocalDate,
        endDate: LocalDate?
    ) {
        this.datePickerDialog?.dismiss()
        this.startDate = startDate.toDate()
        this.endDate = endDate?.toDate()
        this.viewModel.setRangeStart(DateUtil.formatDate(startDate.toDate(), "yyyy-MM-dd'T'HH:mm:ss'Z'"))
        if (endDate != null) {
            this.viewModel.setRangeEnd(DateUtil.formatDate(endDate.toDate(), "yyyy-MM-dd'T'HH:mm:ss'Z'"))
            this.viewModel.lastSearchDate=DateUtil.formatDate(endDate.toDate(),"yyyy-MM-dd")
        } else {
            this.viewModel.setRangeEnd("")
            this.viewModel.lastSearchDate=DateUtil.formatDate(startDate.toDate(),"yyyy-MM-dd")
        }
        // Any pick leaves a range to clear, so reset is shown.
        binding.btnResetSelectDate.visibility = View.VISIBLE
        // lastSearchDate is set before this so the rebuilt strip marks that day.
        refreshDateRange()
        view?.let { updateSelectDateTitle(it.findViewById(R.id.tvTitleSelectDate)) }
        viewModel.loadList(viewModel.lastSearchDate)
    }

    /**
     * Scoped to the activity when attached, so the range strings and lastSearchDate are shared
     * with anything asking that activity's provider for this class; otherwise it is scoped to this
     * fragment.
     */
    override fun createPresenter(): HistoryListViewModel {
        val viewModelFactory = HistoryListViewModelFactory()
        return activity?.let {
            ViewModelProvider(it, viewModelFactory)[HistoryListViewModel::class.java]
        } ?: ViewModelProvider(this, viewModelFactory)[HistoryListViewModel::class.java]
    }

    /**
     * Gives midnight of the date's day in the default time zone; both HOUR and HOUR_OF_DAY are
     * cleared.
     */
    private fun createStartOfDayCalendar(date: Date): Calendar {
        return GregorianCalendar().apply {
            time = date
            set(Calendar.HOUR, 0)
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
    }

    /**
     * Lists every day from startDate's day through endDate's day, both included, newest first. The
     * loop stops at midnight of the day after endDate, so a same-day pair gives one date and a
     * start on a later day than the end gives an empty list.
     */
    private fun getDatesInRange(
        startDate: Date,
        endDate: Date
    ): List<Date> {
        val calendarPtr = createStartOfDayCalendar(startDate)
        val endCalendarPtr = createStartOfDayCalendar(endDate).apply {
            add(Calendar.DAY_OF_MONTH, 1)
        }
        val dates = mutableListOf<Date>()
        while (calendarPtr.before(endCalendarPtr)) {
            dates.add(calendarPtr.time)
            calendarPtr.add(Calendar.DAY_OF_MONTH, 1)
        }
        return dates.reversed()
    }

    companion object
}
