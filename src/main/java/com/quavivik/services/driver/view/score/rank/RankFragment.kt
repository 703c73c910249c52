/*
 * Shows a tabbed rank screen and shares a ScoreViewModel scoped to the host activity. onCreateView
 * inflates the view binding, and the base tab fragment gets its tab layout and view pager from
 * that binding, so the binding must exist before either getter runs. After the base content setup,
 * a tooltip anchored on the second tab's custom view is shown until the user dismisses it.
 * Dismissing it stores a flag in the view model so later setups skip it.
 */
package com.quavivik.services.driver.view.score.rank

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import app.base.BaseTabFragment
import app.base.TabPagerAdapter
import app.base.ViewBindingProvider
import com.google.android.material.tabs.TabLayout
import com.quavivik.services.driver.R
import app.ui.binding.FragmentRankBinding
import app.ranking.RankPagerAdapter
import app.pickup.timeline.ScoreViewModel
import showcase.ShowCaseConfig
import showcase.ShowCaseListener
import showcase.ShowcaseSequence

class RankFragment : BaseTabFragment<ScoreViewModel>(), ViewBindingProvider<FragmentRankBinding> {

    /**
     * Replaced on each tooltip attempt, and becomes null when the second tab has no custom view,
     * so nothing starts.
     */
    private var tutorial: ShowcaseSequence? = ShowcaseSequence()
    override lateinit var binding: FragmentRankBinding

    private fun showMonthRankTooltip() {
        // Index 1 is the second tab; if that tab is missing or has no custom view, tooltipConfig
        // and tutorial are null and no tooltip appears.
        val tab = getTabLayout().getTabAt(1)
        val view = tab?.customView
        val tooltipConfig = view?.let {
            ShowCaseConfig(requireActivity())
                .setTitle(getString(R.string.pickup_point_onboard_point_rank_month_title))
                .setContent(getString(R.string.pickup_point_onboard_point_rank_month_content))
                .setPadding(5, 0, 5, 0)
                .setDismissible(true)
                .setTarget(it)
                .setListener(object : ShowCaseListener {
                    // Only dismissal sets the flag, so a tooltip that is never dismissed is
                    // offered again on the next setupContent.
                    override fun onDismiss() {
                        presenter.setOnboardPointRankShown(true)
                    }
                })
        }
        tutorial = tooltipConfig?.let {
            ShowcaseSequence()
                .addItem(it)
                .setCancelable(true)
        }
        tutorial?.start()
    }

    override fun setupContent() {
        super.setupContent()
        if (!presenter.isOnboardPointRankShown()) {
            showMonthRankTooltip()
        }
    }

    override fun createPagerAdapter(): TabPagerAdapter {
        return RankPagerAdapter(
            fm = childFragmentManager,
            context = context
        )
    }

    override fun getTabLayout(): TabLayout = binding.rankTabLayout

    override fun getViewPager(): ViewPager = binding.viewPager

    /**
     * Scoping to the activity gives every fragment of that activity the same ScoreViewModel
     * instance; with no activity attached it falls back to the current presenter value.
     */
    override fun createPresenter(): ScoreViewModel =
        activity?.let {
            ViewModelProvider(it).get(ScoreViewModel::class.java)
        } ?: run {
            presenter
        }

    override val tabSpacing: Float get() = 0f

    override fun getLayoutRes(): Int = -1

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = inflateBinding(
            inflater = inflater,
            container = container
        )
        rootView = binding.root
        return binding.root
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentRankBinding {
        // attachToRoot is false because the fragment manager attaches the returned root to the
        // container itself.
        binding = FragmentRankBinding.inflate(
            inflater,
            container,
            false
        )
        return binding
    }
}
