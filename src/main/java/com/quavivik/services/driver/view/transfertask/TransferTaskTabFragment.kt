/*
 * Shows a tabbed pager inside the transfer-task host and shares TransferTaskViewModel with the
 * activity. Two page-count LiveData streams from the view model set the badges on tab 0 and tab 1
 * through the pager adapter. The view comes from a view binding, and a true BUNDLE_DATA boolean in
 * the activity intent selects tab 1 at setup.
 */
package com.quavivik.services.driver.view.transfertask

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import app.base.BaseTabFragment
import app.base.NonNullObserver
import app.base.TabPagerAdapter
import app.base.ViewBindingProvider
import app.ui.binding.TransferTaskTabBinding
import com.google.android.material.tabs.TabLayout
import transfertask.TransferTaskPagerAdapter
import transfertask.TransferTaskViewModel

class TransferTaskTabFragment : BaseTabFragment<TransferTaskViewModel>(),
  ViewBindingProvider<TransferTaskTabBinding> {

  override fun getLayoutRes(): Int = -1

  override val tabSpacing: Float
    get() = 0.0f

  override lateinit var binding: TransferTaskTabBinding

  override fun createPresenter(): TransferTaskViewModel {
    // With an activity attached, this returns the instance already created by
    // TransferTaskActivity; without one, it falls back to the current presenter property.
    return activity?.let { ViewModelProvider(it).get(TransferTaskViewModel::class.java) } ?: presenter
  }

  override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): TransferTaskTabBinding {
    // attachToParent is false because the fragment manager adds the returned root to the
    // container.
    binding = TransferTaskTabBinding.inflate(inflater, container, false)
    return binding
  }

  override fun setupContent() {
    super.setupContent()

    // Runs after super.setupContent(). A missing extra defaults to false and leaves the initial
    // tab, and getTabAt(1) returns null when there is no second tab, so nothing is selected.
    activity?.intent?.let {
      if (it.getBooleanExtra("BUNDLE_DATA", false)) {
        binding.tabLayout.getTabAt(1)?.select()
      }
    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    setRootView(inflateBinding(inflater, container).root)

    return rootView
  }

  override fun onPostActivityCreated() {
    super.onPostActivityCreated()

    // Observers are tied to viewLifecycleOwner, so they are removed with the view and not stacked
    // when the view is recreated.
    presenter.getTaskListPageCountLiveData().observe(viewLifecycleOwner, NonNullObserver { pageCount ->
      setTabZeroCount(pageCount)
    })

    presenter.getReceiverPageCountLiveData().observe(viewLifecycleOwner, NonNullObserver { pageCount ->
      setTabOneCount(pageCount)
    })
  }

  /**
   * The cast assumes createPagerAdapter's TransferTaskPagerAdapter is installed; badge 0 shows the
   * task list count and badge 1 the receiver count.
   */
  private fun setTabZeroCount(totalItem: Int) {
    (getViewPager().adapter as TransferTaskPagerAdapter).updateBadge(0, totalItem)
  }

  private fun setTabOneCount(totalItem: Int) {
    (getViewPager().adapter as TransferTaskPagerAdapter).updateBadge(1, totalItem)
  }

  override fun createPagerAdapter(): TabPagerAdapter {
    return TransferTaskPagerAdapter(childFragmentManager, binding.tabLayout, context)
  }

  override fun getTabLayout(): TabLayout {
    return binding.tabLayout
  }

  override fun getViewPager(): ViewPager {
    return binding.vpContainer
  }

  /**
   * Requests a new layout pass for the pager after each page change.
   */
  override fun onPageSelected(position: Int) {
    super.onPageSelected(position)

    getViewPager().requestLayout()
  }
}
