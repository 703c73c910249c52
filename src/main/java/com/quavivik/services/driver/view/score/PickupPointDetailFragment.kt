/*
 * Shows one month's pickup-point score detail. The month from the navigation arguments is stored
 * on the activity-shared ScoreViewModel and a detail load is started. The observed detail resource
 * then drives the loading, list, empty and error layouts. A list adapter holds the entries, and
 * the total score and formatted month fill the header texts. An info action in the options menu,
 * through either its custom button or the menu item itself, navigates to the information screen.
 */
package com.quavivik.services.driver.view.score

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.lifecycle.ViewModelProvider
import app.base.NonNullObserver
import app.base.PresenterFragment
import app.base.ViewBindingProvider
import com.quavivik.services.driver.R
import app.ui.binding.FragmentPickupPointDetailBinding
import api.error.NoConnectionException
import api.error.ResponseException
import app.extensions.popBackStackIfCurrent
import androidx.navigation.fragment.NavHostFragment
import app.pickup.timeline.PickupPointAdapter
import app.pickup.timeline.PickupPointArgs
import app.pickup.timeline.ScoreViewModel
import app.result.ResourceStatus
import app.scoreboard.ScoreBoardDetail
import app.util2.DateUtil

class PickupPointDetailFragment: PresenterFragment<ScoreViewModel>(),
  ViewBindingProvider<FragmentPickupPointDetailBinding> {

  override lateinit var binding: FragmentPickupPointDetailBinding
  private val adapter: PickupPointAdapter by lazy { PickupPointAdapter() }
  private var infoButton: ImageButton? = null

  override fun getLayoutRes(): Int = -1

  override fun setupViews() {
    super.setupViews()

    // selectedMonth is assigned before loadDetail is called; when there are no arguments, nothing
    // is loaded.
    arguments?.let { bundle ->
      val args = PickupPointArgs.fromBundle(bundle)
      presenter.selectedMonth = args.month
      presenter.loadDetail()
    }
  }

  override fun setupContent() {
    super.setupContent()
    // Without this, the fragment's onCreateOptionsMenu is not called and the info action never
    // appears.
    setHasOptionsMenu(true)
    binding.rvPickupPointDetail.adapter = adapter

    arguments?.let { bundle ->
      val args = PickupPointArgs.fromBundle(bundle)
      binding.tvDate.text = DateUtil.formatMonthYear(args.month)
    }
  }

  override fun onPostActivityCreated() {
    super.onPostActivityCreated()

    // A SUCCESS with null data or an ERROR with a null exception changes nothing, and any other
    // status is ignored.
    presenter.detail.observe(viewLifecycleOwner, NonNullObserver { state ->
      when (state.status) {
        ResourceStatus.LOADING -> showLoading()
        ResourceStatus.SUCCESS -> state.data?.let { showData(it) }
        ResourceStatus.ERROR -> state.exception?.let { showError(it) }
        else -> { }
      }
    })
  }

  /**
   * Taken from the activity's ViewModel store, so this fragment works on the same ScoreViewModel
   * as the activity.
   */
  override fun createPresenter(): ScoreViewModel = activity?.let { activity ->
    ViewModelProvider(activity).get(ScoreViewModel::class.java)
  } ?: presenter

  override val emptyView: View get() = binding.rvPickupPointDetail
  override val contentView: View get() = binding.iDefaultPageLoading.root
  override val loadingView: View get() = binding.iNoInternetConnection.root
  override val errorView: View get() = binding.iUnknownError.root

  override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentPickupPointDetailBinding {
    binding = FragmentPickupPointDetailBinding.inflate(inflater, container, false)
    return binding
  }

  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    inflater.inflate(R.menu.info_menu, menu)
    val menuItem = menu.findItem(R.id.menuInfo)
    val actionView = menuItem.actionView
    infoButton = actionView?.findViewById(R.id.btnInformation)
    // A custom action view receives its own clicks, which do not reach onOptionsItemSelected, so
    // the button needs this separate listener.
    infoButton?.setOnClickListener { onInfoClicked(it) }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    setRootView(inflateBinding(inflater, container).root)
    return getRootView()
  }

  private fun showLoading() {
    showContentState()
    binding.iEmpty.root.visibility = View.GONE
  }

  private fun showData(data: ScoreBoardDetail) {
    // When data.data is null, the adapter keeps its previous items, and the visibility below is
    // decided by those.
    data.data?.let { adapter.replaceItems(it) }
    // The base empty state is applied first, and the two assignments below then override the list
    // and empty layout. Example: with zero items the list becomes GONE and iEmpty VISIBLE.
    showEmptyState()
    binding.tvPoint.text = data.totalScore.toString()
    // The list is shown only when it has items; otherwise the empty layout takes its place.
    val show = adapter.items.isNotEmpty()
    emptyView.visibility =
      if (show) View.VISIBLE else View.GONE
    binding.iEmpty.root.visibility =
      if (show) View.GONE else View.VISIBLE
  }

  private fun showError(error: ResponseException) {
    binding.iEmpty.root.visibility = View.GONE
    // A NoConnectionException goes to the loading state, whose loadingView getter here returns the
    // no-internet layout; any other error goes to the error state with the exception.
    when (error) {
      is NoConnectionException -> showLoadingState()
      else -> showErrorState(error)
    }
  }

  private fun onInfoClicked(ignored: View) {
    navigateToInformation()
  }

  /**
   * Both the custom info button and the menu item route here, so the two entry points navigate the
   * same way.
   */
  private fun navigateToInformation() {
    val navController = NavHostFragment.findNavController(this)
    navController.popBackStackIfCurrent(
      R.id.goToPickupPointInformation,
      R.id.pickupPointDetailFragment
    )
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    if (item.itemId == R.id.menuInfo) {
      navigateToInformation()
      return true
    }

    return super.onOptionsItemSelected(item)
  }
}
