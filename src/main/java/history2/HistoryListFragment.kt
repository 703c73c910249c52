/*
 * Shows one tab of paged task history. The presenter's listResult LiveData switches the screen
 * between its loading, data and error states, and an endless scroll listener asks the presenter
 * for the next page. presenter.listPage is shared state: the scroll listener writes it,
 * refreshState resets it to 1, and showHistory and setLoadingState read it to choose between
 * replacing the whole list or appending with only a footer spinner. The view comes from the
 * binding inflated in onCreateView. Tapping a row opens the detail screen with extras built from
 * that row.
 */
package history2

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
import app.ui.binding.FragmentHistoryListBinding
import app.util2.DateUtil
import com.quavivik.services.driver.R
import com.quavivik.services.driver.view.history.detail.HistoryDetailActivity

class HistoryListFragment :
    PresenterFragment<HistoryListViewModel>(),
    ViewBindingProvider<FragmentHistoryListBinding> {

    override lateinit var binding: FragmentHistoryListBinding
    /**
     * Set from the tab argument in onAttach; an unknown position falls back to ALL.
     */
    private var selectedTab: HistoryFilter = HistoryFilter.ALL

    /**
     * Lazy so requireContext is only called once the fragment is attached; the click callback
     * sends each tapped row to openDetail.
     */
    private val historyAdapter by lazy {
        HistoryAdapter(requireContext()) { history -> openDetail(history) }
    }

    /**
     * Built on first use in setupViews, after the binding exists; historyRecyclerView must already have a
     * LinearLayoutManager or the cast throws.
     */
    private val scrollListener: EndlessRecyclerListener by lazy {
        val manager = binding.historyRecyclerView.layoutManager as LinearLayoutManager
        // Loads the next page for the last searched date when the list is scrolled to its end
        EndlessRecyclerListener(manager, onLoad = { page ->
            presenter.listPage = page
            presenter.loadList(presenter.lastSearchDate, page)
        })
    }

    private fun openDetail(history: TaskHistory) {
        // Reformats the row's ISO timestamp as yyyy-MM-dd for the detail screen; if it cannot be
        // parsed, today's date is sent instead, so this extra is never null.
        val dateToPass: String = DateUtil.parseIsoDateOrNull(history.timeHistory)
            ?.let { DateUtil.formatDate(it, "yyyy-MM-dd") }
            ?: DateUtil.todayDate

        Intent(activity, HistoryDetailActivity::class.java).apply {
            putExtra("HISTORY_IS_IGNORE_REJECT", false)
            putExtra("HISTORY_TASK_ID", history.taskId)
            putExtra("HISTORY_SELECTED_DATE", dateToPass)
            putExtra("HISTORY_TIME", history.timeHistory)
            putExtra("HISTORY_STATUS", history.statusHistory.piority)
        }.also(::startActivity)
    }

    private fun showHistory(data: HistoryList) {
        setLoadingState(false)
        binding.run {
            // Page 1 means a fresh load, so the rows are replaced and the total counter is shown;
            // any later page is appended to the rows already held.
            if (presenter.listPage == 1) {
                totalText.visibility = View.VISIBLE
                totalText.text = requireContext().getString(
                    R.string.total_value,
                    data.pagination?.totalItem.toString()
                )
                historyAdapter.setItems(data.data)
            } else {
                historyAdapter.appendItems(data.data)
            }
            // Both visibilities are decided from everything the adapter now holds, not just this
            // page, so an empty later page still leaves the list visible.
            emptyHistoryLayout.visibility =
                if (historyAdapter.displayedItems.isEmpty()) View.VISIBLE else View.GONE
            historyRecyclerView.visibility =
                if (historyAdapter.displayedItems.isEmpty()) View.GONE else View.VISIBLE
        }
    }

    private fun setLoadingState(flag: Boolean) {
        binding.run {
            // On the first page the whole screen swaps between spinner and content; while more
            // pages load, only the adapter footer toggles and existing rows stay on screen.
            // Turning loading off shows both the list and the empty layout, and showHistory then
            // hides whichever does not apply.
            if (presenter.listPage == 1) {
                loadingView.loadingView.visibility = if (flag) View.VISIBLE else View.GONE
                historyRecyclerView.visibility = if (flag) View.GONE else View.VISIBLE
                emptyHistoryLayout.visibility = if (flag) View.GONE else View.VISIBLE
                totalText.visibility = if (flag) View.GONE else View.VISIBLE
            } else {
                historyAdapter.setFooterVisible(flag)
            }
        }
    }

    override fun setupViews() {
        super.setupViews()
        binding.run {
            historyRecyclerView.adapter = historyAdapter
            historyRecyclerView.addOnScrollListener(scrollListener)
            totalText.text =
                requireContext().getString(R.string.total_value, "0")
        }
    }

    override fun onPostActivityCreated() {
        super.onPostActivityCreated()
        presenter.apply {
            listResult.observe(this@HistoryListFragment, NonNullObserver {
                when (it.status) {
                    // A SUCCESS with null data is ignored, so the loading state stays as it was.
                    ResourceStatus.SUCCESS -> it.data?.let { hl -> showHistory(hl) }
                    ResourceStatus.ERROR -> setLoadingState(false)
                    ResourceStatus.LOADING -> setLoadingState(true)
                    else -> {}
                }
            })
            refreshState.observe(this@HistoryListFragment, NonNullObserver {
                // A refresh restarts paging at page 1 and resets the scroll listener, so scrolling
                // to the end pages forward from the start again.
                if (it) {
                    listPage = 1
                    scrollListener.reset()
                }
            })
        }
    }

    override fun createPresenter(): HistoryListViewModel {
        val factory = HistoryListViewModelFactory()
        // When attached, the ViewModel is scoped to the activity, so every history tab in that
        // activity gets the same HistoryListViewModel and shares its listResult and listPage;
        // without an activity it is scoped to this fragment alone.
        return activity?.let { ViewModelProvider(it, factory).get(HistoryListViewModel::class.java) }
            ?: ViewModelProvider(this, factory).get(HistoryListViewModel::class.java)
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentHistoryListBinding {
        // Kept in the field so setupViews, the observers and the scroll listener can reach the
        // views later.
        binding = FragmentHistoryListBinding.inflate(inflater, container, false)
        return binding
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Missing arguments read as position 0.
        val pos = arguments?.getInt("ARGUMENT_TAB_POS", 0) ?: 0
        selectedTab = when (pos) {
            HistoryFilter.ALL.code -> HistoryFilter.ALL
            HistoryFilter.SUCCESS.code -> HistoryFilter.SUCCESS
            HistoryFilter.FAILURE.code -> HistoryFilter.FAILURE
            else -> HistoryFilter.ALL
        }
    }

    override fun getLayoutRes(): Int = -1

    companion object HistoryFragmentFactory {
        /**
         * The tab position travels in the arguments Bundle, so it survives fragment recreation and
         * is read back in onAttach.
         */
        fun createWithTab(tabPosition: Int): HistoryListFragment {
            return HistoryListFragment().apply { arguments = bundleOf("ARGUMENT_TAB_POS" to tabPosition) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The root view comes from the view binding and is also stored in rootView.
        rootView = inflateBinding(inflater, container).root
        return rootView
    }
}
