/*
 * Shows a list of checkout balance history entries for a date range, loading them through the view
 * model and switching among loading, content and error views as the observed list state changes.
 * The range starts at DateUtil.getFirstDayOfMonth() and ends at DateUtil.getNow(). The filter
 * activity can replace the range, and the refresh menu reloads using the current range.
 * setupContent attaches the adapter, starts the first load and sets the title, and
 * onPostActivityCreated begins observing the results. Tapping an entry navigates to its detail
 * screen.
 */
package com.quavivik.services.driver.view.payroll.history

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import app.base.NonNullObserver
import app.base.PresenterFragment
import app.base.ViewBindingProvider
import com.quavivik.services.driver.R
import com.quavivik.services.driver.domain.payroll.entity.HistoryCheckoutBalance
import com.quavivik.services.driver.view.payroll.payrollfilter.PayrollFilterActivity
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import app.ui.binding.FragmentHistoryCheckoutBinding
import api.error.NoConnectionException
import api.error.ResponseException
import app.extensions.navigateIfCurrent
import history.HistoryCheckoutBalanceAdapter
import history.HistoryCheckoutViewModel
import history.HistoryCheckoutViewModelFactory
import history.WithdrawalDirections
import androidx.navigation.fragment.NavHostFragment
import app.result.ResourceStatus
import app.util2.DateFormatType
import app.util2.DateUtil
import java.util.Calendar
import java.util.Date

class HistoryCheckoutBalanceFragment :
    PresenterFragment<HistoryCheckoutViewModel>(),
    ViewBindingProvider<FragmentHistoryCheckoutBinding> {

    // No layout resource; the view comes from the binding in onCreateView.
    override fun getLayoutRes(): Int = -1

    /**
     * Assigned only in inflateBinding, so reading any view property before onCreateView throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var binding: FragmentHistoryCheckoutBinding
    /**
     * Together with dateTo, this holds the active filter range; loadHistory and the filter launch
     * read it, and onFilterResult overwrites it.
     */
    private var dateFrom: Date = DateUtil.getFirstDayOfMonth()
    private var dateTo: Date = DateUtil.getNow()

    /**
     * Registered in a field initializer, which satisfies the rule that result launchers be
     * registered before the fragment reaches the started state.
     */
    private val filterLauncher = registerForActivityResult(StartActivityForResult()) {
        onFilterResult(it)
    }

    /**
     * Lazy because requireContext() fails until the fragment is attached; it is first touched in
     * setupContent.
     */
    private val adapter by lazy {
        HistoryCheckoutBalanceAdapter(requireContext(), ::goToHistoryCheckoutDetail)
    }

    override val contentView: View? get() = binding.rvHistoryCheckoutBalance

    override val loadingView: View? get() = binding.iLoadingHistoryCheckout.loadingView

    override val emptyView: View? get() = binding.iNoInternetConnection.container

    override val errorView: View? get() = binding.iUnknownError.container

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ) = FragmentHistoryCheckoutBinding.inflate(inflater, container, false).also { binding = it }

    /**
     * Also stores the root in the base class's rootView before returning it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflateBinding(inflater, container).root
        return rootView
    }

    override fun createPresenter(): HistoryCheckoutViewModel {
        return ViewModelProvider(this, HistoryCheckoutViewModelFactory())
            .get(HistoryCheckoutViewModel::class.java)
    }

    override fun setupContent() {
        super.setupContent()
        setHasOptionsMenu(true)

        binding.rvHistoryCheckoutBalance.adapter = adapter

        // Loads first, then writes the title from the same stored range.
        loadHistory()
        // This compares by calendar day, as onFilterResult does.
        updateDateTitle(
            dateFrom,
            dateTo,
            DateUtil.formatDate(dateFrom, "yyyy-MM-dd") == DateUtil.formatDate(dateTo, "yyyy-MM-dd"),
        )

        binding.btnCheckBalance.setOnClickListener {
            activity?.finish()
        }

        binding.flFilterHistoryCheckout.setOnClickListener {
            // Sends the current range as epoch milliseconds so the filter screen opens on it.
            filterLauncher.launch(
                PayrollFilterActivity.createIntent(requireContext(), true, dateFrom.time, dateTo.time),
            )
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.refresh_menu, menu)
        val menuItem = menu.findItem(R.id.menuRefresh)
        val view = menuItem.actionView
        // The listener goes on the button inside the custom action view, since taps on an action
        // view do not reach onOptionsItemSelected.
        view?.findViewById<AppCompatImageButton?>(R.id.btnRefresh)?.setOnClickListener {
            loadHistory()
        }
    }

    override fun onPostActivityCreated() {
        super.onPostActivityCreated()
        // Tied to viewLifecycleOwner, so the observer is dropped when the view is destroyed and
        // re-added with the next view.
        presenter.listState.observe(
            viewLifecycleOwner,
            NonNullObserver {
                // A SUCCESS with null data or an ERROR with null exception leaves the screen
                // unchanged.
                when (it.status) {
                    ResourceStatus.LOADING -> hideTestingBanner()
                    ResourceStatus.SUCCESS -> it.data?.let(::renderHistory)
                    ResourceStatus.ERROR -> it.exception?.let { exception -> handleError(exception) }
                    else -> Unit
                }
            },
        )
    }

    private fun handleError(exception: ResponseException) {
        // Either branch passes the exception to showErrorState.
        if (exception is NoConnectionException) {
            showErrorState(exception)
        } else {
            showErrorState(exception)
        }
    }

    private fun onFilterResult(result: ActivityResult) {
        // A cancelled filter keeps the previous range and list.
        if (result.resultCode != Activity.RESULT_OK) return
        // getLongExtra returns 0L when the extra is missing, giving the epoch date; the current
        // time is used only when result.data itself is null.
        val dateFrom = result.data?.getLongExtra("PAYROLL_DATE_FROM", 0L)
        val dateTo = result.data?.getLongExtra("PAYROLL_DATE_TO", 0L)
        val fromDate = dateFrom?.let { Date(it) } ?: Calendar.getInstance().time
        val toDate = dateTo?.let { Date(it) } ?: Calendar.getInstance().time
        this.dateFrom = fromDate
        this.dateTo = toDate
        val stringFrom = DateUtil.formatDate(fromDate, "yyyy-MM-dd")
        val stringTo = DateUtil.formatDate(toDate, "yyyy-MM-dd")
        // The same-day test compares formatted days, so 09:00 and 18:00 on one day count as the
        // same date and get a single-date title.
        updateDateTitle(fromDate, toDate, stringFrom == stringTo)
        // Unlike loadHistory, this path also refreshes the title.
        presenter.loadList(stringFrom, stringTo)
    }

    private fun loadHistory() {
        val stringFrom = DateUtil.formatDate(dateFrom, "yyyy-MM-dd")
        val stringTo = DateUtil.formatDate(dateTo, "yyyy-MM-dd")
        presenter.loadList(stringFrom, stringTo)
    }

    /**
     * Runs on every LOADING state, before showing the loading view.
     */
    private fun hideTestingBanner() {
        binding.tvTestingBanner.isVisible = false
        showLoadingState()
    }

    private fun renderHistory(item: List<HistoryCheckoutBalance>) {
        binding.tvTestingBanner.isVisible = false
        // An empty result still switches to the content state but reveals the empty-history layout
        // over it.
        binding.clEmptyHistoryCheckout.isVisible = item.isEmpty()
        showContentState()
        adapter.setItems(item)
    }

    private fun updateDateTitle(dateFrom: Date, dateTo: Date, isSameDate: Boolean) {
        // Formats with this pattern first, then reformats the text with DATEWITHOUTDAY; the final
        // wording depends on DateUtil.
        val startDate = DateUtil.formatDate(dateFrom, "EE*dd*MM*yyyy")
        val startDateFormatted = DateUtil.formatWithType(startDate, DateFormatType.DATEWITHOUTDAY)
        val finishDate = DateUtil.formatDate(dateTo, "EE*dd*MM*yyyy")
        val finishDateFormatted = DateUtil.formatWithType(finishDate, DateFormatType.DATEWITHOUTDAY)
        if (isSameDate) {
            binding.tvFilterHistoryWithdraw.text = startDateFormatted
        } else {
            // The range title fills both placeholders of history_filter_title with the start and
            // end dates.
            binding.tvFilterHistoryWithdraw.text =
                getString(R.string.history_filter_title, startDateFormatted, finishDateFormatted)
        }
    }

    private fun goToHistoryCheckoutDetail(withdrawalId: Long) {
        val navController = NavHostFragment.findNavController(this)
        // The withdrawal id passed by the adapter's click callback becomes the navigation
        // argument.
        val action = WithdrawalDirections.toHistoryCheckoutBalanceDetail(withdrawalId)
        navController.navigateIfCurrent(action, R.id.historyCheckoutBalanceFragment)
    }
}
