/*
 * Shows the previous months' rankings in a list, backed by the ScoreViewModel that the hosting
 * activity shares. setupViews asks the view model to load the ranks, setupContent attaches the
 * adapter, and onPostActivityCreated observes previousRanks. Each result is routed by status to
 * the state views of PresenterFragment. On success, months with no top scores are dropped, the
 * first one left is marked expanded, and either the list or the empty page is shown.
 */
package app.ranking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import api.error.NoConnectionException
import api.error.ResponseException
import app.base.NonNullObserver
import app.base.PresenterFragment
import app.base.ViewBindingProvider
import app.pickup.timeline.ScoreViewModel
import app.result.ResourceStatus
import app.scoreboard.RankPreviousMonth
import app.ui.binding.FragmentPreviousMonthRankBinding

class PreviousMonthRankFragment : PresenterFragment<ScoreViewModel>(),
  ViewBindingProvider<FragmentPreviousMonthRankBinding> {

  /**
   * Set by inflateBinding, which onCreateView calls; the view getters below read it, so they only
   * work once the view has been created.
   */
  override lateinit var binding: FragmentPreviousMonthRankBinding

  private val previousMonthAdapter by lazy {
    PreviousMonthAdapter()
  }

  override val emptyView: View get() = binding.llContent

  override val contentView: View get() = binding.defaultPageLoading.root

  override val loadingView: View get() = binding.noInternetConnection.root

  override val errorView: View get() = binding.unknownError.root

  /**
   * No layout resource is used, because onCreateView builds the view from the binding instead.
   */
  override fun getLayoutRes(): Int = View.NO_ID

  override fun inflateBinding(
    inflater: LayoutInflater,
    container: ViewGroup?
  ): FragmentPreviousMonthRankBinding {
    binding = FragmentPreviousMonthRankBinding.inflate(inflater, container, false)
    return binding
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    setRootView(inflateBinding(inflater, container).root)
    return getRootView()
  }

  override fun setupViews() {
    super.setupViews()
    presenter.loadPreviousRanks()
  }

  override fun setupContent() {
    super.setupContent()
    binding.rvPreviousMonthRank.run {
      adapter = previousMonthAdapter
    }
  }

  override fun onPostActivityCreated() {
    super.onPostActivityCreated()
    presenter.previousRanks.observe(
      viewLifecycleOwner,
      NonNullObserver { result ->
        when (result.status) {
          ResourceStatus.LOADING -> showLoading()
          ResourceStatus.SUCCESS -> result.data?.let(::showRankList)
          ResourceStatus.ERROR -> result.exception?.let(::showError)
          else -> Unit
        }
      }
    )
  }

  /**
   * Uses the activity-scoped instance, so fragments in the same activity share one ScoreViewModel
   * and its loaded data; with no activity it falls back to the current presenter.
   */
  override fun createPresenter(): ScoreViewModel = activity?.run {
    ViewModelProvider(this).get(ScoreViewModel::class.java)
  } ?: this.presenter

  /**
   * A NoConnectionException goes to the loading-state slot and any other error goes to the error
   * state; the empty page is hidden in both cases.
   */
  private fun showError(exception: ResponseException) {
    binding.empty.root.isVisible = false
    when (exception) {
      is NoConnectionException -> showLoadingState()
      else -> showErrorState(exception = exception)
    }
  }

  private fun showLoading() {
    showContentState()
    binding.empty.root.isVisible = false
  }

  private fun showRankList(rankPreviousMonthList: List<RankPreviousMonth>) {
    // Example: for three months where the second has an empty topScore, two entries are kept and
    // the first of them is expanded.
    val previousRanks = rankPreviousMonthList.filter { it.topScore.isNotEmpty() }
    previousRanks.mapIndexed { index, rankPreviousMonth ->
      if (index == 0) {
        rankPreviousMonth.isExpand = true
      }
    }

    previousMonthAdapter.replaceItems(previousRanks)
    showEmptyState()
    // Visibility follows the adapter's items after the replacement, so a result where every month
    // is empty shows the empty page instead of the list.
    binding.llContent.isVisible = previousMonthAdapter.items.isNotEmpty()
    binding.empty.root.isVisible = previousMonthAdapter.items.isEmpty()
  }
}
