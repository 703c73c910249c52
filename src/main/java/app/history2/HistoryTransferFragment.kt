/*
 * Shows one tab of transfer history as a paged list, sharing one activity-scoped
 * HistoryTransferTaskViewModel with the other tabs. Scrolling near the end asks the view model for
 * the next page through EndlessRecyclerListener. loadMode records which page was requested, so
 * each LOADING and SUCCESS emission either drives the full-screen spinner and replaces the list,
 * or toggles the adapter footer and appends. A true refreshing value resets paging to page 1.
 * Tapping a row opens HistoryDetailActivity with the task's identifiers and a yyyy-MM-dd date.
 */
package app.history2

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.quavivik.services.driver.R
import com.quavivik.services.driver.view.history.detail.HistoryDetailActivity
import app.base.EndlessRecyclerListener
import app.base.NonNullObserver
import app.base.PresenterFragment
import app.base.ViewBindingProvider
import app.history.HistoryList
import app.history.TaskHistory
import app.result.ResourceStatus
import app.util2.DateUtil
import app.ui.binding.FragmentHistoryTransferListBinding

/**
 * Bundle and intent extra keys: ARGUMENT_TAB_POS carries the tab position into this fragment, and
 * the rest travel to HistoryDetailActivity.
 */
const val ARGUMENT_TAB_POS = "ARGUMENT_TAB_POS"
const val HISTORY_IS_IGNORE_REJECT = "HISTORY_IS_IGNORE_REJECT"
const val HISTORY_TASK_ID = "HISTORY_TASK_ID"
const val HISTORY_SELECTED_DATE = "HISTORY_SELECTED_DATE"
const val HISTORY_TIME = "HISTORY_TIME"
const val HISTORY_STATUS = "HISTORY_STATUS"
const val HISTORY_TRANSFER = "HISTORY_TRANSFER"

class HistoryTransferFragment : PresenterFragment<HistoryTransferTaskViewModel>(),
    ViewBindingProvider<FragmentHistoryTransferListBinding> {

    override lateinit var binding: FragmentHistoryTransferListBinding
    /**
     * Set from the tab position in onAttach; a position with no matching filter falls back to ALL.
     */
    private var statusFilter = HistoryFilter.ALL

    /**
     * Lazy because requireContext needs an attached fragment; taps on rows are routed to
     * openHistoryDetail.
     */
    private val adapter: HistoryListAdapter by lazy {
        HistoryListAdapter(requireContext(), ::openHistoryDetail)
    }

    /**
     * Lazy so the layout manager is read only after the binding exists; it is first touched in
     * setupViews, after onCreateView has inflated the binding.
     */
    private val scrollListener: EndlessRecyclerListener by lazy {
        val layoutManager = binding.rvHistory.layoutManager as LinearLayoutManager
        // loadMode is set before the request so the LOADING emission that follows shows the footer
        // instead of the full-screen spinner; for example, nextPage 2 leads to an append.
        EndlessRecyclerListener(layoutManager = layoutManager) { nextPage ->
            loadMode = nextPage
            presenter.loadHistoryPage(presenter.getSearchDate(), nextPage)
        }
    }

    // Page being loaded; 1 replaces the list, later pages are appended
    private var loadMode = 1

    private fun openHistoryDetail(history: TaskHistory) {
        // If timeHistory doesn't parse (parseDate returns null), today's date is used; otherwise
        // the parsed date is reformatted as yyyy-MM-dd.
        val selectedDate = (DateUtil.parseDate(history.timeHistory)?.let { DateUtil.formatDate(it, "yyyy-MM-dd") }
            ?: DateUtil.getTodayDate())

        Intent(activity, HistoryDetailActivity::class.java).let {
            it.putExtra(HISTORY_IS_IGNORE_REJECT, false)
            it.putExtra(HISTORY_TASK_ID, history.taskId)
            it.putExtra(HISTORY_SELECTED_DATE, selectedDate)
            it.putExtra(HISTORY_TIME, history.timeHistory)
            // Sends the status's piority value rather than the status object itself.
            it.putExtra(HISTORY_STATUS, history.statusHistory.piority)
            it.putExtra(HISTORY_TRANSFER, true)
            startActivity(it)
        }
    }

    private fun showHistories(history: HistoryList) {
        showLoadingState(false)

        // Every tab observes the activity's one view model, so a later page that another tab asked
        // for leaves this tab's list and total as they are.
        if (loadMode == 1 && (history.pagination?.page ?: 1) == 1) {
            binding.tvTotal.visibility = View.VISIBLE
            binding.tvTotal.text = getString(R.string.total_value, history.pagination?.totalItem.toString())
            adapter.replaceItems(history.data)
        } else if (loadMode != 1) {
            adapter.addItems(history.data)
        }

        // Emptiness is judged from the adapter's visible items after the merge, so an empty later
        // page leaves the earlier rows on screen.
        val isEmpty = adapter.visibleItems.isEmpty()
        binding.llEmptyHistory.visibility = if (isEmpty) View.VISIBLE else View.GONE
        binding.rvHistory.visibility = if (isEmpty) View.GONE else View.VISIBLE
    }

    private fun showLoadingState(isLoading: Boolean) {
        // Only a first-page load swaps the whole screen; later pages just toggle the adapter
        // footer. When loading ends, both the list and the empty view are shown, and showHistories
        // then hides one of them.
        if (loadMode == 1) {
            binding.loadingView.loadingView.visibility = if (isLoading) View.VISIBLE else View.GONE
            binding.rvHistory.visibility = if (!isLoading) View.VISIBLE else View.GONE
            binding.llEmptyHistory.visibility = if (!isLoading) View.VISIBLE else View.GONE
            binding.tvTotal.visibility = if (isLoading) View.GONE else View.VISIBLE
        } else {
            adapter.setFooterLoading(isLoading)
        }
    }

    override fun getLayoutRes(): Int {
        return -1
    }

    override fun setupViews() {
        super.setupViews()

        binding.rvHistory.adapter = adapter
        binding.rvHistory.addOnScrollListener(scrollListener)
        binding.tvTotal.text = requireContext().getString(R.string.total_value, "0")
    }

    override fun onPostActivityCreated() {
        super.onPostActivityCreated()

        // Both observers use the fragment as lifecycle owner; a SUCCESS with null data changes
        // nothing on screen.
        presenter.getHistoryResultLiveData().observe(this, NonNullObserver {
            when (it.status) {
                ResourceStatus.LOADING -> showLoadingState(true)
                ResourceStatus.SUCCESS -> it.data?.let(::showHistories)
                ResourceStatus.ERROR -> showLoadingState(false)
                else -> {
                }
            }
        })

        presenter.refreshing.observe(this, NonNullObserver {
            // A refresh resets paging so the next response counts as page 1 and replaces the list;
            // a false value is ignored.
            if (it) {
                loadMode = 1
                scrollListener.reset()
            }
        })
    }

    override fun createPresenter(): HistoryTransferTaskViewModel {
        val factory = HistoryViewModelFactory()
        // Scoped to the activity, so every tab fragment gets the same view model; with no
        // activity, the existing presenter is returned.
        return activity?.run {
            ViewModelProvider(this, factory)[HistoryTransferTaskViewModel::class.java]
        } ?: presenter
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val tabPos = arguments?.getInt(ARGUMENT_TAB_POS, 0) ?: 0
        statusFilter = HistoryFilter.values().find { it.value == tabPos } ?: HistoryFilter.ALL
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // The binding's root becomes the base class's root view, which is also what this method
        // returns.
        setRootView(inflateBinding(inflater, container).root)
        return getRootView()
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentHistoryTransferListBinding {
        binding = FragmentHistoryTransferListBinding.inflate(inflater, container, false)
        return binding
    }

    companion object Factory {
        fun newInstance(position: Int): HistoryTransferFragment {
            // The position goes into arguments so it survives fragment recreation; onAttach reads
            // it back.
            return HistoryTransferFragment().apply {
                arguments = bundleOf(ARGUMENT_TAB_POS to position)
            }
        }
    }

}
