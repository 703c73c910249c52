/*
 * Shows the transfer details of a CheckoutBalance taken from the arguments and, on Next, asks
 * CheckoutViewModel whether a PIN is set. A successful answer either opens InputPinActivity with
 * the same balance or, when no PIN exists, shows a PIN setup bottom sheet. When the PIN screen
 * returns RESULT_OK, this fragment gives the hosting activity RESULT_OK and finishes it, so the
 * result travels back through both screens.
 */
package com.quavivik.services.driver.view.payroll.checkout

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import app.base.NonNullObserver
import app.base.PresenterFragment
import app.base.ViewBindingProvider
import app.ui.binding.FragmentCheckoutBalanceDetailBinding
import com.quavivik.services.driver.domain.payroll.entity.CheckoutBalance
import com.quavivik.services.driver.view.payroll.pin.input.InputPinActivity
import app.extensions.dashIfBlank
import payroll2.CheckoutViewModel
import payroll2.CheckoutViewModelFactory
import payroll2.PinSetupBottomSheet
import app.result.ResourceStatus
import app.util2.CurrencyFormatter

class CheckoutBalanceDetailFragment : PresenterFragment<CheckoutViewModel>(),
    ViewBindingProvider<FragmentCheckoutBalanceDetailBinding> {

    override lateinit var binding: FragmentCheckoutBalanceDetailBinding

    // Store checkout balance for passing to PIN activity
    private var checkoutBalance: CheckoutBalance? = null

    // Handle PIN activity result
    private val pinLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onPinResultReceived(it)
    }


    /**
     * The layout comes from inflateBinding in onCreateView, not from this id.
     */
    override fun getLayoutRes(): Int = -1

    override fun setupContent() {
        super.setupContent()

        // Get checkout balance data from arguments
        arguments?.getParcelable<CheckoutBalance>("checkoutBalance")?.let { balance ->
            checkoutBalance = balance

            binding.tvAccountName.text = balance.name
            binding.tvBankName.text = balance.bankName
            binding.tvBankAccount.text = balance.bankAccount
            // The fee is negated before formatting so it shows as a deduction: a feeAdmin of 2500
            // is passed as -2500.0.
            binding.tvFeeAdmin.text = CurrencyFormatter.formatRupiah(
                -balance.feeAdmin.toDouble()
            ).dashIfBlank()
            binding.tvTransferBalance.text = CurrencyFormatter.formatRupiah(
                balance.nominalTransfer.toDouble()
            ).dashIfBlank()
            binding.tvTotalTransfer.text = CurrencyFormatter.formatRupiah(
                balance.totalTransfer.toDouble()
            ).dashIfBlank()
        }

        // Next only starts the PIN check; what follows is decided when pinSet emits.
        binding.btnNext.setOnClickListener(::onSubmitClicked)
    }

    override fun onPostActivityCreated() {
        super.onPostActivityCreated()
        // Only SUCCESS with non-null data is acted on; every other status is ignored, so a failed
        // check leaves the screen as it is.
        presenter.pinSet.observe(
            this,
            NonNullObserver {
                when (it.status) {
                    ResourceStatus.SUCCESS -> {
                        it.data?.let(::handlePinStatus)
                    }
                    else -> Unit
                }
            }
        )
    }

    private fun launchPinInput(data: CheckoutBalance) {
        val intent = Intent(context, InputPinActivity::class.java)
        intent.putExtra("checkoutBalanceData", data)
        pinLauncher.launch(intent)
    }

    private fun handlePinStatus(isPinCreated: Boolean) {
        if (isPinCreated) {
            // PIN already exists - open InputPinActivity with checkout data
            checkoutBalance?.let { balance ->
                launchPinInput(balance)
            }
        } else {
            // PIN does not exist - show PIN setup bottom sheet
            activity?.supportFragmentManager?.let {
                // The fragment's class name serves as the dialog tag.
                showDialog(it, this::class.java.toString(), PinSetupBottomSheet())
            }
        }
    }

    private fun onSubmitClicked(view: View) {
        presenter.checkPinSet()
    }

    private fun onPinResultReceived(result: ActivityResult) {
        // Any other result code, such as backing out of the PIN screen, keeps this screen open.
        if (result.resultCode == Activity.RESULT_OK) {
            // Set result to parent activity and finish
            activity?.setResult(Activity.RESULT_OK)
            activity?.finish()
        }
    }

    override fun createPresenter(): CheckoutViewModel {
        // Scoped to this fragment, so the view model lives as long as the fragment does.
        return ViewModelProvider(
            this,
            CheckoutViewModelFactory()
        )[CheckoutViewModel::class.java]
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentCheckoutBalanceDetailBinding {
        return FragmentCheckoutBalanceDetailBinding.inflate(inflater, container, false)
            .also { binding = it }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding's root becomes rootView, so the views reached through binding are the ones
        // on screen.
        rootView = inflateBinding(inflater, container).root

        return this.rootView
    }
}
