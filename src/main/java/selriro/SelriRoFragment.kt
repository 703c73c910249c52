/*
 * Shows one tab of a paged history list, loading pages from an activity-scoped
 * HistoryListViewModel and rendering them in a RecyclerView. LiveData results drive the screen:
 * LOADING shows a waiting state or a list footer, SUCCESS replaces or appends items depending on
 * the current page, and ERROR picks a no-internet or generic error screen with a retry button.
 * Scrolling near the end asks the view model for the next page through EndlessRecyclerListener. A
 * refresh signal resets the page counter to 1. Tapping an item opens HistoryDetailActivity with
 * that item's identifiers.
 */
package selriro

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.EndlessRecyclerListener
import app.base.NonNullObserver
import app.base.PresenterFragment
import app.base.ViewBindingProvider
import app.history.HistoryList
import app.history.TaskHistory
import app.result.ResourceStatus
import app.ui.binding.FragmentSelriRoListBinding
import app.util2.DateUtil
import api.error.NoConnectionException
import api.error.ResponseException
import com.quavivik.services.driver.R
import com.quavivik.services.driver.view.history.detail.HistoryDetailActivity
import history2.HistoryAdapter
import history2.HistoryListViewModel
import history2.HistoryListViewModelFactory

class SelriRoFragment :
    PresenterFragment<HistoryListViewModel>(),
    ViewBindingProvider<FragmentSelriRoListBinding> {

    /**
     * Set from the fragment arguments in onAttach; defaults to ALL.
     */
    private var selectedTab = HistoryTab.ALL

    /**
     * Lazy so that requireContext() runs only once the fragment is attached; item clicks go to
     * openHistoryDetail.
     */
    private val historyAdapter by lazy {
        HistoryAdapter(requireContext(), ::openHistoryDetail)
    }

    /**
     * Lazy because it reads the layout manager from binding, which exists only after
     * inflateBinding. The page number passed to onLoad is stored in ignorePage before loading, so
     * renderData can tell a first page from a later one.
     */
    private val scrollListener by lazy {
        EndlessRecyclerListener(
            layoutManager = binding.rvSelriRo.layoutManager as LinearLayoutManager,
            onLoad = {
                presenter.ignorePage = it
                presenter.loadIgnoreList(presenter.lastSearchDate, it)
            }
        )
    }

    private fun setupNoInternetRetry() {
        binding.noInternetConnection.btnTryAgain.setOnClickListener {
            presenter.loadIgnoreList(presenter.lastSearchDate)
        }
    }

    private fun setupUnknownErrorRetry() {
        binding.unknownError.btnTryAgainError.setOnClickListener {
            presenter.loadIgnoreList(presenter.lastSearchDate)
        }
    }

    private fun openHistoryDetail(history: TaskHistory) {
        // Falls back to the default date when the history time can't be parsed or formatted
        val selectedDate = DateUtil.parseIsoDateOrNull(history.timeHistory)
            ?.let { DateUtil.toDateString(it, "yyyy-MM-dd") }
            ?: DateUtil.getTodayDate()
        // HISTORY_IS_IGNORE_REJECT is always true from this screen, and the shipment id travels
        // under the ignore/reject key alongside the task id.
        val intent = Intent(activity, HistoryDetailActivity::class.java).apply {
            putExtra("HISTORY_IS_IGNORE_REJECT", true)
            putExtra("HISTORY_IGNORE_AND_REJECT_ID", history.shipmentId)
            putExtra("HISTORY_TASK_ID", history.taskId)
            putExtra("HISTORY_SELECTED_DATE", selectedDate)
            putExtra("HISTORY_TIME", history.timeHistory)
            putExtra("HISTORY_STATUS", history.statusHistory.piority)
        }
        startActivity(intent)
    }

    /**
     * NoConnectionException gets the no-internet screen and every other exception gets the generic error
     * screen. Each branch wires its own retry button.
     */
    private fun showErrorState2(exception: ResponseException?) {
        if (exception is NoConnectionException) {
            // loadingView is bound to the no-internet layout, so this reveals that screen rather
            // than a spinner.
            showLoadingState()
            setupNoInternetRetry()
        } else {
            showErrorState(exception)
            setupUnknownErrorRetry()
        }
    }

    private fun renderData(data: HistoryList) {
        // Page 1 replaces the adapter's items; any later page, for example page 3 from the scroll
        // listener, is appended.
        if (presenter.ignorePage == 1) {
            historyAdapter.setItems(data.data)
        } else {
            historyAdapter.appendItems(data.data)
        }
        // emptyView is bound to llContentHistory, so this reveals that layout. The footer spinner
        // shown by reloadData is hidden again here.
        showEmptyState()
        historyAdapter.setFooterVisible(false)
        binding.tvTotalIgnore.text =
            requireContext().getString(
                R.string.total_value,
                data.pagination?.totalItem.toString()
            )
        // The empty message and the list are toggled as opposites, based on the adapter's
        // displayed items after the update.
        binding.llEmptyHistory.visibility =
            if (historyAdapter.displayedItems.isNullOrEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }
        binding.rvSelriRo.visibility =
            if (historyAdapter.displayedItems.isEmpty()) {
                View.GONE
            } else {
                View.VISIBLE
            }
    }

    private fun reloadData() {
        // First-page loads show the view bound as contentView, which is the loading layout. Later
        // pages keep the list visible and show the adapter's footer instead.
        if (presenter.ignorePage == 1) {
            showContentState()
        } else {
            historyAdapter.setFooterVisible(true)
        }
    }

    /**
     * Each getter returns the layout that the matching show...State call reveals, and the layout
     * names differ from the state names. For example, contentView is the loading layout and
     * loadingView is the no-internet screen.
     */
    override val emptyView: View? get() =
        binding.llContentHistory

    override val contentView: View? get() =
        binding.loadingView.loadingView

    override val loadingView: View? get() =
        binding.noInternetConnection.root

    override val errorView: View? get() =
        binding.unknownError.root

    override fun setupContent() {
        super.setupContent()
        // Both lazy properties need binding, so they are first touched here, after inflation.
        binding.rvSelriRo.adapter = historyAdapter
        binding.rvSelriRo.addOnScrollListener(scrollListener)
    }

    override fun onPostActivityCreated() {
        super.onPostActivityCreated()
        // Observed with the fragment as owner. Because the view model is activity-scoped, every
        // tab instance observes the same ignoreListResult and renders the same results.
        presenter.ignoreListResult.observe(
            this,
            NonNullObserver { resource ->
                when (resource.status) {
                    ResourceStatus.LOADING -> {
                        reloadData()
                    }
                    ResourceStatus.SUCCESS -> {
                        resource.data?.let { data ->
                            renderData(data)
                        }
                    }
                    ResourceStatus.ERROR -> showErrorState2(resource.exception)
                }
            }
        )
        presenter.refreshState.observe(
            this,
            NonNullObserver { isRefresh ->
                if (isRefresh) {
                    // Resetting the page to 1 makes the next SUCCESS replace items. Resetting the
                    // listener lets endless scrolling count pages again from the top.
                    presenter.ignorePage = 1
                    scrollListener.reset()
                }
            }
        )
    }

    override fun createPresenter(): HistoryListViewModel {
        val factory = HistoryListViewModelFactory()
        // Scoping the ViewModel to the activity gives all three pager tabs one shared instance, so
        // ignorePage and lastSearchDate are shared as well.
        return activity?.let {
            ViewModelProvider(it, factory).get(HistoryListViewModel::class.java)
        } ?: presenter
    }

    override fun getLayoutRes(): Int {
        // The view is built through the view binding in onCreateView, not from a layout resource.
        return -1
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Reads the tab written by newInstance. For example, 2 selects SYSTEM, while a missing or
        // unknown value such as 5 selects ALL.
        val tabPosition = arguments?.getInt("ARGUMENT_TAB_NOT_ACCEPT", 0) ?: 0
        selectedTab = when (tabPosition) {
            HistoryTab.DRIVER.code -> HistoryTab.DRIVER
            HistoryTab.SYSTEM.code -> HistoryTab.SYSTEM
            else -> HistoryTab.ALL
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // binding is assigned inside inflateBinding, so binding-backed properties are usable after
        // this call; the root is stored in rootView as well as returned.
        rootView = inflateBinding(inflater, container).root
        return rootView
    }

    override lateinit var binding: FragmentSelriRoListBinding

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentSelriRoListBinding {
        binding = FragmentSelriRoListBinding.inflate(inflater, container, false)
        return binding
    }

    companion object {
        /**
         * The tab is kept in the arguments bundle so it is restored with the fragment and read
         * back in onAttach.
         */
        fun newInstance(tabPosition: Int): SelriRoFragment {
            return SelriRoFragment().apply {
                arguments = bundleOf(
                    "ARGUMENT_TAB_NOT_ACCEPT" to tabPosition
                )
            }
        }
    }
}
