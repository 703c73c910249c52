/*
 * Shows a paged list of nearby shipments, backed by a view model shared with the host activity,
 * which must be NearbyShipmentActivity because row taps are cast to it. The view model's list
 * LiveData drives the screen: LOADING, SUCCESS and ERROR map to the loading, list and error views.
 * The page number stored in the view model decides whether results replace or extend the adapter.
 * Later pages come from the endless scroll listener, while swipe-to-refresh and onboarding updates
 * reset paging. A walkthrough appears during a load when rows exist and the list is not yet
 * onboarded, and dismissing it marks the tab onboarded.
 */
package app.ui.nearby

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import api.error.NoConnectionException
import api.error.ResponseException
import app.base.EndlessRecyclerListener
import app.base.NonNullObserver
import app.base.PresenterFragment
import app.base.ViewBindingProvider
import app.nearby.NearbyShipment
import app.nearby3.NearbyShipmentAdapter
import app.nearby3.NearbyShipmentViewModel
import app.result.ResourceStatus
import app.ui.binding.NearbyShipmentListBinding
import com.quavivik.services.driver.R
import com.quavivik.services.driver.view.nearby.NearbyShipmentActivity
import showcase.ShowCaseConfig
import showcase.ShowCaseListener
import showcase.ShowcaseSequence

class NearbyShipmentFragment :
    PresenterFragment<NearbyShipmentViewModel>(),
    ViewBindingProvider<NearbyShipmentListBinding> {

    /**
     * Assigned in inflateBinding and read by the content, loading and error view getters, so none
     * of them may be used before onCreateView.
     */
    override lateinit var binding: NearbyShipmentListBinding
    /**
     * Set only once the options menu is created, so it is null before that and every use goes
     * through a safe call.
     */
    private var refreshButton: ImageButton? = null
    private var walkthrough: ShowcaseSequence? = null

    /**
     * Built on first use, which needs an attached context. A row tap hands the shipment to the
     * host activity, and the cast fails if that activity is of another type or null.
     */
    private val adapter by lazy {
        NearbyShipmentAdapter(requireContext()) { shipment ->
            (activity as NearbyShipmentActivity).openShipmentDetail(shipment)
        }
    }

    /**
     * Lazy because it reads the recycler's layout manager, which must already be a
     * LinearLayoutManager when setupContent first touches it. Each page the listener reports is
     * stored and then loaded without a refresh.
     */
    private val scrollListener by lazy {
        EndlessRecyclerListener(
            binding.rvNearbyShipment.layoutManager as LinearLayoutManager
        ) { page ->
            presenter.setPage(page)
            loadPage(refresh = false, page = page)
        }
    }

    /**
     * Keeps the binding in the field as well as returning it, so the view getters below can reach
     * it.
     */
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): NearbyShipmentListBinding {
        binding = NearbyShipmentListBinding.inflate(inflater, container, false)
        return binding
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The root view comes from the binding rather than from a layout resource id.
        setRootView(inflateBinding(inflater, container).root)
        return rootView
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        val pending = menu.findItem(R.id.menuRefresh)
        // The refresh button lives inside the menu item's action view; if the item has no action
        // view, the button stays null.
        refreshButton = pending.actionView?.findViewById(R.id.btnRefresh)
    }

    override fun setupViews() {
        super.setupViews()
        // Opts into the options menu, then requests page 1 without a refresh.
        setHasOptionsMenu(true)
        loadPage(false)
    }

    override fun setupContent() {
        super.setupContent()
        binding.rvNearbyShipment.adapter = adapter
        binding.rvNearbyShipment.addOnScrollListener(scrollListener)
        // A pull to refresh goes through loadPage with refresh set, which resets paging instead of
        // fetching directly.
        binding.swipeRefresh.setOnRefreshListener {
            loadPage(true)
        }
    }

    override val contentView: View get() = binding.rvNearbyShipment

    override val loadingView: View get() = binding.loadingState.loadingView

    private fun getNoInternetView(): View = binding.noInternetState.root

    override val errorView: View get() = binding.unknownErrorState.root

    override fun getLayoutRes(): Int = -1

    override fun createPresenter(): NearbyShipmentViewModel {
        // Takes the view model scoped to the host activity, so its state is shared with that
        // activity. With no activity, it falls back to the current presenter property.
        return activity?.let {
            ViewModelProvider(it).get(NearbyShipmentViewModel::class.java)
        } ?: presenter
    }

    override fun onPostActivityCreated() {
        super.onPostActivityCreated()
        presenter.getNearbyListLive().observe(viewLifecycleOwner, NonNullObserver { resource ->
            when (resource.status) {
                ResourceStatus.LOADING -> showLoadingState()
                ResourceStatus.SUCCESS -> resource.data?.let(::showShipments)
                ResourceStatus.ERROR -> showError(resource.exception)
                else -> Unit
            }
        })

        presenter.getLoadingLive().observe(viewLifecycleOwner, NonNullObserver { isLoading ->
            if (isLoading && !presenter.isListOnboarded() && !adapter.items.isEmpty()) {
                showWalkthrough()
            }
        })

        presenter.getListOnboardingLive().observe(viewLifecycleOwner, NonNullObserver {
            // Any onboarding update triggers a refresh from page 1, whatever value is emitted.
            loadPage(refresh = true)
        })
    }

    private fun showWalkthrough() {
        // The accept count is put into the walkthrough description as text.
        val limit = presenter.getAcceptCount()
        walkthrough = ShowcaseSequence()
            .setConfig(
                ShowCaseConfig(requireActivity())
                    .setTitle(getString(R.string.nearby_list_walkthrough_title))
                    .setDescription(getString(R.string.nearby_list_walkthrough_description, limit.toString()))
                    .setPadding(-10, -10, 10, 10)
                    .setDismissOnOutsideTouch(true)
                    .setListener(object : ShowCaseListener {
                        override fun onDismissed() {
                            // Dismissing the walkthrough, including by a touch outside it, marks
                            // the tab onboarded.
                            requestRefresh()
                        }
                    })
                    // Points at the first row, or at the empty view when no row is laid out
                    .setTargetView(binding.rvNearbyShipment.layoutManager?.findViewByPosition(0) ?: binding.emptyState.root)
            )
            .setSingleUse(true)
        walkthrough?.show()
    }

    private fun requestRefresh() {
        presenter.setTabOnboarded(true)
    }

    /**
     * The page defaults to 1. On refresh, the list scrolls to the top and the scroll listener is
     * reset so endless paging starts over, then the view model's onStop is called; no fetch is
     * made here. Without refresh, the given page is requested. For example, loadPage(false) asks
     * for page 1, and a scroll that reports page 3 asks for page 3.
     */
    private fun loadPage(refresh: Boolean, page: Int = 1) {
        presenter.setPage(page)
        if (refresh) {
            binding.rvNearbyShipment.scrollToPosition(0)
            scrollListener.reset()
            presenter.onStop()
        } else if (!refresh) {
            presenter.loadNearbyList(page)
        }
    }

    /**
     * Disables refresh and hides the swipe spinner and the empty view during a load. On page 1 the
     * content state is shown, while later pages only get a footer spinner under the existing rows.
     */
    override fun showLoadingState() {
        refreshButton?.isEnabled = false
        binding.swipeRefresh.isRefreshing = false
        binding.emptyState.root.visibility = View.GONE
        if (presenter.getPage() == 1) {
            showContentState()
        } else {
            adapter.setLoadingFooter(true)
        }
    }

    private fun showShipments(items: List<NearbyShipment>) {
        // Page 1 replaces the rows and later pages append to them.
        if (presenter.getPage() == 1) {
            adapter.replaceItems(items)
        } else {
            adapter.appendItems(items)
        }
        showEmptyState()
        refreshButton?.isEnabled = true
        // Final visibility depends on the adapter's total rows, not on this page alone, so an
        // empty later page keeps earlier rows on screen.
        contentView.visibility = if (adapter.items.isEmpty()) View.GONE else View.VISIBLE
        binding.emptyState.root.visibility = if (adapter.items.isEmpty()) View.VISIBLE else View.GONE
        adapter.setLoadingFooter(false)
    }

    private fun showError(exception: ResponseException?) {
        // The footer is cleared and refresh re-enabled so the user can retry; NoConnectionException
        // gets its own view.
        refreshButton?.isEnabled = true
        adapter.setLoadingFooter(false)
        binding.emptyState.root.visibility = View.GONE
        if (exception is NoConnectionException) {
            handleNetworkError(exception)
        } else {
            // Any other error, including a null exception, goes to the generic error state.
            showErrorState(exception)
        }
    }
}
