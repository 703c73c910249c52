/*
 * Shows a paged list of payroll adjustments and switches between loading, empty, error and content
 * views from a PayrollViewModel. When the list scrolls near its end, the EndlessRecyclerListener
 * stores the next page number on the presenter and requests that page for the saved date range.
 * Results arrive through the adjustment LiveData: page 1 replaces the adapter items and later
 * pages append to them. A refresh signal resets the page to 1 and resets the paginator, and any
 * error also resets the page.
 */
package app.adjustment.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import api.error.NoConnectionException
import api.error.ResponseException
import app.base.EndlessRecyclerListener
import app.base.NonNullObserver
import app.base.PresenterFragment
import app.base.ViewBindingProvider
import app.result.Resource
import app.result.ResourceStatus
import app.ui.binding.FragmentAdjustmentPayrollBinding
import app.util2.DateUtil
import com.quavivik.services.driver.domain.payroll.entity.Adjustment
import com.quavivik.services.driver.view.history.detail.PhotoPreviewActivity
import payroll.view.PayrollViewModel
import payroll.view.PayrollViewModelFactory
import java.util.Date

class AdjustmentHistoryFragment :
    PresenterFragment<PayrollViewModel>(), ViewBindingProvider<FragmentAdjustmentPayrollBinding> {
    override fun getLayoutRes(): Int =
        -1

    override lateinit var binding: FragmentAdjustmentPayrollBinding

    private val adapter by lazy {
        AdjustmentListAdapter(
            onClick = {},
            onImagePreview = ::goToPreview
        )
    }

    /**
     * Created in setupContent so the layout manager is read only after the binding exists. The cast
     * fails unless the list uses a LinearLayoutManager.
     */
    private lateinit var paginator: EndlessRecyclerListener

    /**
     * Both stored dates are formatted as yyyy-MM-dd. The caller records the page on the presenter
     * before this runs, so showAdjustments can tell a first page from a later one.
     */
    private fun loadPage(page: Int) {
        DateUtil.instance.apply {
            presenter.loadAdjustments(
                formatDate(Date(presenter.getPrefDateFrom()), "yyyy-MM-dd"),
                formatDate(Date(presenter.getPrefDateTo()), "yyyy-MM-dd"),
                page
            )
        }
    }

    /**
     * PACKAGE_ID is built from the current time in milliseconds, so each launch carries a
     * different value. The URL list is copied into an ArrayList because the bundle needs that
     * type.
     */
    private fun goToPreview(urlList: List<String>, index: Int) {
        Intent(requireActivity(), PhotoPreviewActivity::class.java).also { intent ->
            val bundle = Bundle()
            bundle.putInt("INDEX", index)
            bundle.putInt("MARKER", 1)
            bundle.putStringArrayList("PROOFS", ArrayList(urlList))
            bundle.putString("PACKAGE_ID", "${System.currentTimeMillis()}")
            intent.putExtras(bundle)
            startActivity(intent)
        }
    }

    /**
     * Resets the page to 1 so the next load starts over. A lost connection shows emptyView, which
     * is the no-internet container; any other error, including null, shows the generic error view.
     */
    private fun handleError(exception: ResponseException?) {
        binding.clEmptyAdjustment.visibility = View.GONE
        presenter.setAdjustmentPage(1)

        if (exception is NoConnectionException) {
            showEmptyState()
        } else {
            showErrorState(exception)
        }
    }

    private fun handleSuccess(item: List<Adjustment>?) {
        showContentState()
        showAdjustments(item)
    }

    /**
     * The page stored at load time decides whether items are replaced or appended; for example, a
     * page 3 result is added after the rows already shown. A null list leaves the items unchanged
     * but still hides the footer and picks the list or the empty placeholder from the total item
     * count.
     */
    private fun showAdjustments(item: List<Adjustment>?) {
        item?.let {
            if (presenter.getAdjustmentPage() == 1) {
                adapter.replaceItems(it)
            } else {
                adapter.addItems(it)
            }
        }

        adapter.setFooterVisible(false)
        binding.rvListAdjustment.visibility =
            if (adapter.items.isEmpty()) View.GONE else View.VISIBLE
        binding.clEmptyAdjustment.visibility =
            if (adapter.items.isEmpty()) View.VISIBLE else View.GONE
    }

    private fun showEmpty() {
        binding.clEmptyAdjustment.visibility = View.GONE
        // The first page shows the full loading view, later pages only the list footer.
        if (presenter.getAdjustmentPage() == 1) {
            showLoadingState()
        } else {
            adapter.setFooterVisible(true)
        }
    }

    override val emptyView: View? get() = binding.noInternetConnection.container

    override val contentView: View get() = binding.rvListAdjustment

    override val loadingView: View get() = binding.loadingListAdjustment.loadingView

    override val errorView: View get() = binding.unknownError.container

    /**
     * The adapter is attached before the paginator reads the list's layout manager. onLoad stores
     * the page before loading it.
     */
    override fun setupContent() {
        super.setupContent()
        binding.rvListAdjustment.adapter = adapter
        paginator = EndlessRecyclerListener(
            binding.rvListAdjustment.layoutManager as LinearLayoutManager,
            onLoad = {
                presenter.setAdjustmentPage(it)
                loadPage(it)
            })
        binding.rvListAdjustment.addOnScrollListener(paginator)
        binding.noInternetConnection.btnTryAgain.setOnClickListener { presenter.onStop() }
    }

    override fun onPostActivityCreated() {
        super.onPostActivityCreated()
        presenter.getAdjustmentLiveData().observe(viewLifecycleOwner, NonNullObserver<Resource<List<Adjustment>>> {
            when (it.status) {
                ResourceStatus.LOADING -> showEmpty()
                ResourceStatus.SUCCESS -> handleSuccess(it.data)
                ResourceStatus.ERROR -> handleError(it.exception)
            }
        })
        // This only clears the paging state and does not request data. Because it reads paginator,
        // setupContent must have run before a refresh value arrives.
        presenter.getRefreshLiveData().observe(viewLifecycleOwner, NonNullObserver<Boolean> { isRefresh ->
            if(isRefresh) {
                presenter.setAdjustmentPage(1)
                paginator.reset()
            }
        })
    }

    /**
     * A view model scoped to this fragment is always created, but the parent fragment's instance
     * replaces it when a parent exists. Sibling fragments then share the same page number and
     * LiveData.
     */
    override fun createPresenter(): PayrollViewModel {
        val factory = PayrollViewModelFactory()
        var viewModel = ViewModelProvider(this, factory).get(PayrollViewModel::class.java)

        // Share the parent fragment's view model when hosted inside one.
        parentFragment?.let { fragment ->
            ViewModelProvider(fragment).get(PayrollViewModel::class.java).also {
                if (it != null) viewModel = it
            }
        }

        return viewModel
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentAdjustmentPayrollBinding {
        binding = FragmentAdjustmentPayrollBinding.inflate(inflater, container, false)
        return binding
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The root view comes from the view binding and is kept in the inherited rootView.
        rootView = inflateBinding(inflater, container).root
        return rootView
    }
}
