/*
 * Shows a driver's payout screen and checks the amount they want to withdraw before moving on to
 * the checkout detail step. Three presenter fetches (user, balance and withdraw config) are
 * observed and drive the screen's state views, labels and limits. The amount typed into the
 * nominal field is kept in nominalText as a digit string. The continue button validates it against
 * the balance, the minimum saved balance, the minimum payout and the fee. Only a valid amount is
 * packed into a CheckoutBalance and passed by navigation to the detail fragment.
 */
package com.quavivik.services.driver.view.payroll.checkout

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.base.NonNullObserver
import app.base.PresenterFragment
import app.base.ViewBindingProvider
import com.jakewharton.rxbinding2.view.RxView
import com.quavivik.services.driver.R
import com.quavivik.services.driver.domain.account.entity.User
import com.quavivik.services.driver.domain.payroll.entity.CheckoutBalance
import com.quavivik.services.driver.domain.payroll.entity.WithdrawConfig
import api.common.PhoneNumber
import app.ui.binding.FragmentCheckoutBalanceBinding
import api.error.ResponseException
import app.extensions.dashIfBlank
import app.extensions.navigateIfCurrent
import payroll.CheckoutBalanceFragmentDirections
import payroll2.CheckoutViewModel
import payroll2.CheckoutViewModelFactory
import app.result.ResourceStatus
import app.snackbar.MessageType
import app.snackbar.makeSnackbarWithBothImages
import app.util2.AvatarUtils
import app.util2.ContactLauncher
import app.util2.CurrencyFormatter
import util.CurrencyTextWatcher
import app.util2.subscribeSafely
import java.util.Locale

/**
 * The binding supplies the views, and the CheckoutViewModel presenter holds the user, balance and
 * withdraw-config resources that validation reads back later.
 */
class CheckoutBalanceFragment : PresenterFragment<CheckoutViewModel>(), ViewBindingProvider<FragmentCheckoutBalanceBinding> {

    /**
     * Assigned in inflateBinding, which onCreateView calls, so it must not be read before the view
     * is created.
     */
    override lateinit var binding: FragmentCheckoutBalanceBinding

    /**
     * Defaults used until applyWithdrawConfig overwrites them with the server values.
     */
    private var minPayoutAmount: Int = 20000
    private var payoutFee: Int = 2500
    /**
     * Digits only, with Indonesian "." group separators removed, and "0" when the field is empty,
     * so toLong() sees a plain number.
     */
    private var nominalText: String = "0"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflateBinding(inflater, container).root
        return rootView
    }

    override fun createPresenter(): CheckoutViewModel {
        return ViewModelProvider(this, CheckoutViewModelFactory())
            .get(CheckoutViewModel::class.java)
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentCheckoutBalanceBinding {
        binding = FragmentCheckoutBalanceBinding.inflate(inflater, container, false)
        return binding
    }

    /**
     * The layout comes from the view binding inflated in onCreateView, not from a resource id.
     */
    override fun getLayoutRes(): Int = -1

    override val emptyView: View get() = binding.llContentCheckoutBalance

    override val contentView: View get() = binding.loadingHistoryCheckout.loadingView

    override val loadingView: View get() = binding.noInternetConnection.container

    override val errorView: View get() = binding.unknownError.container

    override fun setupContent() {
        super.setupContent()
        presenter.fetchUser()
        presenter.fetchBalance()
        presenter.fetchWithdrawConfig()
        setupNominalInput()
        setupListener()
    }

    private fun setupListener() {
        binding.btnNext.setOnClickListener(::onContinueClick)
        binding.tvContactCS.setOnClickListener(::onHistoryClick)
    }

    override fun onPostActivityCreated() {
        super.onPostActivityCreated()
        subscribeViewModel()
    }

    @SuppressLint("SetTextI18n")
    private fun showUser(item: User) {
        // showEmptyState reveals emptyView, which this fragment maps to the main content layout.
        showEmptyState()
        binding.tvInitialName.text = item.fullName?.let { AvatarUtils.initials(it) }
        binding.tvCourierName.text = item.fullName
        // With bankAccount "1234567890", maskingBank gives "***4567890", so the label reads the
        // bank id followed by that masked number.
        binding.tvBankName.text = "${item.bankId} ${maskingBank(item.bankAccount.toString())}"
    }

    private fun showBalance(balance: Long) {
        showEmptyState()
        binding.tvRemainingBalanceCheckout.text = dashIfBlank(CurrencyFormatter.formatRupiah(balance.toDouble()))
    }

    private fun showError(exception: ResponseException) {
        showErrorState(exception)
    }

    private fun applyWithdrawConfig(data: WithdrawConfig) {
        // Stored so validateNominal and submitPayout can use the minimum and the fee without
        // reading the config again.
        minPayoutAmount = data.minPayoutAmmount.toInt()
        payoutFee = data.payoutFee.toInt()
        binding.tvTittleNominalTransfer.text = getString(
            R.string.payroll_checkout_config_minimum_transfer,
            dashIfBlank(CurrencyFormatter.formatRupiah(data.minPayoutAmmount.toDouble()))
        )
        binding.tvInformationBalanceSaving.text = getString(
            R.string.checkout_balance_information,
            dashIfBlank(CurrencyFormatter.formatRupiah(data.minSaldo.toDouble()))
        )
        binding.tvInformationFee.text = getString(
            R.string.checkout_balance_fee_information,
            dashIfBlank(CurrencyFormatter.formatRupiah(data.payoutFee.toDouble()))
        )
    }

    private fun subscribeViewModel() {
        presenter.user.observe(viewLifecycleOwner, NonNullObserver {
            when (it.status) {
                ResourceStatus.LOADING -> showContentState()
                ResourceStatus.SUCCESS -> it.data?.let(::showUser)
                ResourceStatus.ERROR -> it.exception?.let(::showError)
            }
        })
        presenter.balance.observe(viewLifecycleOwner, NonNullObserver {
            when (it.status) {
                ResourceStatus.LOADING -> showContentState()
                ResourceStatus.SUCCESS -> it.data?.let { data ->
                    showBalance(data.amount)
                }
                // A failed balance fetch only dashes the label and leaves the screen as it is; the
                // user and config errors switch to the error state instead.
                ResourceStatus.ERROR -> binding.tvRemainingBalanceCheckout.text = "-"
            }
        })
        presenter.withdrawConfig.observe(viewLifecycleOwner, NonNullObserver {
            when (it.status) {
                // Config loading needs no state change, so LOADING falls through to the else
                // branch.
                ResourceStatus.SUCCESS -> it.data?.let(::applyWithdrawConfig)
                ResourceStatus.ERROR -> it.exception?.let(::showError)
                else -> Unit
            }
        })
    }

    @android.annotation.SuppressLint("CheckResult", "ClickableViewAccessibility")
    private fun setupNominalInput() {
        // Indonesian locale, whose grouping separator is ".", which the second watcher strips out.
        val locale = Locale("in", "ID")
        binding.etNominalCheckout.addTextChangedListener(
            CurrencyTextWatcher(binding.etNominalCheckout, locale)
        )
        binding.etNominalCheckout.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    // "50.000" becomes "50000" and an empty field becomes "0".
                    nominalText = if (it.isNotEmpty()) it.toString().replace(".", "") else "0"
                    if (it.isNotEmpty()) {
                        val wallet = AppCompatResources.getDrawable(requireContext(), R.drawable.ic_rp_payroll)
                        val clear = AppCompatResources.getDrawable(requireContext(), R.drawable.ic_clear_text)
                        // A non-empty field shows the clear icon at the end slot, which the touch
                        // handler below uses as its hit target.
                        binding.etNominalCheckout.setCompoundDrawablesWithIntrinsicBounds(wallet, null, clear, null)
                    } else {
                        showPayrollIcon()
                    }
                }
            }
        })

        // Clears the input when the trailing clear icon is released
        addDisposable(
            RxView.touches(binding.etNominalCheckout) { e ->
                val drawableRight = 2
                // Index 2 of compoundDrawables is the right-hand drawable, which is null when only
                // the payroll icon is shown.
                val drawableEnd = binding.etNominalCheckout.compoundDrawables[drawableRight]
                // The handled predicate is true only inside the icon's area: with width 600, a
                // 48-wide icon and 24 right padding, touches at x >= 528 are consumed and not
                // passed to the EditText.
                drawableEnd != null && e.x >= (
                    binding.etNominalCheckout.width - drawableEnd.bounds.width() - binding.etNominalCheckout.paddingRight
                    )
            }.filter(ActionUpPredicate).subscribeSafely {
                binding.etNominalCheckout.text?.clear()
            }
        )
    }

    private fun showPayrollIcon() {
        val wallet = AppCompatResources.getDrawable(requireContext(), R.drawable.ic_rp_payroll)
        binding.etNominalCheckout.setCompoundDrawablesWithIntrinsicBounds(wallet, null, null, null)
    }

    /**
     * The view parameter is unused; the method reference just fits the click-listener signature.
     */
    private fun onContinueClick(view: View) {
        if (validateNominal()) {
            binding.tvErrorRequest.visibility = View.GONE
            submitPayout()
        } else {
            binding.tvErrorRequest.visibility = View.VISIBLE
        }
    }

    /**
     * Checks run in order and the first failure sets the message and red tint; only a pass clears
     * the tint to shades3.
     */
    private fun validateNominal(): Boolean {
        val drawable = binding.etNominalCheckout.background
        // Missing data counts as zero, so with no loaded balance every non-zero amount fails the
        // balance check.
        val balance = presenter.balance.value?.data?.amount ?: 0L
        val minBalance = presenter.withdrawConfig.value?.data?.minSaldo ?: 0L
        // The fee here comes from the config resource (0 if absent), not from the payoutFee field.
        val payoutFee = presenter.withdrawConfig.value?.data?.payoutFee ?: 0L
        val requestedNominal = nominalText.toLong()
        val totalNominalWithFee = requestedNominal + payoutFee
        val wrapDrawable = drawable?.let { DrawableCompat.wrap(it) }

        return when {
            requestedNominal == 0L -> {
                binding.tvErrorRequest.text = getString(R.string.checkout_balance_nominal_error_1)
                tintBackground(wrapDrawable, R.color.interpack7)
                false
            }
            nominalText.toLong() < minPayoutAmount -> {
                binding.tvErrorRequest.text = getString(R.string.checkout_balance_nominal_error_2)
                tintBackground(wrapDrawable, R.color.interpack7)
                false
            }
            (totalNominalWithFee > balance) || (totalNominalWithFee > (balance - minBalance)) -> {
                binding.tvErrorRequest.text = getString(R.string.checkout_balance_nominal_error_3)
                tintBackground(wrapDrawable, R.color.interpack7)

                requireContext().makeSnackbarWithBothImages(
                    binding.root,
                    getString(R.string.checkout_balance_nominal_error_3),
                    R.drawable.ics_f_info_circle,
                    0,
                    MessageType.ERROR
                )
                false
            }
            else -> {
                tintBackground(wrapDrawable, R.color.shades3)
                true
            }
        }
    }

    /**
     * Setting the background again applies the tinted wrapped drawable to the field.
     */
    private fun tintBackground(drawable: Drawable?, colorRes: Int) {
        drawable?.let {
            DrawableCompat.setTint(it, ContextCompat.getColor(requireContext(), colorRes))
        }
        binding.etNominalCheckout.background = drawable
    }

    /**
     * Keeps all but the first three characters and puts "***" in front.
     */
    private fun maskingBank(str: String) =
        "***" + str.takeLast(str.length - 3)

    private fun onHistoryClick(view: View) {
        // Falls back to the raw presenter number when parsing gives null.
        val normalizedPhoneNumber = PhoneNumber.parse(presenter.csPhoneNumber)
        ContactLauncher.openWhatsAppChat(
            number = normalizedPhoneNumber?.toInternationalFormat() ?: presenter.csPhoneNumber,
            activity = activity
        )
    }

    private fun submitPayout() {
        // Uses the field fee, which is the 2500 default until the config has loaded. For example,
        // 50000 plus 2500 gives 52500.
        val nominalWithFee = nominalText.toLong() + payoutFee.toLong()
        // Arguments in order: courier name as shown, bank name, bank account, amount with fee,
        // fee, and requested amount.
        val arguments = CheckoutBalance(
            binding.tvCourierName.text.toString(),
            presenter.user.value?.data?.bankName.toString(),
            presenter.user.value?.data?.bankAccount.toString(),
            nominalWithFee,
            payoutFee.toLong(),
            nominalText.toLong()
        )

        val navController = findNavController()
        val action = CheckoutBalanceFragmentDirections.gotoCheckoutBalanceDetailFragment(arguments)
        // Passes checkoutBalanceFragment as the current destination id along with the directions.
        navController.navigateIfCurrent(
            directions = action,
            currentFragmentResId = R.id.checkoutBalanceFragment
        )
    }

    /**
     * Limits the clear action to ACTION_UP, so the field is cleared once when the finger lifts
     * from the icon, not on press or move.
     */
    private object ActionUpPredicate : (MotionEvent) -> Boolean {
        override fun invoke(event: MotionEvent): Boolean {
            return event.action == MotionEvent.ACTION_UP
        }
    }

}
