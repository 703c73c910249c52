/*
 * Builds a static list of the active score rules for the pickup-point information screen. The rank
 * list load starts in setupViews on the activity-shared ScoreViewModel, and only SUCCESS results
 * from its rankList are rendered. Rendering filters, sorts and groups the configurations. It then
 * inflates one header row per score type, followed by one text row per configuration, and appends
 * each row to llContent. Header and rule rows reuse one item layout, and each hides the part it
 * does not use.
 */
package com.quavivik.services.driver.view.score

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.base.NonNullObserver
import app.base.PresenterFragment
import app.base.ViewBindingProvider
import com.quavivik.services.driver.R
import app.ui.binding.FragmentPickupPointInformationBinding
import app.pickup.timeline.ScoreViewModel
import app.result.ResourceStatus
import app.scoreboard.RankStatus
import app.scoreboard.ScoreConfiguration
import app.scoreboard.ScoreType
import app.scoreboard.ScoreValue

class PickupPointInformationFragment: PresenterFragment<ScoreViewModel>(),
  ViewBindingProvider<FragmentPickupPointInformationBinding> {

  override lateinit var binding: FragmentPickupPointInformationBinding

  override fun getLayoutRes(): Int = -1

  override fun setupViews() {
    super.setupViews()
    presenter.loadRankList()
  }

  override fun onPostActivityCreated() {
    super.onPostActivityCreated()

    // Loading and error states are not shown, and a SUCCESS without data renders nothing.
    presenter.rankList.observe(viewLifecycleOwner, NonNullObserver { state ->
      when (state.status) {
        ResourceStatus.SUCCESS -> state.data?.let { renderScores(it) }
        else -> {}
      }
    })
  }

  /**
   * Taken from the activity's ViewModel store, so this fragment shares the ScoreViewModel used by
   * the activity and the detail fragment.
   */
  override fun createPresenter(): ScoreViewModel = activity?.let { activity ->
    ViewModelProvider(activity).get(ScoreViewModel::class.java)
  } ?: presenter

  override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentPickupPointInformationBinding {
    binding = FragmentPickupPointInformationBinding.inflate(inflater, container, false)
    return binding
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    setRootView(inflateBinding(inflater, container).root)
    return getRootView()
  }

  // Active configurations, ordered by their sort value, each group preceded by its score type header.
  private fun renderScores(scoreConfigurationList: List<ScoreConfiguration>) {
    // sortedWith is stable and groupBy keeps first-appearance order, so groups come in order of
    // their lowest sort value. Example: PICKUP_DURATION with sort 3, ACCEPT_DURATION with sort 1
    // and PICKUP_DURATION with sort 2 yield ACCEPT_DURATION [1], then PICKUP_DURATION [2, 3].
    val grouped = scoreConfigurationList
      .filter { it.action == RankStatus.ACTIVE }
      .sortedWith(ScoreComparator())
      .groupBy { it.scoreType }

    // Rows are appended after whatever children llContent already holds.
    grouped.forEach { (scoreType, items) ->
      addScoreTypeHeader(scoreType)
      items.forEach { addScoreRow(it) }
    }
  }

  private fun addScoreTypeHeader(scoreType: ScoreType) {
    // Inflated with no parent, so the root's layout_ attributes are dropped and addView applies
    // default layout params.
    val row = LayoutInflater.from(context).inflate(R.layout.item_pickup_point_information, null, false)
    val textView = row.findViewById<TextView>(R.id.tvScoreType)
    val linearLayout = row.findViewById<LinearLayout>(R.id.llItemList)
    // Hiding llItemList leaves only the score type title visible in this row.
    linearLayout.visibility = View.GONE
    when (scoreType) {
      ScoreType.ACCEPT_DURATION -> textView.text = getString(R.string.pickup_point_information_accept_duration)
      ScoreType.PICKUP_DURATION -> textView.text = getString(R.string.pickup_point_information_pickup_duration)
      ScoreType.DONE_DURATION -> textView.text = getString(R.string.pickup_point_information_done_duration)
      ScoreType.ACTION -> textView.text = getString(R.string.pickup_point_information_action)
    }
    binding.llContent.addView(row)
  }

  private fun addScoreRow(scoreConfiguration: ScoreConfiguration) {
    // Each known score value picks its own string, formatted with the configuration's poin. Any
    // other value falls back to the screen title string, with no points.
    when (scoreConfiguration.scoreValue) {
      ScoreValue.LESS_THAN_EQUAL_TO_5 -> addInformationRow(getString(R.string.pickup_point_information_accept_duration_less_than_equal_to_5, scoreConfiguration.poin))
      ScoreValue.MORE_THAN_5_LESS_THAN_EQUAL_TO_10 -> addInformationRow(getString(R.string.pickup_point_information_accept_duration_more_than_5_less_than_equal_to_10, scoreConfiguration.poin))
      ScoreValue.MORE_THAN_10_LESS_THAN_EQUAL_TO_15 -> addInformationRow(getString(R.string.pickup_point_information_accept_duration_more_than_10_less_than_equal_to_15, scoreConfiguration.poin))
      ScoreValue.LESS_THAN_EQUAL_TO_30 -> addInformationRow(getString(R.string.pickup_point_information_pickup_duration_less_than_equal_to_30, scoreConfiguration.poin))
      ScoreValue.MORE_THAN_30_LESS_THAN_EQUAL_TO_60 -> addInformationRow(getString(R.string.pickup_point_information_pickup_duration_more_than_30_less_than_equal_to_60, scoreConfiguration.poin))
      ScoreValue.MORE_THAN_60_LESS_THAN_EQUAL_TO_90 -> addInformationRow(getString(R.string.pickup_point_information_pickup_duration_more_than_60_less_than_equal_to_90, scoreConfiguration.poin))
      ScoreValue.MORE_THAN_90_LESS_THAN_EQUAL_TO_120 -> addInformationRow(getString(R.string.pickup_point_information_pickup_duration_more_than_90_less_than_equal_to_120, scoreConfiguration.poin))
      ScoreValue.SAMEDAY -> addInformationRow(getString(R.string.pickup_point_information_done_duration_sameday, scoreConfiguration.poin))
      ScoreValue.NON_SAMEDAY -> addInformationRow(getString(R.string.pickup_point_information_done_duration_non_sameday, scoreConfiguration.poin))
      ScoreValue.PICKUP_REJECT -> addInformationRow(getString(R.string.pickup_point_information_action_pickup_reject, scoreConfiguration.poin))
      ScoreValue.PICKUP_CANCEL -> addInformationRow(getString(R.string.pickup_point_information_action_pickup_cancel, scoreConfiguration.poin))
      ScoreValue.IGNORE -> addInformationRow(getString(R.string.pickup_point_information_action_pickup_ignore, scoreConfiguration.poin))
      else -> addInformationRow(getString(R.string.pickup_point_information_screen_title))
    }
  }

  private fun addInformationRow(information: String) {
    val row = LayoutInflater.from(context).inflate(R.layout.item_pickup_point_information, null, false)
    val textView = row.findViewById<TextView>(R.id.tvInformation)
    val textViewScoreType = row.findViewById<TextView>(R.id.tvScoreType)
    textView.text = information
    // Hiding tvScoreType turns this instance of the shared layout into a plain rule row beneath
    // the header added before it.
    textViewScoreType.visibility = View.GONE
    binding.llContent.addView(row)
  }

  private class ScoreComparator : Comparator<ScoreConfiguration> {
    override fun compare(a: ScoreConfiguration, b: ScoreConfiguration): Int {
      // Sorts in ascending order by sort; if sort is nullable, compareValues orders nulls before
      // any value.
      return compareValues(a.sort, b.sort)
    }
  }
}
