/*
 * Hosts the nearby-shipment pages in a ViewPager with a TabLayout, using a NearbyShipmentViewModel
 * scoped to the host activity. The tab bar is shown only when the nearby map is enabled, and only
 * then do page changes act: page 1 turns loading on, and any other page shows a walkthrough on the
 * first tab if the tab is not yet onboarded. The walkthrough can also be started by a true value
 * from the map-onboarding LiveData, and dismissing it sets the list-onboarded flag.
 */
package com.quavivik.services.driver.view.nearby

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import app.base.BaseTabFragment
import app.base.NonNullObserver
import app.base.TabPagerAdapter
import app.base.ViewBindingProvider
import com.google.android.material.tabs.TabLayout
import com.quavivik.services.driver.R
import app.nearby3.NearbyShipmentViewModel
import app.nearby3.NearbyTabAdapter
import showcase.ShowCaseConfig
import showcase.ShowCaseListener
import showcase.ShowcaseSequence
import app.ui.binding.FragmentNearbyShipmentBinding

class NearbyShipmentFragment :
    BaseTabFragment<NearbyShipmentViewModel>(),
    ViewBindingProvider<FragmentNearbyShipmentBinding> {

    override lateinit var binding: FragmentNearbyShipmentBinding

    private var walkthrough: ShowcaseSequence? = null

    override fun getLayoutRes(): Int = -1

    override fun createPresenter(): NearbyShipmentViewModel {
        // Activity scope shares one ViewModel instance with the host activity; without an attached
        // activity the existing presenter is returned.
        return activity?.let { ViewModelProvider(it)[NearbyShipmentViewModel::class.java] } ?: presenter
    }

    override fun createPagerAdapter(): TabPagerAdapter {
        // The map setting is read once here, so the page set is fixed when the adapter is created.
        return NearbyTabAdapter(
            fm = childFragmentManager,
            context = context,
            isMapActive = presenter.isNearbyMapEnabled()
        )
    }

    override fun getTabLayout(): TabLayout = binding.tabLayoutNearby
    override fun getViewPager(): ViewPager = binding.vpContainer

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout is inflated against the container but not attached to it, and the root is
        // kept in rootView.
        rootView = inflateBinding(inflater, container).root
        return rootView
    }

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        // Forces the pager to lay out again after each page change.
        getViewPager().requestLayout()
        if (presenter.isNearbyMapEnabled()) {
            onTabSelected(position)
        }
    }

    private fun onTabSelected(position: Int) {
        // Example: switching to position 0 while isTabOnboarded() is false shows the walkthrough,
        // and position 1 only turns loading on.
        if (position == 1) {
            presenter.setLoading(true)
        } else {
            if (!presenter.isTabOnboarded()) {
                showWalkthrough()
            }
        }
    }

    private fun updateVisibility() {
        binding.tabLayoutNearby.isVisible = presenter.isNearbyMapEnabled()
    }

    // Highlights the first tab's custom view once it is available
    private fun showWalkthrough() {
        // If tab 0 is missing or has no custom view, the chain yields null and the start call
        // below does nothing.
        walkthrough = getTabLayout().getTabAt(0)?.customView?.let {
            ShowCaseConfig(requireActivity())
                .setTitle(getString(R.string.nearby_tab_map_walkthrough_title))
                .setDescription(getString(R.string.nearby_tab_map_walkthrough_description))
                .setActionIcon(R.drawable.ics_f_chevron_right_bullet)
                .setTargetPadding(-5, -5, 10, 10)
                .setDismissOnTouch(true)
                .setListener(
                    object : ShowCaseListener {
                        override fun onDismissed() {
                            // Dismissing the walkthrough records the list-onboarded flag through
                            // the presenter.
                            presenter.setListOnboardedFlag(true)
                        }
                    }
                )
                .setTarget(it)
        }?.let {
            // The sequence is marked single use and wraps exactly one config.
            ShowcaseSequence().addConfig(it).setSingleUse(true)
        }

        walkthrough?.start()
    }

    override fun onPostActivityCreated() {
        super.onPostActivityCreated()
        updateVisibility()
        // The observer is tied to the view lifecycle, and only a true value starts the
        // walkthrough.
        presenter.getMapOnboardingLive().observe(viewLifecycleOwner, NonNullObserver<Boolean> {
            if (it) {
                showWalkthrough()
            }
        })
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentNearbyShipmentBinding {
        binding = FragmentNearbyShipmentBinding.inflate(inflater, container, false)
        return binding
    }

    override val tabSpacing: Float
        get() = 0F

    fun getDefaultTab(): Int {
        return -1
    }
}
