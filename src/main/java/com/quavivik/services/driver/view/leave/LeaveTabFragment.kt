/*
 * Shows the leave pages as tabs in a ViewPager fed by LeaveTabPagerAdapter, with the tab layout
 * and pager both taken from the view binding. Each value emitted by the view model's canSubmit
 * moves to the second tab and reloads history for the view model's current page.
 */
package com.quavivik.services.driver.view.leave

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import app.base.BaseTabFragment
import app.base.NonNullObserver
import app.base.TabPagerAdapter
import app.base.ViewBindingProvider
import app.leave.LeaveFormViewModel
import app.leave.LeaveTabPagerAdapter
import app.ui.binding.LeaveTabBinding

class LeaveTabFragment :
    BaseTabFragment<LeaveFormViewModel>(),
    ViewBindingProvider<LeaveTabBinding> {

    override fun setupContent() {
        super.setupContent()
    }

    override lateinit var binding: LeaveTabBinding

    private val viewModel: LeaveFormViewModel get() = presenter
    override fun onPostActivityCreated() {
        super.onPostActivityCreated()
        viewModel.canSubmit.observe(
            viewLifecycleOwner,
            NonNullObserver {
                // getTabAt returns null when there are fewer than two tabs, so in that case only
                // the reload happens.
                binding.tabLayout.getTabAt(1)?.select()
                viewModel.loadHistory(viewModel.page)
            }
        )
    }
    /**
     * Inside the activity this returns the LeaveFormViewModel that LeaveActivity already created,
     * since both use the activity's store and class key; only without an activity does the
     * fragment get its own.
     */
    override fun createPresenter(): LeaveFormViewModel = activity?.let {
        ViewModelProvider(it).get(LeaveFormViewModel::class.java)
    } ?: ViewModelProvider(this).get(LeaveFormViewModel::class.java)

    /**
     * Reads binding, so the binding must already be inflated when the base class asks for the
     * adapter.
     */
    override fun createPagerAdapter(): TabPagerAdapter = LeaveTabPagerAdapter(
        childFragmentManager,
        binding.tabLayout,
        context
    )

    override fun getTabLayout(): TabLayout {
        return binding.tabLayout
    }

    override fun getViewPager(): ViewPager {
        return binding.vpContainer
    }

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        getViewPager().requestLayout()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflateBinding(inflater, container).root
        return rootView
    }

    override fun getLayoutRes() = -1
    override val tabSpacing get() = 0.0f

    override fun inflateBinding(layoutInflater: LayoutInflater, parent: ViewGroup?): LeaveTabBinding {
        binding = LeaveTabBinding.inflate(layoutInflater, parent, false)
        return binding
    }
}
