/*
 * Shows a driver's twelve-month point history as a bar chart, a clickable month list, total score,
 * rank and courier name, all fed by the months LiveData of an activity-scoped ScoreViewModel. Each
 * SUCCESS result goes to showContent, which first runs showChart so that
 * SelectedIdStore.selectedIds holds the bars' month numbers before MonthAxisFormatter reads them
 * to label the x axis. Creating the options menu can start an onboarding tour: the info-button
 * showcase's onNext opens the rank showcase, whose onNext records through the presenter that it
 * was shown. Navigation helpers pass this fragment's destination id as currentFragmentResId to the
 * navigateIfCurrent and popBackStackIfCurrent extensions.
 */
package com.quavivik.services.driver.view.score

import app.analytics.MixpanelTracker
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.base.NonNullObserver
import app.base.PresenterFragment
import app.base.ViewBindingProvider
import com.quavivik.services.driver.R
import app.ui.binding.PickupPointTwelveMonthsBinding
import api.error.NoConnectionException
import api.error.ResponseException
import app.analytics.events.MonthlyPointClickedEvent
import app.analytics.events.ScoreboardClickedEvent
import app.extensions.navigateIfCurrent
import app.extensions.popBackStackIfCurrent
import androidx.navigation.fragment.NavHostFragment
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.LargeValueFormatter
import com.github.mikephil.charting.formatter.ValueFormatter
import app.result.ResourceStatus
import app.scoreboard.ScoreBoard
import app.scoreboard.TrendType
import showcase.ShowCaseConfig
import showcase.ShowCaseListener
import showcase.ShowcaseSequence
import app.pickup.timeline.PickupYearAdapter
import app.pickup.timeline.ScoreViewModel
import app.pickup.timeline.SelectedIdStore
import timeline.TimelineDirections
import app.util2.AvatarUtils
import app.util2.DateFormatType
import app.util2.DateUtil

class PickupPointTwelveMonthsFragment : PresenterFragment<ScoreViewModel>(),
    ViewBindingProvider<PickupPointTwelveMonthsBinding> {
    /**
     * Assigned in inflateBinding, which onCreateView calls, so any use before onCreateView throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var binding: PickupPointTwelveMonthsBinding
    /**
     * Set in onCreateOptionsMenu from the menu item's action view; stays null if the menu is not
     * created yet or the action view has no such button.
     */
    private var infoButton: ImageButton? = null
    private val tracker: MixpanelTracker by lazy {
        MixpanelTracker()
    }
    /**
     * Lazy, so the click callback is bound once; a tapped row goes to navigateToMonth.
     */
    private val adapter: PickupYearAdapter by lazy {
        PickupYearAdapter(
            onItemClicked = ::navigateToMonth
        )
    }

    /**
     * Replaced by each showcase method, so it holds only the most recently started sequence.
     */
    private var showcaseSequence: ShowcaseSequence? = ShowcaseSequence()

    /**
     * Bar x positions start at 1, and the month (1 to 12) of each entry sits at the same index in
     * selectedIds. Example: scores dated March and April give bars at x 1 and 2 and selectedIds
     * [3, 4], labelled Mar and Apr.
     */
    private fun showChart(charts: List<ScoreBoard.DailyScore>) {
        val colorResA = mutableListOf<Int>()
        // The list is shared with MonthAxisFormatter, so months from an earlier load would
        // otherwise stay and shift the labels.
        SelectedIdStore.selectedIds.clear()

        val values = charts.mapIndexed { index, d ->
            val number = index + 1
            // An unparseable date falls back to now, so that bar is labelled with the current
            // month.
            val date = DateUtil.parseDate(d.date) ?: DateUtil.getNow()
            val month = DateUtil.formatDate(date, "M").toInt()
            SelectedIdStore.selectedIds.add(month)

            val barEntry = BarEntry(number.toFloat(), d.score.toFloat(), month)

            // Colors are collected parallel to the entries, so color i paints bar i.
            colorResA.add(ContextCompat.getColor(requireContext(), colorResFor(d)))

            barEntry
        }

        val dataSet = BarDataSet(values, "Points").apply {
            colors = colorResA
            valueTextColor = ContextCompat.getColor(requireContext(), R.color.shades6)
            valueTextSize = 10f
            setDrawValues(false)
            isHighlightEnabled = false
        }

        val barData = BarData(dataSet)

        // Bars sit on whole x values, so a width of 0.7 leaves a gap of 0.3 between neighbours.
        barData.barWidth = 0.7f

        binding.chart.setData(barData)
    }

    /**** ---- SHOW OVERLAY  ------  ****/

    private fun showPointInfoShowcase() {
        // With no info button the config is null, the sequence becomes null and nothing is shown.
        val config =
            infoButton?.let { button ->
                ShowCaseConfig(requireActivity()).setTitle(getString(R.string.pickup_point_onboard_point_info_title))
                    .setContent(getString(R.string.pickup_point_onboard_point_info_content))
                    .setPadding(5, 0, 5, 0)
                    .setCancelable(true)
                    .setTarget(button).setListener(object : ShowCaseListener {
                        override fun onNext() {
                            showRankShowcase()
                        }
                    })
            }

        showcaseSequence = config?.let {
            ShowcaseSequence().addShowCase(it).setSingleShot(true)
        }
        showcaseSequence?.show()
    }

    private fun showRankShowcase() {
        val config =
            ShowCaseConfig(requireActivity()).setTitle(getString(R.string.pickup_point_onboard_point_rank_title))
                .setContent(getString(R.string.pickup_point_onboard_point_rank_content))
                .setPadding(5, 0, 5, 0)
                .setCancelable(true)
                .setTarget(binding.rankPickupPointBackground)
                .setListener(object : ShowCaseListener {

                    override fun onNext() {
                        // Recorded only when the user moves past the rank step, not when it is
                        // cancelled.
                        presenter.setOnboardPointRankShown(true)
                    }
                })

        showcaseSequence = ShowcaseSequence().addShowCase(config).setSingleShot(true)
        showcaseSequence?.show()
    }

    private fun trackMonthSelected(month: String) {
        tracker.track(MonthlyPointClickedEvent(month))
    }

    private fun trackRankOpened() {
        tracker.track(ScoreboardClickedEvent())
    }

    /**
     * The current month is always green5, whatever its trend; other months are green2 for INCREASE
     * or STABLE and red1 for DECREASE. The when has no else, so it must cover every TrendType
     * value.
     */
    private fun colorResFor(score: ScoreBoard.DailyScore): Int {
        return if (score.isCurrentMonth) {
            R.color.green5
        } else {
            when (score.transformation) {
                TrendType.INCREASE, TrendType.STABLE -> R.color.green2
                TrendType.DECREASE -> R.color.red1
            }
        }
    }

    private fun navigateToInformation() {
        val navController = NavHostFragment.findNavController(this)
        navController.popBackStackIfCurrent(
            resId = R.id.goToPickupPointInformation,
            currentFragmentResId = R.id.pickupPointTwelveMonthsFragment
        )
    }

    private fun navigateToMonth(scoreBoardData: ScoreBoard.DailyScore) {
        // If the date cannot be formatted, tracking is skipped but navigation still happens.
        DateUtil.formatDateByType(scoreBoardData.date, DateFormatType.DATEMONTHYEAR)
            ?.let { trackMonthSelected(month = it) }

        // The raw date string is the argument the one-month destination receives.
        val action = TimelineDirections.goToPickupPointOneMonth(scoreBoardData.date)
        val navController = NavHostFragment.findNavController(this)
        navController.navigateIfCurrent(
            directions = action,
            currentFragmentResId = R.id.pickupPointTwelveMonthsFragment
        )
    }

    private fun navigateToRank() {
        val fileNavController = NavHostFragment.findNavController(this)
        fileNavController.popBackStackIfCurrent(
            resId = R.id.goToRank,
            currentFragmentResId = R.id.pickupPointTwelveMonthsFragment
        )
    }

    /**
     * Point text resets to zero; a NoConnectionException leads to the loading state, whose view
     * here is the no-internet layout.
     */
    private fun showError(exception: ResponseException?) {
        binding.empty.root.visibility = View.GONE
        binding.point.text = getString(R.string.zero)
        // A null exception is not a NoConnectionException, so it falls through to the generic error
        // state.
        if (exception is NoConnectionException) {
            showLoadingState()
        } else {
            showErrorState(exception)
        }
    }

    /**
     * The content state's view here is the default loading page.
     */
    private fun showLoading() {
        showContentState()
        binding.empty.root.visibility = View.GONE
        binding.point.text = getString(R.string.zero)
    }

    /**
     * showChart runs before anything else so the axis labels match the new bars. Ranking 0 shows "
     * -", and ranking 5 shows " 5".
     */
    private fun showContent(item: ScoreBoard) {
        showChart(item.charts)
        // Null data leaves the adapter's previous items in place.
        item.data?.let { adapter.updateData(it) }
        showEmptyState()
        binding.point.text = item.totalScore.toString()
        binding.rank.text = if (item.ranking == 0) " -" else " ${item.ranking}"
        binding.courierName.text = item.driver.courierName
        binding.initialName.text = AvatarUtils.initials(item.driver.courierName)
        // emptyView is the month list: it shows when the adapter has items, and the empty
        // placeholder shows when it has none.
        emptyView.visibility = if (adapter.items.isEmpty()) View.GONE else View.VISIBLE
        binding.empty.root.visibility =
            if (adapter.items.isEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * The base class's state methods toggle these four views, mapped here to the list, the default
     * loading page, the no-internet layout and the unknown-error layout.
     */
    override val emptyView: View get() = binding.pickupPointList

    override val contentView: View get() = binding.defaultPageLoading.root

    override val loadingView: View get() = binding.noInternetConnection.root

    override val errorView: View get() = binding.unknownError.root

    /**
     * The view comes from inflateBinding in onCreateView, not from a layout id.
     */
    override fun getLayoutRes(): Int {
        return -1
    }

    override fun setupContent() {
        super.setupContent()
        setHasOptionsMenu(true)
        binding.pickupPointList.adapter = adapter
        binding.rankPickupPoint.setOnClickListener {
            trackRankOpened()
            navigateToRank()
        }
        // Tapping the header toggles the chart, and the chevron points up while the chart is
        // visible.
        binding.chartHeader.setOnClickListener {
            binding.chart.visibility = if (binding.chart.visibility == View.VISIBLE)
                View.GONE else View.VISIBLE

            if (binding.chart.visibility == View.VISIBLE) binding.chartExpand.setImageResource(R.drawable.ics_o_chevron_up_alt)
            else binding.chartExpand.setImageResource(R.drawable.ics_o_chevron_down_alt)
        }
        binding.chart.apply {
            setFitBars(false)
            description.text = ""
            legend.isEnabled = false

            axisRight.apply {
                setDrawGridLines(false)
                binding.chart.setPinchZoom(false)
                typeface = Typeface.create("@montserrat_regular", Typeface.NORMAL)
                textColor = ContextCompat.getColor(requireContext(), R.color.shades3)
                valueFormatter = LargeValueFormatter()
            }

            axisLeft.apply {
                setDrawLabels(false)
                setDrawAxisLine(false)
                setDrawGridLines(false)
                binding.chart.setPinchZoom(false)
            }

            xAxis.apply {
                position = XAxis.XAxisPosition.BOTTOM
                setDrawAxisLine(false)
                setDrawGridLines(false)
                // Twelve labels, one per month bar.
                labelCount = 12
                binding.chart.setPinchZoom(false)
                valueFormatter = MonthAxisFormatter()
                typeface = Typeface.create("@montserrat_regular", Typeface.NORMAL)
                textColor = ContextCompat.getColor(requireContext(), R.color.shades3)
            }

            setNoDataText(getString(R.string.pickup_point_chart_empty))
            setNoDataTextColor(ContextCompat.getColor(requireContext(), R.color.shades3))
            setNoDataTextTypeface(Typeface.create("@montserrat_semi_bold", Typeface.NORMAL))
            setDrawGridBackground(false)
            setDrawBorders(false)
            setDrawBarShadow(false)
            setDrawValueAboveBar(false)
            // The bars grow upward over 1000 ms.
            animateY(1000)
            setPinchZoom(false)
        }
    }

    /**
     * Maps an x value to a month label through selectedIds, which showChart fills. Example: x 2
     * with selectedIds [11, 12, 1] gives month 12, labelled "Des". An index out of range on either
     * list gives an empty label.
     */
    class MonthAxisFormatter : ValueFormatter() {
        private val monthNames =
            arrayOf("Jan", "Feb", "Mar", "Apr", "Mei", "Jun", "Jul", "Agu", "Sep", "Okt", "Nov", "Des")

        override fun getFormattedValue(value: Float): String {
            val month = SelectedIdStore.selectedIds.getOrNull(value.toInt() - 1) ?: return ""
            return monthNames.getOrNull(month - 1) ?: ""
        }
    }

    override fun onPostActivityCreated() {
        super.onPostActivityCreated()

        // Bound to the view lifecycle so updates stop when the view is destroyed; SUCCESS with
        // null data changes nothing.
        presenter.months.observe(viewLifecycleOwner, NonNullObserver {
            when (it.status) {
                ResourceStatus.LOADING -> {
                    showLoading()
                }

                ResourceStatus.SUCCESS -> {
                    it.data?.let { score -> showContent(score) }
                }

                ResourceStatus.ERROR -> {
                    showError(it.exception)
                }
                else -> Unit
            }
        })
    }

    /**
     * Scoped to the activity, so fragments of the same activity get the same ScoreViewModel.
     */
    override fun createPresenter(): ScoreViewModel {
        val fragmentActivity = activity

        return if (fragmentActivity != null)
            ViewModelProvider(fragmentActivity).get(ScoreViewModel::class.java)
        else
            presenter
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.info_menu, menu)
        val resultView = menu.findItem(R.id.menuInfo)
        infoButton = resultView.actionView?.findViewById(R.id.btnInformation)
        infoButton?.setOnClickListener { navigateToInformation() }
        // The tour starts only while the presenter reports that the onboarding page has not been
        // shown.
        if (!presenter.isOnboardPointPageShown()) showPointInfoShowcase()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflateBinding(inflater, container).root
        return rootView
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menuInfo -> {
                navigateToInformation()
                // Returning true marks the info item as handled, so the superclass is not called.
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): PickupPointTwelveMonthsBinding {
        // attachToParent is false because the fragment returns this root from onCreateView.
        binding = PickupPointTwelveMonthsBinding.inflate(
            inflater,
            container,
            false
        )
        return binding
    }
}
