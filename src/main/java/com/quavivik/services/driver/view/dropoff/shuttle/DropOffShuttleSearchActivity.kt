/*
 * Runs a searchable, paged list of drop-off shuttles and returns the one the user picks to the
 * caller. Typing in the search view is debounced through a main-thread handler before it reaches
 * searchShuttles, and scrolling near the end asks for further pages through the endless scroll
 * listener. Page and query state live on the view model. The view model's shuttleList observer
 * switches between loading, list, empty, error and retry states, using the page number to decide
 * whether to replace or append. Choosing a shuttle enables the choose button, which writes the
 * shuttle's id and nameAndRegion into the result intent.
 */
package com.quavivik.services.driver.view.dropoff.shuttle

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.SearchView
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.EndlessRecyclerListener
import app.base.NonNullObserver
import app.base.ViewBindingProvider
import app.ui.binding.DropOffShuttleSearchBinding
import com.quavivik.services.driver.R
import com.quavivik.services.driver.domain.dropoff.entity.DropOffShuttle
import com.quavivik.services.driver.view.common.base.BaseViewModelActivity
import dropoff.view.DropOffShuttleViewModel
import dropoff.view.DropOffShuttleViewModelFactory
import dropoff.view.ShuttleSearchAdapter
import dropoff.view.onRequestPermissionsResult
import dropoff.view.requestLocationPermission
import api.error.NoConnectionException
import api.error.ResponseException
import app.result.ResourceStatus
import app.util2.KeyboardUtils
import app.util2.LocationHelper

class DropOffShuttleSearchActivity : BaseViewModelActivity<DropOffShuttleViewModel>(), ViewBindingProvider<DropOffShuttleSearchBinding> {
    override lateinit var binding: DropOffShuttleSearchBinding

    /**
     * Set only by selectShuttle. It is read in finishWithResult, so it stays null until an adapter
     * item is tapped.
     */
    private var selectedShuttle: DropOffShuttle? = null
    /**
     * Holds the pending debounced search. Both query listeners clear every callback queued on it,
     * so at most one delayed search from this activity waits at a time.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Lazy because it reads the binding's RecyclerView. It needs the binding to be inflated and
     * the layout manager to be a LinearLayoutManager, or the cast throws. The page is stored on
     * the view model before loading so that showLoading and showShuttles can tell page 1 from
     * later pages.
     */
    private val scrollListener: EndlessRecyclerListener by lazy {
        val linearLayoutManager = binding.rvShuttle.layoutManager as LinearLayoutManager
        return@lazy EndlessRecyclerListener(linearLayoutManager,
            onLoad = { page ->
                viewModel.page = page
                searchShuttles(false, page, viewModel.searchQuery)
            }
        )
    }

    private val adapter: ShuttleSearchAdapter by lazy {
        ShuttleSearchAdapter(this) { shuttle -> selectShuttle(shuttle) }
    }

    override fun createViewModel(): DropOffShuttleViewModel {
        return ViewModelProvider(this, DropOffShuttleViewModelFactory())
            .get(DropOffShuttleViewModel::class.java)
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): DropOffShuttleSearchBinding {
        return DropOffShuttleSearchBinding.inflate(inflater).also { binding = it }
    }

    // The content view is set from the view binding instead of a layout resource
    override fun getLayoutResId(): Int = -1

    override fun getEmptyView(): View = binding.rvShuttle

    override fun getErrorView(): View = binding.iUnknownError.root

    override fun getContentView(): View = binding.iDefaultPageLoading.loadingListView

    override fun getRetryView(): View = binding.iNoInternetConnection.root

    override fun isPickUpActive(): Boolean = true

    override fun onPreInit() {
        super.onPreInit()
        // Null data or a null exception leaves the screen as it is. Any status other than the
        // three listed is ignored.
        viewModel.shuttleList.observe(this, NonNullObserver { resource ->
            when (resource.status) {
                ResourceStatus.LOADING -> showLoading()
                ResourceStatus.SUCCESS -> resource.data?.let { showShuttles(it) }
                ResourceStatus.ERROR -> resource.exception?.let { showError(it) }
                else -> {}
            }
        })
    }

    override fun onInitView() {
        super.onInitView()
        requestLocationPermission()
    }

    override fun onObserveData() {
        super.onObserveData()

        setSupportActionBar(binding.toolBarLayout.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.dropoff_shuttle_search_title)

        binding.apply {
            rvShuttle.adapter = adapter
            rvShuttle.isNestedScrollingEnabled = false
            // Registered here, which is the scroll listener's first access, so its lazy
            // initialisation happens once the adapter is attached.
            rvShuttle.addOnScrollListener(scrollListener)
            btnChoose.setOnClickListener { finishWithResult() }
            getContentView().isVisible = false

            searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String): Boolean {
                    // Drops any pending debounced search so a submitted query doesn't run twice.
                    handler.removeCallbacksAndMessages(null)
                    searchShuttles(true, query = query)
                    return false
                }

                override fun onQueryTextChange(newText: String): Boolean {
                    // Debounce typing before searching
                    handler.removeCallbacksAndMessages(null)
                    // Each keystroke cancels the previous post. Typing "ab" quickly runs a single
                    // search for "ab" one second after the last key.
                    handler.postDelayed({
                        searchShuttles(true, query = newText)
                    }, 1000)
                    return false
                }
            })
        }

        // Hides the soft keyboard before leaving. No result is set on this path.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                KeyboardUtils.hideKeyboard(this@DropOffShuttleSearchActivity)
                finish()
            }
        })
    }

    override fun setupContentView() {
        setContentView(inflateBinding(layoutInflater).root)
    }

    /**
     * Passing no query resets viewModel.searchQuery to null, and the default page 1 is used.
     */
    fun loadFirstPage() {
        searchShuttles(false)
    }

    fun reloadList() {
        searchShuttles(false)
    }

    fun retryLoad() {
        searchShuttles(false)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the result to the imported permission helper, which takes only the request code
        // and grant results.
        onRequestPermissionsResult(
            requestCode,
            grantResults
        )
    }

    private fun finishWithResult() {
        // Without a selection the activity finishes without calling setResult. The launching
        // intent itself is reused as the result carrier.
        selectedShuttle?.let { shuttle ->
            val intent = intent
            intent.putExtra("BUNDLE_SHUTTLE_ID", shuttle.id)
            intent.putExtra("BUNDLE_SHUTTLE_NAME_AND_REGION", shuttle.nameAndRegion)
            setResult(RESULT_OK, intent)
        }
        KeyboardUtils.hideKeyboard(this)
        finish()
    }

    private fun searchShuttles(isRefresh: Boolean, page: Int = 1, query: String? = null) {
        // Stored before branching, so the endless-scroll loads reuse the last query.
        viewModel.searchQuery = query
        if (isRefresh) {
            // Restarts endless-scroll page counting and calls the view model's onStop. This branch
            // does not call loadShuttles.
            scrollListener.reset()
            viewModel.onStop()
        } else if (!isRefresh) {
            // When LocationHelper has no location, both coordinates become 0.0.
            val latitude = LocationHelper.getCurrentLocation()?.latitude ?: 0.0
            val longitude = LocationHelper.getCurrentLocation()?.longitude ?: 0.0
            viewModel.loadShuttles(page, latitude, longitude)
        }
    }

    private fun showShuttles(item: List<DropOffShuttle>) {
        // Page 1 replaces the list, and any later page appends to it. For example, after the
        // scroll listener sets page 2, its results are added below the first page.
        if (viewModel.page == 1) {
            adapter.replaceItems(item)
        } else {
            adapter.addItems(item)
        }

        showEmptyState()
        // rvShuttle is shown only when it has items. Otherwise the iLayoutEmpty layout is shown
        // instead.
        getEmptyView().isVisible = adapter.items.isNotEmpty()
        binding.iLayoutEmpty.root.isVisible = adapter.items.isEmpty()
        binding.pbLoadingBottom.isVisible = false
    }

    private fun showError(exception: ResponseException) {
        binding.pbLoadingBottom.isVisible = false
        binding.iLayoutEmpty.root.isVisible = false

        // A lost connection shows the retry view. Any other ResponseException shows the generic
        // error view.
        when (exception) {
            is NoConnectionException -> showRetryState()
            else -> showErrorState(exception)
        }
    }

    private fun showLoading() {
        binding.iLayoutEmpty.root.isVisible = false
        // For the first page the full loading state is used. For later pages only the bottom
        // progress bar appears below the existing items.
        when {
            viewModel.page == 1 -> showDataState()
            else -> {
                binding.pbLoadingBottom.isVisible = true
            }
        }
    }

    private fun selectShuttle(shuttle: DropOffShuttle) {
        selectedShuttle = shuttle
        // Selecting any item enables the choose button, and tapping it then returns that shuttle.
        binding.btnChoose.isEnabled = true
        KeyboardUtils.hideKeyboard(this)
    }

}
