package com.quavivik.services.driver.view.task.qris.info

import adapter.QrisInfoPagerAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.viewpager.widget.ViewPager
import base.BaseTabFragment
import base.BindingFragmentContract
import base.TabPagerAdapter
import com.google.android.material.tabs.TabLayout
import databinding.QrisInfoBinding
import navigation.navigateCompat
import payment.CashPaymentViewModel
import resources.IdRes
import resources.StringRes

/**
 * Uses CashPaymentViewModel, whose courierTask is the argument handed to the payment screen.
 */
class QrisInfoFragment : BaseTabFragment<CashPaymentViewModel>(), BindingFragmentContract<QrisInfoBinding> {

  lateinit var binding: QrisInfoBinding

  private val groupIdLazy by lazy {
    arguments?.getString("groupIdArgs")
  }

  override fun getMenuResId(): Int = -1

  override fun bindListeners() {
    super.bindListeners()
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

  override fun getPageOffset(): Float = 0F

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    setRootView(inflateBinding(inflater, container).root)

    return rootView
  }

  override fun getTabLayout(): TabLayout = binding.tabLayoutQrisInfo

  override fun getViewPager(): ViewPager = binding.vpContainer

  /**
   * The button label follows the tab. Index 0 reads next and any other index reads pay, matching
   * what the click handler does.
   */
  override fun onTabChanged(selectedIndex: Int) {
    super.onTabChanged(selectedIndex)
    with(getViewPager()) {
      // Re-measures the pager after every tab switch.
      requestLayout()
    }

    if (selectedIndex == 0) {
      binding.btnQrisInfoAction.text = getString(StringRes.qris_info_next)
    } else {
      binding.btnQrisInfoAction.text = getString(StringRes.qris_info_pay)
    }
  }

  /**
   * Scoped to the activity, so this screen shares one CashPaymentViewModel with the payment flow
   * around it. Without an activity the existing viewModel is kept.
   */
  override fun createViewModel(): CashPaymentViewModel =
    activity?.let {
      ViewModelProvider(it)[CashPaymentViewModel::class.java]
    } ?: viewModel

  override fun inflateBinding(
    inflater: LayoutInflater,
    container: ViewGroup?
  ): QrisInfoBinding = QrisInfoBinding.inflate(inflater, container, false).also {
    binding = it
  }

  private fun navigateToPayment() {
    // The task is read from the shared view model at click time, not when the fragment is created.
    findNavController().navigateCompat(
      QrisInfoDirections.gotoTaskPaymentQrisFragment(viewModel.courierTask),
      IdRes.navQrisInfoFragment
    )
  }
}
