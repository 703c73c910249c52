/*
 * Shows the detail of one balance withdrawal, loaded by the id passed in the fragment arguments.
 * setupContent asks the view model to load that id, and the detailState observer sends each
 * resource status to loading, binding or error handling. bindDetail fills in the bank, date,
 * amount, fee, reference and description fields, choosing titles and totals by withdrawal status.
 * bindStatusStyle then colours and labels the status badge through applyStatusStyle.
 */
package com.quavivik.services.driver.view.payroll.history

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import app.base.NonNullObserver
import app.base.PresenterFragment
import app.base.ViewBindingProvider
import app.extensions.dashIfBlank
import app.result.ResourceStatus
import app.ui.binding.HistoryCheckoutDetailBinding
import app.util2.CurrencyFormatter
import api.error.NoConnectionException
import api.error.ResponseException
import com.quavivik.services.driver.R
import com.quavivik.services.driver.domain.payroll.entity.HistoryCheckoutBalanceDetail
import com.quavivik.services.driver.domain.payroll.entity.HistoryCheckoutBalanceStyle
import com.quavivik.services.driver.domain.payroll.entity.StatusHistoryCheckout
import history.HistoryCheckoutViewModel
import history.HistoryCheckoutViewModelFactory

class HistoryCheckoutBalanceDetailFragment : PresenterFragment<HistoryCheckoutViewModel>(),
  ViewBindingProvider<HistoryCheckoutDetailBinding> {

  override lateinit var binding: HistoryCheckoutDetailBinding

  override fun getLayoutRes(): Int = -1

  override val emptyView: View get() = binding.svContentDetail

  override val contentView: View get() = binding.defaultLoading.dialogContainer

  override val loadingView: View get() = binding.noInternet.container

  override val errorView: View get() = binding.unknownError.container

  override fun setupContent() {
    super.setupContent()
    // Only a null arguments bundle skips loading; a bundle without the withdrawalId key gives 0,
    // which is still passed to loadDetail.
    val withdrawalId = arguments?.getLong("withdrawalId") ?: return
    presenter.loadDetail(withdrawalId)
  }

  override fun onPostActivityCreated() {
    super.onPostActivityCreated()
    // The observer is tied to the view lifecycle, so updates stop once the view is destroyed; a
    // SUCCESS with no data or an ERROR with no exception changes nothing.
    presenter.detailState.observe(viewLifecycleOwner, NonNullObserver { resource ->
      when (resource.status) {
        ResourceStatus.LOADING -> showLoading()
        ResourceStatus.SUCCESS -> { resource.data?.let { bindDetail(it) } }
        ResourceStatus.ERROR -> { resource.exception?.let { showError(it) } }
        else -> {}
      }
    })
  }

  override fun createPresenter(): HistoryCheckoutViewModel {
    val factory = HistoryCheckoutViewModelFactory()
    // The provider is scoped to this fragment, so the view model and its detailState survive
    // configuration changes of the fragment.
    return ViewModelProvider(this, factory).get(HistoryCheckoutViewModel::class.java)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    rootView = inflateBinding(inflater, container).root
    return rootView
  }

  override fun inflateBinding(
    inflater: LayoutInflater,
    container: ViewGroup?
  ): HistoryCheckoutDetailBinding {
    // attachToRoot is false because the fragment manager adds the returned root to the container
    // itself.
    binding = HistoryCheckoutDetailBinding.inflate(inflater, container, false)

    return binding
  }

  private fun showLoading() {
    contentView
  }

  private fun bindDetail(item: HistoryCheckoutBalanceDetail) {
    showEmptyState()
    bindStatusStyle(item.statusId)
    val formatter = CurrencyFormatter
    // The withdrawal total includes the fee: amount 50000 and fee 2500 are formatted as the rupiah
    // value of 52500.
    val totalHistoryCheckout = formatter.formatRupiah((item.amount + item.fee).toDouble())
    val feeLabel = formatter.formatRupiah(item.fee.toDouble()).dashIfBlank()
    // The remaining balance is added on top, so the example above with remainingBalance 10000
    // gives 62500; this value is shown only for failed withdrawals.
    val remainingBalanceTotal = formatter.formatRupiah((item.amount + item.fee + item.remainingBalance).toDouble())
    binding.tvTransferTo.text = item.bankAccountOwner
    binding.tvBankName.text = item.bankName
    binding.tvAccountNumber.text = item.bankAccountNumber
    binding.tvDateWithdrawal.text = item.createdAt
    binding.tvWithdrawalAmount.text = totalHistoryCheckout
    binding.tvFeeAdmin.text = getString(R.string.history_checkout_fee_admin_format, feeLabel)
    // The reference uses isNotBlank, so a whitespace-only value falls back to the default text,
    // while the description below uses isNotEmpty and shows whitespace as is.
    binding.tvReferenceNumber.text = item.referenceNo.takeIf { it.isNotBlank() }
      ?: getString(R.string.general_default_value)
    binding.tvDescription.text = item.description.takeIf { it.isNotEmpty() }?.truncateDescription()
      ?:getString(R.string.general_default_value)

    // A failed withdrawal shows the fee-inclusive total and that total plus the remaining balance;
    // every other status shows the plain amount and the remaining balance.
    if (item.statusId == StatusHistoryCheckout.FAILED) {
      binding.tvTitleTotalHistoryCheckout.text = getString(R.string.history_checkout_detail_total_amount_withdrawal_failed)
      binding.tvTotalAmountWithdrawal.text = totalHistoryCheckout
      binding.tvRemainingBalanceDetailTitle.text = getString(R.string.history_checkout_remaining_balance_title_failed)
      binding.tvRemainingBalanceDetailValue.text = remainingBalanceTotal
    } else {
      binding.tvTitleTotalHistoryCheckout.text = getString(R.string.history_checkout_detail_total_amount_withdrawal)
      binding.tvTotalAmountWithdrawal.text = formatter.formatRupiah(item.amount.toDouble())
      binding.tvRemainingBalanceDetailTitle.text = getString(R.string.history_checkout_remaining_balance_title)
      binding.tvRemainingBalanceDetailValue.text = formatter.formatRupiah(item.remainingBalance.toDouble()).dashIfBlank()
    }
    // The transfer info block is visible only while the withdrawal is processed.
    binding.llInfoSaldoTransfer.isVisible = item.statusId == StatusHistoryCheckout.PROCESSED
  }

  private fun bindStatusStyle(statusId: StatusHistoryCheckout) {
    // Statuses other than completed, processed and failed leave the badge as laid out.
    when (statusId) {
      StatusHistoryCheckout.COMPLETED -> {
        applyStatusStyle(
          requireContext(),
          HistoryCheckoutBalanceStyle.successResource
        )
      }

      StatusHistoryCheckout.PROCESSED -> {
        applyStatusStyle(
          requireContext(),
          HistoryCheckoutBalanceStyle.pendingResource
        )
      }

      StatusHistoryCheckout.FAILED -> {
        applyStatusStyle(
          requireContext(),
          HistoryCheckoutBalanceStyle.failedResource
        )
      }

      else -> {}
    }
  }

  /**
   * The rounded background resource is set first and then tinted with the status colour; the text
   * colour and label come from the same style object.
   */
  private fun applyStatusStyle(
    context: Context, historyTypeResource: HistoryCheckoutBalanceStyle, historyTypeBackground: Int = R.drawable.bg_red_rounded_min
  ) {
    val params = binding.llStatusHistoryDetailCheckout.layoutParams as LinearLayout.LayoutParams
    binding.llStatusHistoryDetailCheckout.setBackgroundResource(historyTypeBackground)

    val background = binding.llStatusHistoryDetailCheckout.background
    // The tint is applied only when the background resource loads as a GradientDrawable.
    val backgroundDrawable = background as? GradientDrawable

    backgroundDrawable?.setColor(
      ContextCompat.getColor(context, historyTypeResource.colorHistoryTypeBackground)
    )

    binding.llStatusHistoryDetailCheckout.layoutParams = params
    binding.llStatusHistoryDetailCheckout.background = backgroundDrawable

    binding.tvStatusHistoryDetailCheckout.setTextColor(
      ContextCompat.getColor(context, historyTypeResource.colorHistoryTypeText)
    )
    binding.tvStatusHistoryDetailCheckout.text = context.getString(historyTypeResource.historyTypeText)
  }

  private fun showError(exception: ResponseException) {
    when (exception) {
      is NoConnectionException -> {
        showErrorState(exception)
      }

      else -> {
        showErrorState(exception)
      }
    }
  }

  /**
   * Example: a 130-character string becomes its first 100 characters plus "...", 103 characters in
   * all; strings of 100 or fewer stay unchanged.
   */
  private fun String.truncateDescription(): String {
    val maxLength = 100
    return if (this.length > maxLength) {
      this.substring(0, maxLength) + "..."
    } else {
      this
    }
  }
}
