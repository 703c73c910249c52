/*
 * Shows one month of daily pickup scores: the month date from the navigation arguments is passed
 * to the activity-scoped ScoreViewModel, whose perMonth LiveData is observed and drawn as a list
 * plus point and pickup totals. setupViews starts the load, setupContent wires the adapter and
 * header text, and onPostActivityCreated reacts to the LOADING, SUCCESS and ERROR states. Tapping
 * a day records an analytics event and opens that day's detail, while the info menu item or its
 * action-view button leads to the pickup information screen.
 */
package com.quavivik.services.driver.view.score

import app.analytics.MixpanelTracker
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
import app.ui.binding.PickupPointOneMonthBinding
import api.error.NoConnectionException
import api.error.ResponseException
import app.analytics.events.DailyPointClickedEvent
import app.extensions.navigateIfCurrent
import app.extensions.popBackStackIfCurrent
import androidx.navigation.fragment.findNavController
import pickup.PickupPointDetailDirections
import pickup.PickupPointOneMonthArgs
import app.pickup.timeline.PickupSummaryAdapter
import app.pickup.timeline.ScoreViewModel
import app.result.ResourceStatus
import app.scoreboard.ScoreBoardPerMonth
import app.util2.DateFormatType
import app.util2.DateUtil

class PickupPointOneMonthFragment : PresenterFragment<ScoreViewModel>(),
    ViewBindingProvider<PickupPointOneMonthBinding> {

    /**
     * Set in onCreateOptionsMenu from the menu item's action view, and stays null if that action
     * view has no btnInformation.
     */
    private var infoButton: ImageButton? = null
    private val actionDispatcher by lazy { MixpanelTracker() }
    /**
     * Built lazily so the row callback can reach the fragment; each row click hands its DateScore
     * to showScoreBoardDetail.
     */
    private val adapter: PickupSummaryAdapter by lazy {
        PickupSummaryAdapter {
            showScoreBoardDetail(it)
        }
    }

    /**
     * Assigned inside inflateBinding, so every view getter below needs onCreateView to have run
     * first.
     */
    override lateinit var binding: PickupPointOneMonthBinding

    /**
     * The layout comes from inflateBinding in onCreateView rather than from a resource id.
     */
    override fun getLayoutRes(): Int = -1

    /**
     * The state views are mapped as follows: empty is the list, content is the loading layout,
     * loading is the no-connection layout and error is the unknown-error layout.
     */
    override val emptyView: View
        get() = binding.rvPickupPointOneMonth

    override val contentView: View
        get() = binding.iDefaultPageLoading.loadingView

    override val loadingView: View
        get() = binding.noInternetConnection.root

    override val errorView: View
        get() = binding.unknownError.root

    override fun inflateBinding(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?
    ) = PickupPointOneMonthBinding
        .inflate(inflater, viewGroup, false)
        .also {
            binding = it
        }

    override fun setupViews() {
        super.setupViews()

        // Both setupViews and setupContent read the same date argument; without arguments nothing
        // is loaded and the date label stays unset.
        arguments?.let {
            val argMonth = PickupPointOneMonthArgs.fromBundle(it)
            presenter.loadPerMonth(argMonth.date)
        }
    }

    override fun setupContent() {
        super.setupContent()

        setHasOptionsMenu(true)
        binding.rvPickupPointOneMonth.apply {
            adapter = this@PickupPointOneMonthFragment.adapter
        }

        // Placeholder in the same leading-space format that bindScoreBoard later fills with the
        // real total.
        binding.tvTotalPickup.text = " ${context?.getString(R.string.zero)}"

        arguments?.let {
            val argMonth = PickupPointOneMonthArgs.fromBundle(it)

            binding.tvDate.text = DateUtil.instance.formatDateString(
                argMonth.date,
                DateFormatType.DATEMONTHYEAR
            )
        }
    }

    override fun onPostActivityCreated() {
        super.onPostActivityCreated()

        // Tied to viewLifecycleOwner, so updates stop once the fragment's view is destroyed.
        presenter.perMonth.observe(viewLifecycleOwner,
            NonNullObserver {
                when (it.status) {
                    ResourceStatus.LOADING -> showLoading()
                    // A SUCCESS with null data leaves the screen as it was.
                    ResourceStatus.SUCCESS -> it.data?.let { item ->
                        bindScoreBoard(item)
                    }
                    ResourceStatus.ERROR -> showScoreBoardException(it.exception)
                }
            }
        )
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.info_menu, menu)

        val item = menu.findItem(R.id.menuInfo)
        infoButton = item.actionView?.findViewById(R.id.btnInformation)
        infoButton?.setOnClickListener(::onInfoButtonClicked)
    }

    /**
     * Scoped to the host activity, so fragments of the same activity share this ViewModel and its
     * perMonth value.
     */
    override fun createPresenter(): ScoreViewModel =
        activity?.run {
            ViewModelProvider(this).get(ScoreViewModel::class.java)
        } ?: presenter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        rootView = inflateBinding(inflater, container).root

        return rootView
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menuInfo -> {
                navigateToPickupInformation()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun showScoreBoardDetail(scoreBoardData: ScoreBoardPerMonth.DateScore) {

        // The analytics event is sent only when the date formats to a non-null string; navigation
        // to the detail happens either way.
        DateUtil.instance.formatDateString(
            scoreBoardData.date,
            DateFormatType.DATEWITHOUTDAY
        )?.let(::showDate)

        val action = PickupPointDetailDirections
            .goToPickupPointDetail(scoreBoardData.date)
        // The destination id of this fragment is passed as a guard for the navigation.
        findNavController().navigateIfCurrent(action, R.id.pickupPointOneMonthFragment)
    }

    private fun showScoreBoardException(exception: ResponseException?) {
        binding.iEmpty.root.visibility = View.GONE
        // A NoConnectionException goes through showLoadingState, which by the mapping above means
        // the no-connection layout; any other exception, including null, goes to showErrorState.
        if (exception is NoConnectionException) {
            showLoadingState()
        } else {
            showErrorState(exception)
        }
    }

    private fun showLoading() {
        showContentState()
        binding.iEmpty.root.visibility = View.GONE
    }

    private fun bindScoreBoard(item: ScoreBoardPerMonth) {
        adapter.replaceItems(item.data)
        showEmptyState()
        binding.tvPoint.text = item.totalScore.toString()
        binding.tvTotalPickup.text = " ${item.totalPickup}"

        // Exactly one of the list and iEmpty ends up visible, for example zero days hides the list
        // and shows iEmpty.
        emptyView.visibility = if (adapter.items.isNotEmpty()) View.VISIBLE else View.GONE
        binding.iEmpty.root.visibility =
            if (adapter.items.isNullOrEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * Leads to the same place as choosing menuInfo in onOptionsItemSelected.
     */
    private fun onInfoButtonClicked(view: View) {
        navigateToPickupInformation()
    }

    private fun navigateToPickupInformation() {
        findNavController().popBackStackIfCurrent(
            R.id.goToPickupPointInformation,
            R.id.pickupPointOneMonthFragment
        )
    }

    private fun showDate(daily: String) {
        actionDispatcher.track(DailyPointClickedEvent(daily))
    }
}
