/*
 * Shows the current month's ranking: the courier's own rank and score, a top-three strip and a
 * paged list of the other couriers, all fed from the activity-scoped ScoreViewModel. Loading
 * starts at page 1 in setupViews. Scrolling to the end asks EndlessNestedScrollListener for the
 * next page, and swipe-to-refresh starts again from page 1. The current page decides whether a
 * load shows a full-page state or a footer spinner, and whether a result replaces the lists or is
 * appended.
 */
package app.ranking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import api.error.NoConnectionException
import api.error.ResponseException
import app.base.EndlessNestedScrollListener
import app.base.NonNullObserver
import app.base.PresenterFragment
import app.base.ViewBindingProvider
import app.pickup.timeline.ScoreViewModel
import app.result.ResourceStatus
import app.scoreboard.RankSummary
import app.ui.binding.CurrentMonthRankBinding
import app.util2.AvatarUtils
import app.util2.DateFormatType
import app.util2.DateUtil
import com.quavivik.services.driver.R
import java.util.Collections

class RankFragment : PresenterFragment<ScoreViewModel>(),
  ViewBindingProvider<CurrentMonthRankBinding> {

  override lateinit var binding: CurrentMonthRankBinding

  private val rankAdapter by lazy {
    RankListAdapter()
  }

  private val previousRankAdapter by lazy {
    TopRankAdapter()
  }

  /**
   * Built lazily on first use in setupContent, because it needs the binding and casts rvRank's
   * layout manager to LinearLayoutManager. Its onLoad stores the requested page on the view model
   * before loading, so showLoading and showRankData see the new page number.
   */
  private val scrollListener by lazy {
    EndlessNestedScrollListener(
      recyclerView = binding.rvRank,
      layoutManager = binding.rvRank.layoutManager as LinearLayoutManager,
      onLoad = { page ->
        presenter.page = page
        loadRanks(requestFromSwipe = false)
      }
    )
  }

  override val emptyView: View get() = binding.llRankList

  override val contentView: View get() = binding.defaultPageLoading.root

  override val loadingView: View get() = binding.noInternetConnection.root

  override val errorView: View get() = binding.unknownError.root

  override fun getLayoutRes(): Int = View.NO_ID

  override fun inflateBinding(
    inflater: LayoutInflater,
    container: ViewGroup?
  ): CurrentMonthRankBinding {
    binding = CurrentMonthRankBinding.inflate(inflater, container, false)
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
    presenter.page = 1
    loadRanks(requestFromSwipe = false)
  }

  override fun setupContent() {
    super.setupContent()
    binding.tvRankDate.text = getString(
      R.string.rank,
      DateUtil.formatDateWithType(DateUtil.getTodayDisplay(), DateFormatType.DATEWITHOUTDAY)
    )
    binding.rvRank.run {
      adapter = rankAdapter
      isNestedScrollingEnabled = false
    }

    binding.rvRankTop3.run {
      adapter = previousRankAdapter
      isNestedScrollingEnabled = false
    }

    binding.nestedScrollView.run {
      // Paging is driven by the scroll changes of the outer scroll view, not by the RecyclerView.
      setOnScrollChangeListener(scrollListener)
      isSmoothScrollingEnabled = true
      isNestedScrollingEnabled = false
    }

    binding.swipeRefreshTask.setOnRefreshListener {
      loadRanks(requestFromSwipe = true)
    }
  }

  override fun onPostActivityCreated() {
    super.onPostActivityCreated()
    presenter.rank.observe(
      viewLifecycleOwner,
      NonNullObserver { result ->
        when (result.status) {
          ResourceStatus.LOADING -> showLoading()
          ResourceStatus.SUCCESS -> result.data?.let(::showRankData)
          ResourceStatus.ERROR -> result.exception?.let(::showError)
          else -> Unit
        }
      }
    )
  }

  override fun createPresenter(): ScoreViewModel {
    return activity?.run {
      ViewModelProvider(this).get(ScoreViewModel::class.java)
    } ?: this.presenter
  }

  /**
   * A swipe refresh resets paging: it sets the page back to 1, scrolls to the top and resets the
   * listener's state before loading. Otherwise the page the caller already set is loaded.
   */
  private fun loadRanks(requestFromSwipe: Boolean) {
    if (requestFromSwipe) {
      presenter.page = 1
      binding.nestedScrollView.scrollTo(0, 0)
      scrollListener.reset()
      presenter.loadRank()
    } else {
      if (!requestFromSwipe) {
        presenter.loadRank()
      }
    }
  }

  private fun showError(exception: ResponseException) {
    rankAdapter.setFooterLoading(false)
    binding.emptyState.root.isVisible = false
    when (exception) {
      is NoConnectionException -> showLoadingState()
      else -> showErrorState(exception = exception)
    }
  }

  /**
   * On page 1 the full-page state is shown; later pages keep the list visible and show a loading
   * footer instead. The swipe spinner is cleared as soon as any load starts.
   */
  private fun showLoading() {
    binding.swipeRefreshTask.isRefreshing = false
    binding.emptyState.root.isVisible = false
    if (presenter.page == 1) {
      showContentState()
    } else {
      rankAdapter.setFooterLoading(true)
    }
  }

  private fun showRankData(rankData: RankSummary) {
    rankAdapter.setRank(rank = rankData)
    binding.tvName.text = rankData.courierName
    binding.tvInitialName.text = rankData.courierName?.let { name ->
      AvatarUtils.initials(name = name)
    }
    binding.tvRank.text = when (rankData.rank) {
      0 -> "-"
      else -> rankData.rank.toString()
    }
    binding.tvPoint.text = rankData.totalScore.toString()

    // Example for page 1: data ranked 1,2,3,4,5 is swapped to 2,1,3,4,5, so the top-three adapter
    // gets ranks 2,1,3 in that order and the lower list gets 4,5. The swap changes the
    // RankSummary's own list. takeLastWhile scans from the end, so the lower list stops at the
    // first entry ranked 3 or better.
    if (presenter.page == 1) {
      rankData.data?.let { data ->
        if (data.size >= 2) {
          Collections.swap(data, 0, 1)
        }
        val topThree = data.take(3)
        // Trailing entries ranked below the top three
        val bottomCourierList = data.takeLastWhile { it.rank > 3 }

        previousRankAdapter.replaceItems(items = topThree)
        rankAdapter.replaceItems(items = bottomCourierList)
      }
    } else {
      // Later pages are appended as they arrive, without the swap or the rank filter.
      rankData.data?.let { rankAdapter.appendItems(items = it) }
    }

    showEmptyState()
    // Whether the list or the empty page shows depends only on the top-three adapter, so a page 1
    // result with no entries shows the empty page.
    binding.llRankList.isVisible = previousRankAdapter.items.isNotEmpty()
    binding.emptyState.root.isVisible = previousRankAdapter.items.isEmpty()
    rankAdapter.setFooterLoading(false)
  }
}
