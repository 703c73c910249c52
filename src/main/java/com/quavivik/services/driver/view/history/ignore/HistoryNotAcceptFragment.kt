/*
 * Shows a driver's not-accepted history as a strip of day chips above tabbed pages, and keeps the
 * chosen day and date range in an activity-scoped HistoryListViewModel so other fragments of the
 * same activity see the same values. A range from the picker, or a reset, updates the local start
 * and end dates and the ViewModel. Both then run refreshDateList, which builds the chip list, and
 * submitItems, which picks the selected chip. reloadHistory then asks the ViewModel for the ignore
 * list of lastSearchDate. Tapping a chip or switching tabs also goes through the ViewModel's
 * loadIgnoreList, and the result observer clears the chip selection once loading ends.
 */
package com.quavivik.services.driver.view.history.ignore

import app.analytics.MixpanelTracker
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
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import app.base.BaseTabFragment
import app.base.NonNullObserver
import app.base.TabPagerAdapter
import app.base.ViewBindingProvider
import app.ui.binding.HistoryNotAcceptBinding
import app.calendar.RangePickerSheet
import com.google.android.material.tabs.TabLayout
import com.quavivik.services.driver.R
import com.quavivik.services.driver.view.history.list.HistoryFragment
import com.quavivik.services.driver.view.history.search.HistorySearchActivity
import com.quavivik.services.driver.widget.CustomViewPager
import com.quavivik.services.driver.widget.HomeTabLayout
import app.analytics4.SearchBarHistoryNotAcceptedClickedEvent
import app.util.toDate
import app.util.toLocalDate
import app.history.HistoryDate
import selriro.SelriRoPagerAdapter
import selriro.HistoryTab
import history2.HistoryDateAdapter
import history2.HistoryListViewModel
import history2.HistoryListViewModelFactory
import java.time.LocalDate
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import app.result.ResourceStatus
import app.util2.DateFormatType
import app.util2.DateUtil

class HistoryNotAcceptFragment : BaseTabFragment<HistoryListViewModel>(), ViewBindingProvider<HistoryNotAcceptBinding> {

    private val eventBus: MixpanelTracker by lazy { MixpanelTracker() }

    /**
     * Tapping a chip calls back into selectHistoryDate, so the strip is the only place that loads
     * a single picked day.
     */
    private val historyAdapter: HistoryDateAdapter by lazy { HistoryDateAdapter(requireContext()) { data ->
        selectHistoryDate(data)
    } }

    /**
     * Null in both fields means no filter. Filled by the picker or restored from the ViewModel,
     * these two fields choose which branch of refreshDateList and updateDateLabel runs.
     */
    private var selectedStartDate: Date? = null
    private var selectedEndDate: Date? = null
    /**
     * Kept so the picker's choose callback can dismiss the same sheet it was opened from.
     */
    private var datePickerDialog: RangePickerSheet? = null

    override lateinit var binding: HistoryNotAcceptBinding

    private val viewModel: HistoryListViewModel get() = presenter

    /**
     * The base tab fragment switches between these four views to show content, loading,
     * no-connection and unknown-error states.
     */
    override val contentView: View get() {
        return binding.llContentSelriRoList
    }

    override val loadingView: View get() {
        return binding.iLoadingSelriRo.root
    }

    override val emptyView: View get() {
        return binding.iNoInternetConnection.root
    }

    override val errorView: View get() {
        return binding.iUnknownError.root
    }

    /**
     * restoreSelectedDates must run before refreshDateList, because the list branch depends on the
     * dates restored from the ViewModel.
     */
    override fun setupContent() {
        super.setupContent()
        setHasOptionsMenu(true)
        binding.rvHistoryDate.adapter = historyAdapter

        restoreSelectedDates()
        refreshDateList()

        binding.btnResetSelectDate.setOnClickListener {
            resetDateFilter()
        }
        binding.btnSelectDate.setOnClickListener { showDatePicker() }
    }

    override fun onPostActivityCreated() {
        super.onPostActivityCreated()
        // Only SUCCESS and ERROR clear the chip selection. Any other status leaves the adapter as
        // it is until loading finishes.
        viewModel.ignoreListResult.observe(this, NonNullObserver { data ->
            when (data.status) {
                ResourceStatus.SUCCESS -> {
                    historyAdapter.clearSelection()
                }

                ResourceStatus.ERROR -> {
                    historyAdapter.clearSelection()
                }

                else -> {}
            }
        })
    }

    override fun createPagerAdapter(): TabPagerAdapter {
        return SelriRoPagerAdapter(childFragmentManager, context)
    }

    override fun getTabLayout(): TabLayout = binding.tabLayoutSelriRo

    override fun getViewPager(): ViewPager = binding.vpContainer

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        showContentState()
        getViewPager().requestLayout()
        // The tab index becomes the ViewModel's filter before the reload, so the new tab fetches
        // lastSearchDate with its own filter.
        viewModel.sortOrder = indexToStatusFilter(position)
        viewModel.setRefreshing(true)
        reloadHistory()
        for (x in 0 until getTabLayout().tabCount) {
            val tab = getTabLayout().getTabAt(x)
            val view = tab?.customView
            if (view != null) {
                val title = view.findViewById<TextView>(R.id.txtTitle)
                if (title != null) {
                    // Same size for every tab; only the color marks the selected one
                    title.textSize = 12f

                    if (x == position) {
                        title.setTextColor(ContextCompat.getColor(requireContext(), R.color.interpack7))
                    } else {
                        title.setTextColor(ContextCompat.getColor(requireContext(), R.color.shades4))
                    }
                }
            }
        }
    }

    override val tabSpacing: Float get() = 10f

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.history_not_accept_menu, menu)
        // The search action appears only when the ViewModel reports search as enabled in config.
        menu.findItem(R.id.menuSearchHistory).isVisible = viewModel.isConfigSearchEnabled()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.menuSearchHistory) {
            logSearchEvent()
            openSearchScreen()
            true
        } else super.onOptionsItemSelected(item)
    }

    private fun openSearchScreen() {
        val intent = Intent(requireContext(), HistorySearchActivity::class.java).apply {
            // These extras tell the shared search screen to search not-accepted history.
            putExtra("HISTORY_SEARCH_TYPE", "HISTORY_SEARCH_NOT_ACCEPT")
        }
        startActivity(intent)
    }

    /**
     * Scoping to the activity makes ViewModelProvider return one instance per activity, which is
     * how the range and lastSearchDate survive moving between fragments.
     */
    override fun createPresenter(): HistoryListViewModel {
        val factory = HistoryListViewModelFactory()
        return activity?.let {
            ViewModelProvider(it, factory).get(HistoryListViewModel::class.java)
        } ?: viewModel
    }

    /**
     * Inflating also assigns the lateinit binding, and every view getter depends on that happening
     * in onCreateView.
     */
    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?) =
        HistoryNotAcceptBinding.inflate(inflater, parent, false).also { binding = it }

    override fun getLayoutRes(): Int = -1

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflateBinding(inflater, container)
        rootView = view.root
        return rootView
    }

    override fun onResume() {
        super.onResume()
        // The flag is raised on every resume, and the ViewModel decides how to use it.
        viewModel.pendingRangeLoad = true
    }

    /**
     * Builds one enabled chip per day in the range, newest first. For a day whose "dd" is "05",
     * the chip's day is 5. The "yyyy-MM-dd" string is the key compared with lastSearchDate.
     */
    private fun bindDateRange(startDate: Date, endDate: Date) {
        val listHistory: MutableList<HistoryDate> = mutableListOf()

        getDatesBetween(startDate, endDate).forEach { date ->
            val day = DateUtil.formatDate(date, "dd").toInt()
            // The month labels are formatted in two steps, first to the "EE*dd*MM*yyyy" string and
            // then through formatDateType. A null result becomes an empty label.
            val month = DateUtil.formatDateType(DateUtil.formatDate(date, "EE*dd*MM*yyyy"), DateFormatType.DATEONLYMONTHTLC)
            val monthFull = DateUtil.formatDateType(DateUtil.formatDate(date, "EE*dd*MM*yyyy"), DateFormatType.DATETLC)
            val dateFull = DateUtil.formatDate(date, "yyyy-MM-dd")

            listHistory.add(HistoryDate(day, month.orEmpty(), monthFull.orEmpty(), dateFull, isSelected = false, isLoading = false, isDisable = false))
        }

        submitItems(listHistory)
    }

    /**
     * Same as bindDateRange, but it disables every day that has no active date on or before it.
     */
    private fun bindDateRangeWithActive(startDate: Date, endDate: Date, activeDate: List<Date>) {
        val listHistory: MutableList<HistoryDate> = mutableListOf()

        getDatesBetween(startDate, endDate).forEach { date ->
            val day = DateUtil.formatDate(date, "dd").toInt()
            val month = DateUtil.formatDateType(DateUtil.formatDate(date, "EE*dd*MM*yyyy"), DateFormatType.DATEONLYMONTHTLC)
            val monthFull = DateUtil.formatDateType(DateUtil.formatDate(date, "EE*dd*MM*yyyy"), DateFormatType.DATETLC)
            val dateFull = DateUtil.formatDate(date, "yyyy-MM-dd")
            // The rule compares full timestamps. With the 8th to the 10th active at midnight, a
            // window from the 4th to the 10th disables the 4th through the 7th. An active date
            // later than midnight also disables its own day.
            val enabled = activeDate.none { it.compareTo(date) <= 0 }

            listHistory.add(HistoryDate(day, month.orEmpty(), monthFull.orEmpty(), dateFull, isSelected = false, isLoading = false, isDisable = enabled))
        }

        submitItems(listHistory)
    }

    /**
     * Items arrive newest first, and each reversed() here hands the adapter oldest first.
     */
    private fun submitItems(items: List<HistoryDate>) {
        val datesReversed = items.reversed()
        // If the remembered day is a disabled chip, the selection moves to the newest day.
        // items.reversed().last() is the first item, which is the latest date.
        val mustChangeLastSearchDate = datesReversed.any {
            viewModel.lastSearchDate == it.date && it.isDisable
        }
        val resultLastSearchDate = if (mustChangeLastSearchDate) {
            val firstDate = items.reversed().last()
            viewModel.lastSearchDate = firstDate.date
            items.reversed().last().date
        } else viewModel.lastSearchDate

        // Hide loading indicator
        binding.dateLoadingView.loadingView.isVisible = false
        showContentState()

        // Set data to adapter and scroll to selected item
        historyAdapter.setData(items.reversed(), resultLastSearchDate)
        // Scrolls so the chip the adapter marked as selected is on screen.
        binding.rvHistoryDate.scrollToPosition(historyAdapter.findSelectedIndex())
    }

    // Load Last 7 Days Based on a Single Date (Ending Date)
    private fun loadWeekEndingAt(endDate: Date) {
        // The window covers seven days, the end date and the six before it. Only the end date is
        // passed as active, so the earlier days depend on the timestamp rule in
        // bindDateRangeWithActive.
        val cal = getCalendarAtStartOfDay(endDate)
        cal.add(Calendar.DAY_OF_YEAR, -6)
        val startDate = cal.time
        bindDateRangeWithActive(startDate, endDate, listOf(endDate))
    }

    // Restore Selected Dates From ViewModel
    private fun restoreSelectedDates() {
        // The stored range end holds the chosen start date, matching how
        // onChooseButtonDatePickerRange writes it. A null value leaves the field unchanged.
        viewModel.getRangeEnd()?.let {
            selectedStartDate = DateUtil.parseDateWithPattern(it, "yyyy-MM-dd'T'HH:mm:ss'Z'")
        }

        viewModel.getRangeStart()?.let {
            selectedEndDate = DateUtil.parseDateWithPattern(it, "yyyy-MM-dd'T'HH:mm:ss'Z'")
        }

        // Update UI
        binding.btnResetSelectDate.isVisible = selectedStartDate != null || selectedEndDate != null
        // The label is updated only when the fragment's view already exists.
        view?.let {
            updateDateLabel(it.findViewById(R.id.tvTitleSelectDate))
        }

    }

    // Refresh Date List Based on Selected Dates
    private fun refreshDateList() {
        when {
            // Kondisi 1: Reset (Start DAN End null)
            selectedStartDate == null && selectedEndDate == null -> {
                // The default window runs from six days ago to now. getDatesBetween trims times to
                // midnight, giving seven enabled chips.
                val cal = Calendar.getInstance()
                cal.add(Calendar.DAY_OF_YEAR, -6)
                val startDate = cal.time
                val endDate = DateUtil.getNow()
                bindDateRange(startDate, endDate)
            }

            // Kondisi 2: HANYA Start selected → 7 HARI TERAKHIR (start + 6 hari ke belakang)
            selectedStartDate != null && selectedEndDate == null -> {
                loadWeekEndingAt(selectedStartDate!!)
            }

            // Kondisi 3: Range selected (Start DAN End)
            selectedStartDate != null && selectedEndDate != null -> {
                // dates is newest first, so dates.first() is the latest selected day.
                val dates = getDatesBetween(selectedStartDate!!, selectedEndDate!!)
                val startCalendar = getCalendarAtStartOfDay(dates.first())

                // Ranges under seven days are padded to a seven-day window ending on the latest
                // day. For example, a pick from the 8th to the 10th shows the 4th through the
                // 10th, with the 4th through the 7th disabled.
                if (dates.size < 7) {
                    startCalendar.add(Calendar.DAY_OF_YEAR, -6)
                    val newStartDate = startCalendar.time
                    bindDateRangeWithActive(newStartDate, dates.first(), dates)
                } else {
                    // Ranges of seven or more days show every day, all enabled.
                    bindDateRange(selectedStartDate!!, selectedEndDate!!)
                }
            }

            // Kondisi 4: HANYA End selected (fallback)
            selectedStartDate == null && selectedEndDate != null -> {
                loadWeekEndingAt(selectedEndDate!!)
            }
        }
    }

    // Reload history for the last searched date
    private fun reloadHistory() {
        // Loads whatever day lastSearchDate holds, so callers must set it first.
        viewModel.loadIgnoreList(viewModel.lastSearchDate)
    }

    // Show the date range picker
    private fun showDatePicker() {
        // Convert existing dates to LocalDate format
        val startDate = selectedStartDate?.toLocalDate() ?: DateUtil.getNow().toLocalDate()
        // The picker opens on today when no start is chosen, and its end may stay empty.
        val endDate = selectedEndDate?.toLocalDate()

        val informationMessage = getString(R.string.history_select_date_information)
        val dateRangeDeliveredTitle = getString(R.string.history_select_date_reset_title)

        // Create and show the range picker
        datePickerDialog = RangePickerSheet.build(
            startDate = startDate,
            endDate = endDate,
            onChooseButtonClicked = { s, e -> onChooseButtonDatePickerRange(s!!, e) },
            title = getString(R.string.history_select_date_title_main),
            clearTitle = dateRangeDeliveredTitle,
            btnTitle = getString(R.string.history_select_date_button_title),
            isShowAlert = true,
            alertMessage = informationMessage,
            maxStartDate = null,
            maxRangeDateSelected = 31,
            showErrorSnackBar = true
        )

        // The sheet is shown only while the fragment is attached to an activity.
        activity?.let {
            datePickerDialog?.show(
                it.supportFragmentManager,
                HistoryFragment::class.java.simpleName
            )
        }
    }

    // Apply the chosen date range
    private fun onChooseButtonDatePickerRange(start: LocalDate, end: LocalDate?) {
        datePickerDialog?.dismiss()
        // The start is asserted non-null by the picker callback, while the end may be null for a
        // single-day pick.
        selectedStartDate = start.toDate()
        selectedEndDate = end?.toDate()

        // The start goes into the range end and the end into the range start, the pairing that
        // restoreSelectedDates reads back.
        viewModel.setRangeEnd(DateUtil.formatDateTime(start.toDate(), "yyyy-MM-dd'T'HH:mm:ss'Z'"))
        if (end != null) {
            viewModel.setRangeStart(DateUtil.formatDate(end.toDate(), "yyyy-MM-dd'T'HH:mm:ss'Z'"))
            // The newest chosen day becomes lastSearchDate before refreshDateList, so submitItems
            // selects it and reloadHistory fetches it.
            viewModel.lastSearchDate = DateUtil.formatDate(end.toDate(), "yyyy-MM-dd")
        } else {
            viewModel.setRangeStart("")
            viewModel.lastSearchDate = DateUtil.formatDate(start.toDate(), "yyyy-MM-dd")
        }


        binding.btnResetSelectDate.isVisible = true

        // Must run after the fields and the ViewModel are updated, or the strip would show the old
        // range.
        refreshDateList()

        // Update label
        view?.let {
            updateDateLabel(it.findViewById(R.id.tvTitleSelectDate))
        }

        // Reload history with new date range
        reloadHistory()
    }

    // Reset Date Filter to Default Behavior
    private fun resetDateFilter() {
        // Clearing both dates before refreshDateList sends it to the default last-seven-days
        // branch.
        selectedStartDate = null
        selectedEndDate = null

        // Reset ViewModel state
        viewModel.setRangeEnd("")
        viewModel.setRangeStart("")
        viewModel.lastSearchDate = ""

        binding.btnResetSelectDate.isVisible = false
        refreshDateList()

        view?.let {
            updateDateLabel(it.findViewById(R.id.tvTitleSelectDate))
        }

        // Reloads after the ViewModel is cleared, so the request uses the reset lastSearchDate.
        reloadHistory()
    }

    // Update Date Label Text
    private fun updateDateLabel(tv: TextView) {
        // With both dates set, the label joins the start's day number with the end's formatted
        // date. For the 8th to the 10th it starts with "08 - ".
        if (selectedStartDate == null && selectedEndDate == null) {
            tv.text = getString(R.string.history_select_date_title)
        } else if (selectedStartDate != null && selectedEndDate != null) {
            val startDay = DateUtil.formatDate(selectedStartDate!!, "dd")
            val endFormatted = DateUtil.formatDate(selectedEndDate!!, "EE*dd*MM*yyyy")
            tv.text = "$startDay - ${DateUtil.formatDateType(endFormatted, DateFormatType.DATEWITHOUTDAY).uppercase()}"
        } else {
            // Only the start date produces a label here; an end date alone leaves it empty
            tv.text = selectedStartDate?.let {
                val formatted = DateUtil.formatDate(it, "EE*dd*MM*yyyy")
                DateUtil.formatDateType(formatted, DateFormatType.DATEWITHOUTDAY).uppercase()
            }?.let { start ->
                selectedEndDate?.let {
                    val formatted = DateUtil.formatDate(it, "EE*dd*MM*yyyy")
                    "$start - ${DateUtil.formatDateType(formatted, DateFormatType.DATEWITHOUTDAY).uppercase()}"
                } ?: start
            }
        }
    }

    // Convert tab index to history tab filter
    private fun indexToStatusFilter(position: Int): HistoryTab {
        // Any position that matches no tab code falls back to ALL.
        return when {
            position == HistoryTab.ALL.code -> HistoryTab.ALL
            position == HistoryTab.DRIVER.code -> HistoryTab.DRIVER
            position == HistoryTab.SYSTEM.code -> HistoryTab.SYSTEM
            else -> HistoryTab.ALL
        }
    }

    // Date Helper Functions
    private fun getCalendarAtStartOfDay(date: Date): Calendar {
        // Clears every time-of-day field in the default time zone, so dates from different hours
        // of the same day compare as equal days.
        val cal = GregorianCalendar()
        cal.time = date
        cal.set(Calendar.HOUR, 0)
        cal.set(Calendar.HOUR_OF_DAY, 0)
        cal.set(Calendar.MINUTE, 0)
        cal.set(Calendar.SECOND, 0)
        cal.set(Calendar.MILLISECOND, 0)
        return cal
    }

    /**
     * Returns every calendar day from start to end inclusive, newest first. A start on the 8th at
     * 15:00 and an end on the 10th at 09:00 give the 10th, 9th and 8th at midnight.
     */
    private fun getDatesBetween(startDate: Date, endDate: Date): List<Date> {
        val datesInRange = ArrayList<Date>()
        val cal = getCalendarAtStartOfDay(startDate)
        val endCal = getCalendarAtStartOfDay(endDate)
        // Pushing the bound one day forward makes the loop's strict before() check include the end
        // day. A start after the end yields an empty list.
        endCal.add(Calendar.DATE, 1) // Inclusive - include end date

        while (cal.before(endCal)) {
            val result = cal.time
            datesInRange.add(result)
            cal.add(Calendar.DATE, 1)
        }
        return datesInRange.reversed()
    }

    /**
     * Storing the day in the ViewModel lets later tab switches and list rebuilds keep this chip
     * selected.
     */
    private fun selectHistoryDate(data: HistoryDate) {
        // Fetch data for the date the user picked in the date list
        viewModel.lastSearchDate = data.date
        viewModel.setRefreshing(true)
        viewModel.loadIgnoreList(data.date)
    }

    private fun logSearchEvent() {
        // The click is tracked before the search screen opens.
        eventBus.trackEvent(SearchBarHistoryNotAcceptedClickedEvent())
    }
}
