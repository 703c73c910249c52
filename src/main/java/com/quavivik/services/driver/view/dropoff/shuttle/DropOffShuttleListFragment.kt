/*
 * Shows a paged list of drop-off shuttles, loading the first page only after location permission
 * is granted and a location provider is on. The endless scroll listener, swipe refresh and the
 * refresh menu all go through loadShuttlePage, which asks the activity-scoped view model for data.
 * The view model's shuttle stream then switches between the loading, content, empty and error
 * views. The current page kept in the view model decides whether results replace or extend the
 * adapter's items, and tapping a row stores the selection in the view model before navigating to
 * the detail screen.
 */
package com.quavivik.services.driver.view.dropoff.shuttle

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import cf.GuideStateHolder
import hb.ApiErrorResult
import hb.NoInternetError
import ke.DialogUtil
import ke.NavigationExtensions
import na.AlertDialogData
import ne.LastLocationProvider
import ne.LocationChecker
import ne.ToastType
import ne.ToastUtil
import app.ui.binding.DropOffShuttleListBinding
import sf.DropOffShuttleAdapter
import sf.DropOffShuttleDirections
import sf.DropOffShuttleListViewModel
import va.DrawableRes
import va.IdRes
import va.MenuRes
import va.StringRes
import app.result.ResourceStatus
import ye.BaseViewModelFragment
import ye.BindingFragmentContract
import app.result.EndlessScrollListener
import ye.ObserverAdapter

class DropOffShuttleListFragment : BaseViewModelFragment<DropOffShuttleListViewModel>(), BindingFragmentContract {
  private val guideStateHolder by lazy { GuideStateHolder() }
  lateinit var binding: DropOffShuttleListBinding

  /**
   * Lazy because it reads binding.rvShuttle's layout manager, so it must not be touched before
   * createBinding has run. The page is saved in the view model before loading so that showLoading
   * and showShuttles can read it.
   */
  private val scrollListener by lazy {
    EndlessScrollListener(
      layoutManager = binding.rvShuttle.layoutManager as LinearLayoutManager,
      listener = { page ->
        viewModel.setCurrentPage(page)
        loadShuttlePage(onRefresh = false, currentPage = page)
      }
    )
  }

  private val adapter by lazy {
    DropOffShuttleAdapter(
      mClickAction = { openShuttleDetail(it) }
    )
  }

  override fun getListView(): View = binding.rvShuttle

  override fun getNoInternetView(): View = binding.iNoInternetConnection.llNoInternet

  override fun getErrorView(): View = binding.iUnknownError.llUnknownError

  override fun getEmptyLayoutRes(): Int = -1

  /**
   * The first page is not loaded here directly; it is loaded only from the permission request's
   * granted callback.
   */
  override fun onFirstResume() {
    super.onFirstResume()
    requestLocationPermissions()
  }

  override fun setupViews() {
    super.setupViews()
    binding.rvShuttle.adapter = adapter
    binding.rvShuttle.addOnScrollListener(scrollListener)
    // A swipe refresh passes onRefresh=true, so loadShuttlePage resets the scroll listener and
    // calls refreshShuttles rather than loading page 1 with a location.
    binding.srlShuttle.setOnRefreshListener {
      loadShuttlePage(true, 1)
    }
    setHasOptionsMenu(true)
  }

  override fun observeViewModel() {
    super.observeViewModel()
    viewModel.getShuttles().observe(
      this,
      ObserverAdapter {
        // Other statuses are ignored, so the views keep their current state.
        when (it.status) {
          ResourceStatus.LOADING -> showLoading()
          ResourceStatus.SUCCESS -> {
            DialogUtil.dismissDialog(mProgressDialog)
            it.data?.let { shuttles ->
              showShuttles(shuttles)
            }
          }
          ResourceStatus.ERROR -> showError(it.error)
          else -> Unit
        }
      }
    )
  }

  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    inflater.inflate(MenuRes.menu_refresh, menu)
  }

  override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
    IdRes.action_refresh -> {
      clearState()
      loadShuttlePage(true, 1)
      true
    }
    else -> super.onOptionsItemSelected(item)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    val view = createBinding(inflater, container).root
    setContentView(view)
    return getContentView()
  }

  override fun createBinding(
    inflater: LayoutInflater,
    container: ViewGroup?
  ): DropOffShuttleListBinding {
    binding = DropOffShuttleListBinding.inflate(inflater)
    return binding
  }

  /**
   * Scoping to the host activity means every fragment of that activity gets the same instance.
   * When the fragment is detached, the existing viewModel is returned instead.
   */
  override fun createViewModel(): DropOffShuttleListViewModel =
    activity?.let { ViewModelProvider(it).get(DropOffShuttleListViewModel::class.java) } ?: viewModel

  private fun openAppSettings() {
    activity?.let {
      val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
      // The package URI makes the settings screen open on this app's own details page.
      val uri = Uri.parse("package:" + it.packageName)
      intent.data = uri
      startActivity(intent)
    }
  }

  private fun openShuttleDetail(shuttleId: String) {
    // The selection is stored before navigating. navigateSafely receives the list fragment's id as
    // the expected current destination.
    viewModel.selectShuttle(shuttleId)
    NavigationExtensions.navigateSafely(
      findNavController(),
      DropOffShuttleDirections.goToDropOffShuttleDetail(),
      IdRes.dropOffShuttleListFragment
    )
  }

  private fun openLocationSettings() {
    startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
  }

  /**
   * Page 1 replaces the list, and any later page appends to it. For example, a refresh reloads
   * page 1 and clears stale rows, while page 3 adds to pages 1 and 2.
   */
  private fun showShuttles(shuttles: List<*>) {
    if (viewModel.getCurrentPage() == 1) {
      adapter.setItems(shuttles)
    } else {
      adapter.addItems(shuttles)
    }
    showContent()
    // Visibility depends on all accumulated items, not on this page alone, so an empty page 2
    // still shows the list if page 1 had rows.
    getListView().isVisible = adapter.getItems().isNotEmpty()
    binding.iLayoutEmpty.layoutDropOffShuttleEmpty.isVisible = adapter.getItems().isEmpty()
    binding.pbLoadingBottom.isVisible = false
  }

  /**
   * The bottom progress bar and the empty layout are hidden first, so neither stays on screen
   * beside the error view.
   */
  private fun showError(error: ApiErrorResult) {
    binding.pbLoadingBottom.isVisible = false
    binding.iLayoutEmpty.layoutDropOffShuttleEmpty.isVisible = false
    when (error) {
      is NoInternetError -> showNoInternet()
      else -> showAlertError(error)
    }
  }

  private fun showLoading() {
    mProgressDialog?.show()
    // The swipe spinner is cleared because the progress dialog and the full or bottom loader show
    // progress instead.
    binding.srlShuttle.isRefreshing = false
    binding.iLayoutEmpty.layoutDropOffShuttleEmpty.isVisible = false
    // The first page uses full-screen loading; later pages show only the bottom progress bar under
    // the existing rows.
    if (viewModel.getCurrentPage() == 1) showFullLoading() else binding.pbLoadingBottom.isVisible = true
  }

  private fun requestLocationPermissions() {
    val permissions = arrayOf(
      Manifest.permission.ACCESS_FINE_LOCATION,
      Manifest.permission.ACCESS_COARSE_LOCATION
    )
    // Denied, permanently denied and rationale outcomes all lead to the same settings dialog, so
    // no shuttles load until the permission is granted.
    permissionManager().requestPermissions(
      permissions = permissions,
      onGranted = {
        loadShuttlePage(onRefresh = false, currentPage = 1)
      },
      onDenied = {
        showLocationDialog()
      },
      onPermanentlyDenied = {
        showLocationDialog()
      },
      onShowRationale = {
        showLocationDialog()
      }
    )
  }

  private fun showLocationDialog() {
    activity?.let {
      // The dialog cannot be cancelled, and only the positive button does anything: it opens app
      // settings.
      val dialogData = AlertDialogData.newInstance(
        imageUrl = null,
        title = getString(StringRes.location_permission_title),
        iconResId = DrawableRes.ic_location_permission,
        positiveText = getString(StringRes.open_settings),
        negativeText = getString(StringRes.cancel),
        positiveListener = { openAppSettings() },
        isCancelable = false
      )
      dialogData.show(it.supportFragmentManager, DropOffShuttleListActivity::class.java.simpleName)
    }
  }

  private fun clearState() {
  }

  private fun loadShuttlePage(onRefresh: Boolean, currentPage: Int) {
    activity?.let {
      // Either GPS or network location is enough. With both off, a toast is shown and location
      // settings open, and nothing is loaded.
      if (LocationChecker.isGpsEnabled(it) ||
        LocationChecker.isNetworkLocationEnabled(it)
      ) {
        if (onRefresh) {
          scrollListener.reset()
          viewModel.refreshShuttles()
        } else if (!onRefresh) {
          // When no last location is known, the coordinates 0.0, 0.0 are sent.
          viewModel.loadShuttles(
            page = currentPage,
            latitude = LastLocationProvider.getLastLocation()?.latitude ?: 0.0,
            longitude = LastLocationProvider.getLastLocation()?.longitude ?: 0.0
          )
        }
      } else {
        ToastUtil.show(getString(StringRes.request_location_high_accuracy), ToastType.FAILED, it)
        openLocationSettings()
      }
    }
  }
}
