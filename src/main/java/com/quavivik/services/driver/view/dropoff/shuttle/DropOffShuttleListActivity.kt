/*
 * Shows a paged list of drop-off shuttles near the driver's location and opens a detail screen
 * when one is tapped. Loads start in loadShuttles, are gated on a location provider being on, and
 * go to DropOffShuttleViewModel. Results come back through the shuttleList observer registered in
 * onPreInit, which switches between list, empty, loading, retry and error views. The current page
 * lives in viewModel.page; the pagination listener writes it, and renderShuttles and
 * showRefreshState read it to decide between replacing and appending. A location permission
 * request is made when the view is initialised.
 */
package com.quavivik.services.driver.view.dropoff.shuttle

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics2.RefreshShuttleClickedEvent
import app.base.EndlessRecyclerListener
import app.base.NonNullObserver
import app.base.ScreenName
import app.base.ViewBindingProvider
import app.result.ResourceStatus
import app.ui.binding.DropOffShuttleListBinding
import app.ui3.Analytics
import app.util2.ButtonStatus
import app.util2.DeviceStateChecker
import app.util2.LocationHelper
import app.util2.SnackbarHelper
import api.error.NoConnectionException
import api.error.ResponseException
import com.quavivik.services.driver.R
import com.quavivik.services.driver.domain.dropoff.entity.DropOffShuttle
import com.quavivik.services.driver.view.common.base.BaseViewModelActivity
import dropoff.view.DropOffShuttleViewModel
import dropoff.view.DropOffShuttleViewModelFactory
import dropoff.view.ShuttleListAdapter
import dropoff.view.onRequestPermissionsResult
import dropoff.view.requestLocationPermission
import app.analytics.MixpanelTracker
import app.dialog.ConfirmationDialog

class DropOffShuttleListActivity : BaseViewModelActivity<DropOffShuttleViewModel>(),
    ViewBindingProvider<DropOffShuttleListBinding> {

    override lateinit var binding: DropOffShuttleListBinding
    /**
     * Each row click hands its shuttle id to openShuttleDetail.
     */
    private val adapter by lazy {
        ShuttleListAdapter(this) { shuttleId: String ->
            openShuttleDetail(shuttleId)
        }
    }
    /**
     * The next page is stored in viewModel.page before the request, so the coming result is
     * appended rather than replacing the list. This reads binding and casts the layout manager on
     * first access, so it must not be touched before inflateBinding runs, and the RecyclerView
     * must already hold a LinearLayoutManager, or an exception is thrown.
     */
    private val paginationListener by lazy {
        EndlessRecyclerListener(
            layoutManager = binding.rvShuttle.layoutManager as LinearLayoutManager,
            onLoad = { nextPage ->
                viewModel.page = nextPage
                loadShuttles(isRefresh = false, page = nextPage)
            }
        )
    }

    private val tracker: MixpanelTracker by lazy { MixpanelTracker() }

    override fun createViewModel() =
        ViewModelProvider(this, DropOffShuttleViewModelFactory()).get(
            DropOffShuttleViewModel::class.java
        )

    fun closeScreen() {
        finish()
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DropOffShuttleListBinding {
        // Kept in the field because the lazy members and every view getter read binding later.
        binding = DropOffShuttleListBinding.inflate(inflater)
        return binding
    }

    fun showLocationDialog() {
        showLocationPermissionDialog()
    }

    fun reloadShuttles() {
        loadShuttles(isRefresh = false)
    }

    override fun getEmptyView(): View {
        return binding.rvShuttle
    }

    override fun getContentView(): View {
        return binding.defaultPageLoading.root
    }

    override fun getRetryView(): View {
        return binding.noInternetConnection.root
    }

    override fun getErrorView(): View {
        return binding.unknownError.root
    }

    /**
     * The screen's layout comes from the view binding in setupContentView, not from this resource
     * id.
     */
    override fun getLayoutResId(): Int {
        return -1
    }

    override fun isPickUpActive(): Boolean {
        return false
    }

    override fun onInitView() {
        super.onInitView()
        // The answer to this request comes back through onRequestPermissionsResult below.
        requestLocationPermission()
    }

    override fun onObserveData() {
        super.onObserveData()

        setSupportActionBar(binding.layoutToolbar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.dropoff_shuttle_screen_title)

        binding.rvShuttle.adapter = adapter
        binding.rvShuttle.addOnScrollListener(paginationListener)
        // A pull-to-refresh takes the refresh branch of loadShuttles.
        binding.swipeRefreshTask.setOnRefreshListener { loadShuttles(true) }
    }

    override fun setupContentView() {
        setContentView(inflateBinding(layoutInflater).root)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menu?.let {
            menuInflater.inflate(R.menu.drop_off_shuttle_list_menu, menu)
        }
        // Returns true even when menu is null, in which case nothing is inflated.
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem) =
        if (item.itemId == R.id.menuRefresh) {
            trackRefreshClick()
            loadShuttles(true)
            true
        } else {
            super.onOptionsItemSelected(item)
        }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // With only requestCode and grantResults, this resolves to the imported dropoff.view
        // helper, not to this three-argument override.
        onRequestPermissionsResult(
            requestCode,
            grantResults
        )
    }

    override fun onPreInit() {
        super.onPreInit()
        // A SUCCESS with null data does nothing, and any status other than these three is ignored.
        viewModel.shuttleList.observe(this, NonNullObserver { resource ->
            when (resource.status) {
                ResourceStatus.SUCCESS -> resource.data?.let(::renderShuttles)
                ResourceStatus.ERROR -> showShuttleError(resource.exception)
                ResourceStatus.LOADING -> showRefreshState()
                else -> Unit
            }
        })
    }

    /**
     * If both GPS and network location are off, a snackbar is shown, location settings open and
     * nothing loads. A refresh only resets the pagination listener and calls viewModel.onStop();
     * it makes no load call of its own. Otherwise the given page is requested, e.g. the listener's
     * nextPage 3 asks for page 3, while reloadShuttles asks for FIRST_PAGE.
     */
    private fun loadShuttles(isRefresh: Boolean, page: Int = FIRST_PAGE) {
        if (!DeviceStateChecker.isGpsEnabled(this) && !DeviceStateChecker.isNetworkLocationEnabled(this)) {
            getString(R.string.request_location_high_accuracy).also {
                SnackbarHelper.showSnackbar(message = it, buttonStatus = ButtonStatus.FAILED, context = this)
            }
            openLocationSettings()
        } else if (isRefresh) {
            paginationListener.reset()
            viewModel.onStop()
        } else if (!isRefresh) {
            viewModel.loadShuttles(
                page = page,
                currentLatitude = LocationHelper.getCurrentLocation()?.latitude ?: 0.0,
                currentLongitude = LocationHelper.getCurrentLocation()?.longitude ?: 0.0
            )
        }
    }

    private fun openAppSettings() {
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            // The package URI opens this app's own details page in system settings.
            data = Uri.parse("package:$packageName")
            startActivity(this)
        }
    }

    private fun openLocationSettings() {
        startActivity(Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS))
    }

    private fun openShuttleDetail(shuttleId: String) {
        // The detail screen receives the shuttle id under EXTRA_SHUTTLE_ID.
        Intent(this, DropOffShuttleDetailActivity::class.java).also { intent ->
            intent.putExtra(EXTRA_SHUTTLE_ID, shuttleId)
            startActivity(intent)
        }
    }

    /**
     * Page 1 replaces the adapter contents and later pages append. For example, 10 items on page 1
     * followed by 10 on page 2 leave 20 rows. Visibility is then set from the adapter's total, not
     * from the incoming batch, so an empty page 2 keeps the list visible. These lines run after
     * showEmptyState and override whatever it set.
     */
    private fun renderShuttles(shuttles: List<DropOffShuttle>) {
        if (viewModel.page == FIRST_PAGE) {
            adapter.setShuttles(shuttles)
        } else {
            adapter.appendShuttles(shuttles)
        }
        showEmptyState()
        getEmptyView().visibility = if (adapter.shuttles.isEmpty()) View.GONE else View.VISIBLE
        binding.layoutEmpty.root.visibility = if (adapter.shuttles.isEmpty()) View.VISIBLE else View.GONE
        binding.pbLoadingBottom.visibility = View.GONE
    }

    private fun showShuttleError(exception: ResponseException?) {
        // Both the bottom spinner and the empty layout are hidden before picking a view. A
        // NoConnectionException shows the retry view, and any other or null exception goes to
        // showErrorState.
        binding.pbLoadingBottom.visibility = View.GONE
        binding.layoutEmpty.root.visibility = View.GONE
        when (exception) {
            is NoConnectionException -> showRetryState()
            else -> showErrorState(exception)
        }
    }

    /**
     * Runs on LOADING. The swipe indicator is stopped, so on the first page only showDataState
     * signals progress, and later pages show the bottom spinner.
     */
    private fun showRefreshState() {
        binding.swipeRefreshTask.isRefreshing = false
        binding.layoutEmpty.root.visibility = View.GONE

        if (viewModel.page == FIRST_PAGE) {
            showDataState()
        } else {
            binding.pbLoadingBottom.visibility = View.VISIBLE
        }
    }

    private fun showLocationPermissionDialog() {
        // The dialog cannot be dismissed by tapping outside it. Only the yes button has a handler,
        // which opens the app settings page.
        ConfirmationDialog.build(
            header = null,
            title = getString(R.string.request_location_access),
            icon = R.drawable.caution,
            labelYes = getString(R.string.dialog_button_berikan),
            labelNo = getString(R.string.dialog_button_abaikan),
            onDialogYesClickListener = { openAppSettings() },
            isCancelable = false
        ).show(
            supportFragmentManager,
            DropOffShuttleListActivity::class.java.simpleName
        )
    }

    private fun trackRefreshClick() {
        // previous_screen is stored before the refresh event is tracked.
        Analytics.putString("previous_screen", ScreenName.SHUTTLE_LIST_SCREEN.value)
        tracker.track(RefreshShuttleClickedEvent())
    }

    companion object {
        private const val FIRST_PAGE = 1
        private const val EXTRA_SHUTTLE_ID = "EXTRA_SHUTTLE_ID"
    }
}
