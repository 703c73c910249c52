/*
 * Hosts the payroll date filter screen. createIntent packs the filter mode and the current date
 * range as extras. The screen's content comes from the inflated view binding rather than a layout
 * id. onObserveData sets up the toolbar with an up arrow and title. It also registers a back
 * handler that reports RESULT_CANCELED before finishing, so a caller waiting for a result gets no
 * data.
 */
package com.quavivik.services.driver.view.payroll.payrollfilter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import app.base.ViewBindingProvider
import app.ui.binding.ActivityPayrollFilterBinding
import com.quavivik.services.driver.R
import com.quavivik.services.driver.view.common.base.BaseActivity

class PayrollFilterActivity : BaseActivity(), ViewBindingProvider<ActivityPayrollFilterBinding> {

  override lateinit var binding: ActivityPayrollFilterBinding

  override fun getLayoutResId(): Int {
    return -1
  }

  override fun onObserveData() {
    super.onObserveData()
    setSupportActionBar(binding.layoutToolbar.toolbar)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)
    supportActionBar?.setTitle(R.string.payroll_filter_screen_title)

    onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
      override fun handleOnBackPressed() {
        setResult(Activity.RESULT_CANCELED)
        finish()
      }
    })
  }

  /**
   * inflateBinding assigns the lateinit binding here; onObserveData reads binding.layoutToolbar,
   * so it throws if it runs before this.
   */
  override fun setupContentView() {
    setContentView(inflateBinding(layoutInflater).root)
  }

  override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ActivityPayrollFilterBinding {
    binding = ActivityPayrollFilterBinding.inflate(inflater)
    return binding
  }

  override fun isPickUpActive(): Boolean = true

  companion object {

    /**
     * Dates travel as millisecond Longs under the same keys that PayrollFilterFragment reads from
     * its activity's intent.
     */
    fun createIntent(
      context: Context,
      isFromOtherPayrollList: Boolean,
      dateFrom: Long,
      dateTo: Long
    ): Intent {

      val extras = Bundle().apply {
        putBoolean("IS_FROM_OTHER_PAYROLL_LIST", isFromOtherPayrollList)
        putLong("DATE_FROM_FILTER", dateFrom)
        putLong("DATE_TO_FILTER", dateTo)
      }

      return Intent(context, PayrollFilterActivity::class.java).apply {
        putExtras(extras)
      }
    }
  }
}
