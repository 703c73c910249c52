/*
 * Shows the driver's profile, with name, courier id, phone number, vehicle type and plate, using
 * the same AccountViewModel flow as the bank detail screen. onObserveData configures the toolbar
 * and triggers loadUser. The observer registered in onPreInit maps LOADING to the data state and
 * ERROR to the retry or error view by exception type. A SUCCESS that carries data goes to
 * showAccountDetail.
 */
package com.quavivik.services.driver.view.account.detail

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.lifecycle.ViewModelProvider
import app.base.NonNullObserver
import app.base.ViewBindingProvider
import com.quavivik.services.driver.R
import com.quavivik.services.driver.domain.account.entity.User
import com.quavivik.services.driver.view.common.base.BaseViewModelActivity
import app.ui.binding.ActivityDetailAccountBinding
import api.error.NoConnectionException
import api.error.ResponseException
import app.result.ResourceStatus
import account.view.AccountViewModel
import account.view.AccountViewModelFactory

class AccountDetailActivity : BaseViewModelActivity<AccountViewModel>(), ViewBindingProvider<ActivityDetailAccountBinding> {

  override lateinit var binding: ActivityDetailAccountBinding

  override fun onObserveData() {
    super.onObserveData()
    setSupportActionBar(binding.toolBarLayout.toolbar)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)
    supportActionBar?.setTitle(getString(R.string.account_label_profile_title))
    viewModel.loadUser()
  }

  override fun onPreInit() {
    super.onPreInit()
    viewModel.userLiveData.observe(this, NonNullObserver {
      when (it.status) {
        ResourceStatus.SUCCESS -> {
          // A null data payload on SUCCESS is skipped, leaving the current state unchanged.
          it.data?.let {
            showAccountDetail(it)
          }
        }
        ResourceStatus.ERROR -> {
          handleError(it.exception)
        }
        ResourceStatus.LOADING -> {
          showDataState()
        }
      }
    })
  }

  override fun getErrorView(): View {
    return binding.iUnknownError.root
  }

  override fun getRetryView(): View {
    return binding.iNoInternetConnection.root
  }

  override fun getContentView(): View {
    // The loading page fills the content slot and the details scroll view fills the empty slot, so
    // showAccountDetail calls showEmptyState before writing the fields.
    return binding.iDefaultPageLoading.root
  }

  private fun handleError(exception: ResponseException?) {
    // Only NoConnectionException leads to the retry view; any other exception, including null,
    // goes to showErrorState with the exception passed through.
    if (exception is NoConnectionException) {
      showRetryState()
    } else {
      showErrorState(exception)
    }
  }

  override fun getEmptyView(): View {
    return binding.svAccountDetailContainer
  }

  @SuppressLint("SetTextI18n")
  private fun showAccountDetail(item: User) {
    showEmptyState()
    binding.tvInformationContact.text = if (item.isKVP()) getString(R.string.account_detail_label_information_title_kvp)
      else getString(R.string.account_detail_label_information_title_pos)
    // Values are assigned as they come from User, with no blank substitution; courierId is
    // converted with toString, so its text follows that type's string form.
    binding.tvCourierName.text = item.fullName
    binding.tvCourierId.text = item.courierId.toString()
    binding.tvPhoneNumber.text = item.phoneNumber
    binding.tvVehicleType.text = item.vehicleType
    binding.tvVehicleNumber.text = item.vehiclePlate
  }

  override fun setupContentView() {
    setContentView(inflateBinding(layoutInflater).root)
  }

  override fun inflateBinding(
    inflater: LayoutInflater,
    container: ViewGroup?
  ): ActivityDetailAccountBinding {
    binding = ActivityDetailAccountBinding.inflate(inflater)
    return binding
  }

  @LayoutRes
  override fun getLayoutResId(): Int {
    return -1
  }

  override fun isPickUpActive(): Boolean {
    return true
  }

  /**
   * Creating it through ViewModelProvider keeps one AccountViewModel per activity across
   * configuration changes.
   */
  override fun createViewModel(): AccountViewModel =
    ViewModelProvider(this, AccountViewModelFactory()).get(AccountViewModel::class.java)
}
