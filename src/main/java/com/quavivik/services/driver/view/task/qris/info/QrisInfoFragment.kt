/*
 * Shows QRIS information in a tabbed pager with one action button. From the first page the button
 * moves to the second page, and from any other page it opens QRIS payment. The base tab fragment
 * drives the tabs through getTabLayout, getViewPager and createPagerAdapter, and calls
 * onPageSelected, which keeps the button label in step with the click handler in setupViews. The
 * activity-scoped view model supplies the courierTask that is passed on to payment.
 */
package com.quavivik.services.driver.view.task.qris.info

import adapter.QrisInfoPagerAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.viewpager.widget.ViewPager
import app.base.BaseTabFragment
import app.base.ViewBindingProvider
import app.base.TabPagerAdapter
import com.google.android.material.tabs.TabLayout
import databinding.QrisInfoBinding
import app.extensions.navigateIfCurrent
import ph.CashPaymentViewModel
import com.quavivik.services.driver.R

class QrisInfoFragment : BaseTabFragment<CashPaymentViewModel>(), ViewBindingProvider<QrisInfoBinding> {

  /**
   * Assigned only inside inflateBinding, so any use before onCreateView has run throws
   * UninitializedPropertyAccessException.
   */
  override lateinit var binding: QrisInfoBinding

  private val groupIdLazy by lazy {
    arguments?.getString("groupIdArgs")
  }

  fun getMenuResId(): Int = -1

  override fun getLayoutRes(): Int = -1

  override fun setupViews() {
    super.setupViews()
    with(binding) {
      btnQrisInfoAction.setOnClickListener {
        // The first tab moves on to the second one; the last tab goes to payment
        if (getViewPager().currentItem == 0) {
          getViewPager().currentItem = 1
        } else {
          navigateToPayment()
        }
      }
    }
  }

  override fun createPagerAdapter(): TabPagerAdapter = QrisInfoPagerAdapter(childFragmentManager, context)

  override val tabSpacing: Float get() = 0F

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // inflateBinding both creates the view and stores it in binding; the root is then given to the
    // base class and returned as rootView.
    setRootView(inflateBinding(inflater, container).root)

    return rootView
  }

  override fun getTabLayout(): TabLayout = binding.tabLayoutQrisInfo

  override fun getViewPager(): ViewPager = binding.vpContainer

  override fun onPageSelected(selectedIndex: Int) {
    super.onPageSelected(selectedIndex)
    with(getViewPager()) {
      requestLayout()
    }

    // Index 0 shows the next label and every other index shows the pay label, matching what a
    // press of the button does on that page.
    if (selectedIndex == 0) {
      binding.btnQrisInfoAction.text = getString(R.string.qris_info_next)
    } else {
      binding.btnQrisInfoAction.text = getString(R.string.qris_info_pay)
    }
  }

  /**
   * Scoped to the activity, so this screen shares one CashPaymentViewModel with the payment flow
   * around it.
   */
  override fun createPresenter(): CashPaymentViewModel =
    requireActivity().let {
      ViewModelProvider(it)[CashPaymentViewModel::class.java]
    }

  override fun inflateBinding(
    inflater: LayoutInflater,
    container: ViewGroup?
  ): QrisInfoBinding = QrisInfoBinding.inflate(inflater, container, false).also {
    binding = it
  }

  private fun navigateToPayment() {
    findNavController().navigateIfCurrent(
      QrisInfoDirections.gotoTaskPaymentQrisFragment(presenter.courierTask),
      R.id.navQrisInfoFragment
    )
  }
}
