/*
 * Lets the driver enter a six-digit PIN to confirm a checkout balance read from the host
 * activity's intent. Each text change redraws the PIN dots and, at six characters, submits the PIN
 * unless a lock is active. View model results then open a processed or failed status screen, or
 * start a lock countdown. The lock lives in three fields, which savePinState writes to the view
 * model and restoreState reads back, so a countdown survives recreation. The forgot-PIN link runs
 * through the view model's OTP checks and ends by launching ForgotPinActivity with an OTP id.
 */
package com.quavivik.services.driver.view.payroll.pin.input

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import api.common.PhoneNumber
import app.base.NonNullObserver
import app.base.PresenterFragment
import app.base.ViewBindingProvider
import com.quavivik.services.driver.R
import com.quavivik.services.driver.domain.payroll.entity.CheckoutBalance
import com.quavivik.services.driver.domain.payroll.entity.StatusHistoryCheckout
import com.quavivik.services.driver.view.payroll.pin.forgot.ForgotPinActivity
import com.quavivik.services.driver.view.payroll.pin.forgot.ForgotPinOtpFragment
import com.quavivik.services.driver.view.payroll.pin.status.StatusCheckoutBalanceActivity
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import app.ui.binding.FragmentPinBinding
import api.error.ResponseException
import api.error.UnprocessableEntityException
import app.courier2.NewOtpResponse
import app.result.Resource
import app.result.ResourceStatus
import com.jakewharton.rxbinding2.widget.RxTextView
import app.ui3.CallbackCountDownTimer
import app.ui3.ProgressDialogFragment
import app.util2.ButtonStatus
import app.util2.DurationFormatter
import app.util2.ErrorMessageHelper
import app.util2.KeyboardUtils
import app.util2.SnackBarHelper
import pininput.InputPinViewModel
import pininput.InputPinViewModelFactory
import java.util.concurrent.TimeUnit

class InputPinFragment :
    PresenterFragment<InputPinViewModel>(),
    ViewBindingProvider<FragmentPinBinding> {

    override lateinit var binding: FragmentPinBinding

    private var loadingDialog: ProgressDialogFragment? = null

    /**
     * Registered as a field initializer because activity-result launchers must be registered
     * before the fragment is started; the returned result is not read.
     */
    private val forgotPinLauncher =
        registerForActivityResult(StartActivityForResult()) {}

    /**
     * Milliseconds left on the current lock. It starts at five minutes, but restoreState replaces
     * it with the value kept in the view model.
     */
    private var remainingLockMillis: Long =
        TimeUnit.MINUTES.toMillis(DEFAULT_LOCK_MINUTES)

    private var isBlocked = false
    /**
     * Wall-clock time in millis when the lock ends, kept so the remaining time can be recomputed
     * after recreation.
     */
    private var blockEndTime: Long = 0L
    private var checkoutBalance: CheckoutBalance? = null
    private var countDownTimer: CallbackCountDownTimer? = null

    override fun getLayoutRes(): Int = -1

    // region Lifecycle
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        rootView = inflateBinding(inflater, container).root
        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stores the lock state in the view model so a new instance can resume the countdown
        // through restoreState.
        savePinState()
        countDownTimer?.cancel()
    }

    override fun onDetach() {
        super.onDetach()
        countDownTimer?.cancel()
    }

    override fun onResume() {
        super.onResume()
        KeyboardUtils.showKeyboard(binding.edtPin)
    }
    // endregion

    override fun createPresenter(): InputPinViewModel {
        val factory = InputPinViewModelFactory()
        return ViewModelProvider(this, factory).get(InputPinViewModel::class.java)
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentPinBinding {
        binding = FragmentPinBinding.inflate(inflater, container, false)
        return binding
    }

    override fun setupContent() {
        super.setupContent()

        presenter.loadLocalUser()

        // Without this extra, checkoutBalance stays null and onPinChanged never submits a PIN.
        activity?.intent?.let { intent ->
            intent.getParcelableExtra<CheckoutBalance>(
                EXTRA_CHECKOUT_BALANCE
            )?.let { data ->
                checkoutBalance = data
            }
        }

        // Runs before the text listener is attached, so isBlocked is already restored when
        // RxTextView emits the field's initial text on subscribe.
        restoreState()

        binding.tvPinTitle.visibility = View.VISIBLE
        binding.tvForgotPin.visibility = View.VISIBLE

        addDisposable(
            RxTextView.textChanges(binding.edtPin)
                .subscribe { onPinChanged(it.toString()) }
        )

        // Always returns true to consume the editor action; the keyboard is hidden only on Done
        // with all six digits entered.
        binding.edtPin.setOnEditorActionListener { v: TextView, action: Int, _ ->
            if (action == EditorInfo.IME_ACTION_DONE && v.text.length == 6) {
                hideKeyboard()
            }
            true
        }
        binding.pinView.setOnClickListener {
            KeyboardUtils.showKeyboard(binding.edtPin)
        }
    }

    override fun onPostActivityCreated() {
        super.onPostActivityCreated()

        // The forgot-PIN click handler is installed only once the user has a phone number. Each
        // click disables the link until one of the observers below re-enables it.
        presenter.user.observe(viewLifecycleOwner, NonNullObserver { user ->
            user?.phoneNumber?.let { phone ->
                binding.tvForgotPin.setOnClickListener {
                    setForgotPinEnabled(false)
                    presenter.checkOtpRequestLimit(phone)
                }
            }
        })
        // When the OTP request limit is reached, the driver sees a message for three seconds and
        // the forgot-PIN link is re-enabled.
        presenter.otpLimitReached.observe(viewLifecycleOwner, NonNullObserver {
            SnackBarHelper.showCustomSnackBar(
                binding.coordinatorPickUpIndicator,
                getString(R.string.otp_pin_time_limit_message),
                3000,
                ButtonStatus.FAILED
            )
            setForgotPinEnabled(true)
        })

        presenter.otpResult.observe(viewLifecycleOwner, NonNullObserver(::requestOtpObserve))
        presenter.pinResult.observe(viewLifecycleOwner, NonNullObserver { result ->
            hideKeyboard()
            when (result.status) {
                ResourceStatus.LOADING -> showLoadingDialog()
                ResourceStatus.SUCCESS -> openProcessedStatus()
                ResourceStatus.ERROR -> {
                    loadingDialog?.dismiss()
                    handleRequestError(result.exception)
                }

                else -> {}
            }
        })

        presenter.forgotPinStatus.observe(viewLifecycleOwner, NonNullObserver { result ->
            when (result.status) {
                ResourceStatus.LOADING -> hideKeyboard()
                ResourceStatus.SUCCESS -> {
                    // The success payload is treated as a phone number. It is converted to
                    // international format when it parses and passed through unchanged otherwise.
                    result.data?.let { status ->
                        val csPhoneNumber =
                            PhoneNumber.parse(status)?.toInternationalFormat()
                                ?: status

                        presenter.requestOtp(csPhoneNumber)
                    }
                    setForgotPinEnabled(true)
                }
                ResourceStatus.ERROR -> {
                    handleRequestError(result.exception)
                    setForgotPinEnabled(true)
                }
                else -> {}
            }
        })
    }

    private fun hideKeyboard() {
        activity?.let { KeyboardUtils.hideKeyboard(it) }
        KeyboardUtils.hideKeyboardFrom(binding.edtPin)
    }

    // region Logic
    private fun createLockTimer(millis: Long): CallbackCountDownTimer =
        CallbackCountDownTimer.create(
            millisInFuture = millis,
            countDownInterval = 1000L,
            onTickAction = { remaining ->
                remainingLockMillis = remaining

                val durationText = DurationFormatter.formatMs(
                    requireActivity(),
                    remaining
                )

                binding.tvPinErrorMessage.text =
                    getString(R.string.payroll_pin_input_pin_in_x, durationText)
            },
            onFinishAction = {
                isBlocked = false
                countDownTimer = null
                savePinState()

                binding.tvPinErrorMessage.visibility = View.GONE
            },
        )

    private fun onPinChanged(content: String?) {
        val pinCount = content?.length ?: 0
        binding.pinView.setFilledCount(pinCount)

        // The length check reads the EditText rather than content. Submission also needs a
        // checkout balance and no running lock; while locked, the dots still fill but nothing is
        // sent.
        if (binding.edtPin.text.length == 6 && content != null) {
            checkoutBalance?.let { balance ->
                if (!isBlocked) {
                    presenter.submitCheckoutPin(
                        pin = content,
                        request = balance
                    )
                }
            }
        }
    }

    /**
     * setTimerRemaining receives the absolute end time, not a duration; restoreState reads it back
     * with getTimerRemaining and subtracts the current time.
     */
    private fun savePinState() {
        presenter.setTimerLimit(remainingLockMillis)
        presenter.setTimerRemaining(blockEndTime)
        presenter.setTimerActive(isBlocked)
    }

    private fun requestOtpObserve(result: Resource<NewOtpResponse>) {
        when (result.status) {
            ResourceStatus.LOADING -> hideKeyboard()
            ResourceStatus.SUCCESS -> {
                setForgotPinEnabled(true)
                hideKeyboard()
                result.data?.let { data ->
                    openForgotPinOtpPage(data.getOtpId())
                }
            }

            ResourceStatus.ERROR -> {
                handleRequestError(result.exception)
                setForgotPinEnabled(true)
            }

            else -> {}
        }
    }

    private fun openForgotPinOtpPage(otpId: Int) {
        val intent = Intent(requireActivity(), ForgotPinActivity::class.java).apply {
            // ForgotPinActivity receives the OTP id under the key BUNDLE_DATA.
            putExtra("BUNDLE_DATA", otpId)
        }
        forgotPinLauncher.launch(intent)
    }

    private fun setForgotPinEnabled(enabled: Boolean) {
        binding.tvForgotPin.isEnabled = enabled
    }

    private fun showLoadingDialog() {
        // The dialog is shown only when the fragment has an activity, and it is tagged with the
        // ForgotPinOtpFragment class name.
        loadingDialog = ProgressDialogFragment.FACTORY.newInstance(getString(R.string.loading)).also {
            activity?.supportFragmentManager?.apply {
                it.show(this, ForgotPinOtpFragment::class.java.simpleName)
            }
        }

        loadingDialog?.setLoadSuccessCallback(object :
            ProgressDialogFragment.LoadSuccessCallback {
            override fun onLoadSuccess() {
                loadingDialog?.markLoaded()
            }
        })
    }

    // Resumes a PIN lock countdown kept in the view model
    private fun restoreState() {
        remainingLockMillis = presenter.getTimerLimit()
        isBlocked = presenter.isInputPinTimerRunning()

        binding.tvPinErrorMessage.visibility = if (isBlocked) View.VISIBLE else View.GONE

        if (isBlocked) {
            blockEndTime = presenter.getTimerRemaining()

            // Example: an end time 90,000 ms after now gives a 90-second countdown. An end time
            // already passed makes this negative, which clears the block and skips the timer.
            remainingLockMillis = blockEndTime - System.currentTimeMillis()

            if (remainingLockMillis < 0) {
                remainingLockMillis = 0L
                isBlocked = false

                binding.tvPinErrorMessage.visibility = if (isBlocked) View.VISIBLE else View.GONE

                return
            }

            // The lock timer ticks every 1000 ms, updating remainingLockMillis and the error text.
            // When it finishes, it clears isBlocked and countDownTimer, saves that state to the
            // view model and hides the message.
            countDownTimer = createLockTimer(remainingLockMillis).also {
                it.start()
            }
        }
    }

    private fun handleRequestError(error: ResponseException?) {
        // handleNetworkError comes from the base class; when it returns true, nothing more is done
        // here.
        if (handleNetworkError(error)) return

        when (error) {
            is UnprocessableEntityException -> {
                // An unprocessable-entity error opens the failed status screen with code 422 and
                // closes this screen.
                openFailedStatus(ERROR_CODE_PIN_INVALID)
            }

            else -> {
                // Errors without a response get no lock and no snackbar.
                val responseError = error?.response ?: return
                // Lock duration arrives in seconds
                val duration = responseError.message
                    ?.expDuration
                    ?.let { sec -> TimeUnit.SECONDS.toMillis(sec.toLong()) }

                // A lock starts only for error id 403 with an expiry. For example, an expDuration
                // of 300 becomes 300,000 ms, so blockEndTime is now plus five minutes.
                if (responseError.errorId == ERROR_RESPONSE_PIN_ID && duration != null) {
                    binding.tvPinErrorMessage.visibility = View.VISIBLE

                    // A lock that is already counting down is left alone, so repeated 403
                    // responses do not restart or extend it.
                    if (countDownTimer == null) {
                        remainingLockMillis = duration
                        blockEndTime = System.currentTimeMillis() + remainingLockMillis
                        isBlocked = true
                        countDownTimer = createLockTimer(duration)
                        countDownTimer?.start()
                    }
                }

                // The snackbar is shown for every error that has a response, including the lock
                // case.
                val message = ErrorMessageHelper.extractErrorMessage(responseError.message)
                SnackBarHelper.showCustomSnackBar(
                    binding.coordinatorPickUpIndicator,
                    message,
                    3000,
                    ButtonStatus.FAILED
                )
            }
        }
    }

    private fun openFailedStatus(errorCode: Int) {
        // Falls back to the unformatted customer service number when it does not parse.
        val csPhoneNumber = PhoneNumber.parse(presenter.getCsWithdrawalPhoneNumber())
            ?.toInternationalFormat() ?: presenter.getCsWithdrawalPhoneNumber()

        Intent(context, StatusCheckoutBalanceActivity::class.java).also {
            // The status is passed as the enum's piority value, not as the enum itself.
            it.putExtra(BUNDLE_EXTRA_STATUS, StatusHistoryCheckout.FAILED.piority)
            it.putExtra(BUNDLE_EXTRA_ERROR_CODE, errorCode)
            it.putExtra(BUNDLE_EXTRA_CS_PHONE_NUMBER, csPhoneNumber)
            startActivity(it)
        }
        // Both status paths start the status screen first, then finish the host activity with
        // RESULT_OK.
        activity?.apply {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    private fun openProcessedStatus() {
        Intent(context, StatusCheckoutBalanceActivity::class.java).also {
            it.putExtra(BUNDLE_EXTRA_STATUS, StatusHistoryCheckout.PROCESSED.piority)
            startActivity(it)
        }

        activity?.apply {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
    // endregion

    companion object {
        private const val DEFAULT_LOCK_MINUTES = 5L
        private const val ERROR_RESPONSE_PIN_ID = 403
        private const val ERROR_CODE_PIN_INVALID = 422
        private const val EXTRA_CHECKOUT_BALANCE = "checkoutBalanceData"
        private const val BUNDLE_EXTRA_STATUS = "status"
        private const val BUNDLE_EXTRA_ERROR_CODE = "error_code"
        private const val BUNDLE_EXTRA_CS_PHONE_NUMBER = "cs_phone_number"
    }
}
