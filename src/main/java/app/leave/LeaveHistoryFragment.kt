/*
 * Shows one page-by-page list of leave history and drives loading through a LeaveFormViewModel
 * scoped to the host activity, so every tab shares its page counter and result streams. Scrolling,
 * pull-to-refresh and a refresh signal set presenter.page and then call loadHistory or reset
 * pagination. historyResult comes back as a resource whose status selects showHistory or
 * showLoading, and page 1 replaces the list while later pages append. Tapping a row opens the
 * detail screen, whose result can flag canCancel on the shared model.
 */
package app.leave

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.EndlessRecyclerListener
import app.base.NonNullObserver
import app.base.PresenterFragment
import app.base.ViewBindingProvider
import app.result.ResourceStatus
import app.ui.binding.LeaveHistoryListBinding
import com.quavivik.services.driver.R
import com.quavivik.services.driver.view.leave.detail.HistoryLeaveDetailActivity
import courier.leave.HistoryLeave
import courier.leave.HistoryLeaveList

class LeaveHistoryFragment : PresenterFragment<LeaveFormViewModel>(),
    ViewBindingProvider<LeaveHistoryListBinding> {

    companion object {
        /**
         * The tab index goes into arguments, so it is restored with the fragment and read again in
         * onAttach.
         */
        fun newInstance(tabPos: Int): LeaveHistoryFragment {
            return LeaveHistoryFragment().apply {
                arguments = bundleOf("ARGUMENT_TAB_POS" to tabPos)
            }
        }
    }

    override lateinit var binding: LeaveHistoryListBinding
    private var status: LeaveStatusFilter = LeaveStatusFilter.ALL

    /**
     * No layout id is used here; the view comes from the binding in onCreateView.
     */
    override fun getLayoutRes(): Int {
        return -1
    }

    /**
     * Using the activity as owner makes every tab and the host get the same LeaveFormViewModel
     * instance.
     */
    override fun createPresenter(): LeaveFormViewModel {
        val factory = LeaveViewModelFactory()
        activity?.let {
            return ViewModelProvider(it, factory).get(LeaveFormViewModel::class.java)
        }
        return presenter
    }

    private val adapter: HistoryAdapter by lazy {
        HistoryAdapter(requireContext()) { item ->
            startDetailActivity(item)
        }
    }

    /**
     * Built in setupViews for each new view. The cast needs rvHistory's layout manager to be set
     * and be a LinearLayoutManager by then.
     */
    private lateinit var pagination: EndlessRecyclerListener


    /**
     * Order matters: the adapter is set before the scroll listener, and the layout manager must
     * already be a LinearLayoutManager or the cast throws.
     */
    override fun setupViews() {
        super.setupViews()
        binding.historyList.adapter = adapter
        // The listener hands over the next page number, stored on the model before loading so
        // showHistory knows to append.
        pagination = EndlessRecyclerListener(binding.historyList.layoutManager as LinearLayoutManager) {
            presenter.page = it
            presenter.loadHistory(presenter.page)
        }
        binding.historyList.addOnScrollListener(pagination)
        binding.totalText.text = requireContext().getString(R.string.total_value, "0")
        // Page 1 plus a pagination reset before loading makes the response replace the list rather
        // than append to it.
        binding.swipeRefresh.setOnRefreshListener {
            presenter.page = 1
            pagination.reset()
            presenter.loadHistory(presenter.page)
        }
    }

    override fun onPostActivityCreated() {
        super.onPostActivityCreated()
        // Observed with the fragment as owner; statuses other than the three handled are ignored.
        presenter.historyResult.observe(this, NonNullObserver {
            when (it.status) {
                ResourceStatus.SUCCESS -> it.data?.let { history -> showHistory(history) }
                ResourceStatus.LOADING -> showLoading(true)
                ResourceStatus.ERROR -> showLoading(false)
                else -> { }
            }
        })

        // Only resets paging state; the next load is left to whoever posts the signal.
        presenter.refreshLiveData.observe(this, NonNullObserver {
            if (it) {
                presenter.page = 1
                pagination.reset()
            }
        })
    }

    /**
     * For example, a page 1 result replaces the rows and sets the total, while a page 3 result is
     * added below; the empty layout and list visibilities are then set from what the adapter
     * actually shows.
     */
    private fun showHistory(history: HistoryLeaveList) {
        showLoading(false)
        binding.swipeRefresh.isRefreshing = false
        if (presenter.page == 1) {
            binding.totalText.visibility = View.VISIBLE
            binding.totalText.text =
                requireContext().getString(R.string.total_value, history.pagination?.totalItem.toString())
            adapter.replaceItems(history.data)
        } else {
            adapter.addItems(history.data)
        }
        binding.emptyHistoryLayout.visibility = if (adapter.displayedItems.isEmpty()) View.VISIBLE else View.GONE
        binding.historyList.visibility = if (adapter.displayedItems.isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * On page 1 the whole screen swaps between loader, list and empty layout; on later pages only
     * the adapter's own loading row is toggled, so the existing rows stay visible.
     */
    private fun showLoading(isShow: Boolean) {
        binding.swipeRefresh.isRefreshing = false
        if (presenter.page == 1) {
            binding.loadingView.loadingView.visibility = if (isShow) View.VISIBLE else View.GONE
            binding.historyList.visibility = if (isShow || adapter.displayedItems.isEmpty()) View.GONE else View.VISIBLE
            binding.emptyHistoryLayout.visibility = if (isShow || !adapter.displayedItems.isEmpty()) View.GONE else View.VISIBLE
            binding.totalText.visibility = if (isShow) View.GONE else View.VISIBLE
        } else {
            adapter.setLoading(isShow)
        }


    }

    /**
     * Registered while the fragment is constructed, since AndroidX requires result callers to be
     * registered before the fragment is created.
     */
    private var detailLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // result code reported back by the detail screen
            if (it.getResultCode() == HistoryLeaveDetailActivity.RESULT_OK_CANCEL) {
                // postValue lets the change reach observers of the shared model from outside the
                // main-thread setValue path.
                presenter.canCancel.postValue(true)
            }
        }

    private fun startDetailActivity(item: HistoryLeave) {
        val intent = Intent(activity, HistoryLeaveDetailActivity::class.java)
        intent.putExtra("HISTORY_LEAVE_DETAIL", item)

        detailLauncher.launch(intent)

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A missing bundle or key falls back to 0.
        val tabPos = arguments?.getInt("ARGUMENT_TAB_POS",0) ?: 0
        // Any position that matches no filter code falls back to ALL.
        status = when (tabPos) {
            LeaveStatusFilter.ALL.code -> {
                LeaveStatusFilter.ALL
            }
            LeaveStatusFilter.WAITING.code -> {
                LeaveStatusFilter.WAITING

            }
            LeaveStatusFilter.APPROVED.code -> {
                LeaveStatusFilter.APPROVED

            }
            LeaveStatusFilter.CANCELED.code -> {
                LeaveStatusFilter.CANCELED

            }
            LeaveStatusFilter.REJECTED.code -> {
                LeaveStatusFilter.REJECTED
            }
            else -> LeaveStatusFilter.ALL

        }
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): LeaveHistoryListBinding {
        binding = LeaveHistoryListBinding.inflate(inflater, container, false)
        return binding
    }

    /**
     * The view is built only from the binding, so binding is set before setupViews runs.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = (inflateBinding(inflater, container).root)
        return rootView
    }

}
