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
import leave.PackageItemMapper
import app.ui.binding.LeaveTabBinding

/**
 * Tab screen of the leave flow. It shares the activity's LeaveFormViewModel rather than owning
 * one.
 */
class LeaveTabFragment :
    BaseTabFragment<LeaveFormViewModel>(),
    ViewBindingProvider<LeaveTabBinding> {

    override fun setupContent() {
        super.setupContent()
    }

    override lateinit var binding: LeaveTabBinding
    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.getCanSubmit().i(
            this,
            NonNullObserver {
                // Each canSubmit emission selects the tab at index 1 and pushes the current form
                // state back into the view model.
                binding.tabLayout.w(1)?.l()
                viewModel.updateFormState(viewModel.getFormState())
            }
        )
    }
    /**
     * Scoped to the activity so the tabs and LeaveActivity share one LeaveFormViewModel. Without
     * an activity it falls back to the current viewModel.
     */
    override fun createViewModel(): LeaveFormViewModel = activity?.let {
        ViewModelProvider(it).a(LeaveFormViewModel::class.java)
    } ?: viewModel

    override fun createPagerAdapter(): TabPagerAdapter = PackageItemMapper(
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
        // Asks the pager to measure again after a page change.
        getViewPager().requestLayout()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view comes from the binding, which is why getLayoutRes() returns -1.
        rootView = inflateBinding(inflater, container).root
        return rootView
    }

    override fun getLayoutRes() = -1
    override fun getTabSpacing() = 0.0f

    override fun inflateBinding(layoutInflater: LayoutInflater, parent: ViewGroup?): LeaveTabBinding {
        // attachToParent is false because the fragment system adds the returned view to container
        // itself.
        binding = LeaveTabBinding.inflate(layoutInflater, parent, false)
        return binding
    }
}
