/*
 * Shows a payroll PIN setup screen that checks an SMS one-time code. It shows a masked phone
 * number and a resend countdown, and reflects the view model's request states. setupContent wires
 * the input: a completed code goes to verifyOtp, and the resend link calls requestOtp for the
 * user's phone. onPostActivityCreated observes the view model's LiveData streams. Their LOADING,
 * SUCCESS and ERROR states open and close the dialog held in loadingDialog. A successful PIN setup
 * ends in a dialog that finishes the activity.
 */
package com.quavivik.services.driver.view.payroll.pin.setup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import api.error.ResponseException
import app.base.NonNullObserver
import app.base.PresenterFragment
import app.base.ViewBindingProvider
import app.courier2.NewOtpResponse
import app.ui.binding.SetupPinOtpBinding
import app.extensions.formatIndonesianPhone
import app.extensions.maskPhoneNumber
import app.extensions.setMarkedText
import app.result.Resource
import app.result.ResourceStatus
import app.setuppin.SetupPinViewModel
import app.ui3.ProgressDialogFragment
import app.util2.ButtonStatus
import app.util2.DurationFormatter
import app.util2.ErrorMessageHelper
import app.util2.KeyboardUtils
import app.util2.SnackBarHelper
import com.quavivik.services.driver.R
import com.quavivik.services.driver.widget.CustomIconDialog

class SetupPinOtpFragment : PresenterFragment<SetupPinViewModel>(), ViewBindingProvider<SetupPinOtpBinding> {
    /**
     * Holds the dialog from the latest showLoadingDialog call. Each observer's SUCCESS or ERROR
     * branch dismisses whatever dialog this field holds at that moment.
     */
    private var loadingDialog: ProgressDialogFragment? = null
    override lateinit var binding: SetupPinOtpBinding

    /**
     * The view is built from the binding in onCreateView rather than from a layout resource.
     */
    override fun getLayoutRes(): Int = -1

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // inflateBinding assigns the lateinit binding as a side effect, so binding is set once the
        // view exists.
        rootView = inflateBinding(inflater, container).root
        return rootView
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): SetupPinOtpBinding = SetupPinOtpBinding.inflate(inflater, container, false).also {
        // attachToParent is false because onCreateView returns the root itself.
        binding = it
    }

    // The view model is shared with the hosting activity when one is attached
    override fun createPresenter(): SetupPinViewModel {
        // With no activity attached, the existing presenter is returned unchanged.
        val activity = activity ?: return presenter
        return ViewModelProvider(activity).get(SetupPinViewModel::class.java)
    }

    override fun setupContent() {
        super.setupContent()

        // Tapping the code area brings the keyboard back for the hidden edit field.
        binding.otpView.binding.flxOtp.setOnClickListener(::onPinLayoutClick)

        // A completed code is sent straight to verifyOtp, with no confirm button.
        binding.otpView.callbackOnPinNumberCompleted = {
            presenter.verifyOtp(otp = it)
        }

        KeyboardUtils.showKeyboard(binding.otpView.binding.edtOtp)

        // If there is no user or phone number, nothing below runs: no limit fetch, no message and
        // no resend handler.
        presenter.userLiveData.value?.phoneNumber?.let { phone ->
            presenter.fetchOtpRequestLimit(phone)

            // The number is formatted first and then masked, so the screen never shows it in full.
            val formattedPhone = phone.formatIndonesianPhone().maskPhoneNumber
            // Highlights the SMS phrase inside the message with the shades4 colour.
            binding.otpMessage.setMarkedText(
                getString(
                    R.string.payroll_pin_otp_message,
                    formattedPhone
                ),
                getString(R.string.payroll_pin_otp_sms),
                R.color.shades4,
                0
            )

            binding.otpNotReceived.setOnClickListener { onResendOtpClick(phone, it) }
        }
    }

    override fun onPostActivityCreated() {
        super.onPostActivityCreated()

        presenter.countdownLive.observe(
            viewLifecycleOwner,
            NonNullObserver {
                // The resend link appears only when the countdown reaches exactly 0. The timer
                // text is the remaining milliseconds run through DurationFormatter.
                binding.otpNotReceived.visibility = if (it == 0L) View.VISIBLE else View.GONE
                binding.otpTimer.text = DurationFormatter.formatMs(requireActivity(), it)
            }
        )

        presenter.pinRegisterResultLive.observe(viewLifecycleOwner, NonNullObserver(::requestObserve))
        presenter.otpStatusLive.observe(viewLifecycleOwner, NonNullObserver(::submitOtpRequestObserve))
        presenter.setupPinStatusLive.observe(viewLifecycleOwner, NonNullObserver(::setupPinRequestObserve))
        // Each value on requestOtpSuccessLive shows the time-limit notice, styled as FAILED, for
        // 3000 ms.
        presenter.requestOtpSuccessLive.observe(viewLifecycleOwner, NonNullObserver {
            SnackBarHelper.showCustomSnackBar(
                binding.pickUpIndicator,
                getString(R.string.otp_pin_time_limit_message),
                3000,
                ButtonStatus.FAILED
            )
        })
    }

    private fun submitOtpRequestObserve(result: Resource<String?>) {
        when (result.status) {
            ResourceStatus.LOADING -> {
                // The keyboard is hidden before the loading dialog opens.
                KeyboardUtils.hideKeyboard(binding.otpView.binding.edtOtp)
                showLoadingDialog()
            }

            ResourceStatus.SUCCESS -> {
                loadingDialog?.dismiss()
            }

            ResourceStatus.ERROR -> {
                loadingDialog?.dismiss()
                showOtpErrorSnackbar(result.exception)
            }
            else -> {}
        }
    }

    private fun showOtpErrorSnackbar(exception: ResponseException?) {
        // When handleNetworkError reports the error as handled, no snackbar is shown.
        if (handleNetworkError(exception)) return

        // For a non-null server error, the entered digits are cleared so the code can be typed
        // again. The snackbar is still shown when exception is null.
        if (exception is ResponseException) {
            binding.otpView.clear()
        }

        SnackBarHelper.showCustomSnackBar(
            binding.pickUpIndicator,
            ErrorMessageHelper.extractErrorMessage(exception?.response?.message),
            3000,
            ButtonStatus.FAILED
        )
    }

    /**
     * Tracks the PIN creation request; only its SUCCESS state leads to the success dialog.
     */
    private fun setupPinRequestObserve(result: Resource<Boolean>) {
        when (result.status) {
            ResourceStatus.LOADING -> {
                KeyboardUtils.hideKeyboard(binding.otpView.binding.edtOtp)
                showLoadingDialog()
            }
            ResourceStatus.SUCCESS -> {
                loadingDialog?.dismiss()
                KeyboardUtils.hideKeyboard(binding.otpView.binding.edtOtp)
                showSuccessDialog()
            }
            ResourceStatus.ERROR -> {
                loadingDialog?.dismiss()
                KeyboardUtils.hideKeyboard(binding.otpView.binding.edtOtp)
                showErrorSnackbar(result.exception)
            }
            else -> {}
        }
    }

    private fun showLoadingDialog() {
        // Each call builds a new dialog and overwrites the field, replacing any earlier reference.
        loadingDialog = ProgressDialogFragment.newInstance(getString(R.string.loading))
        activity?.supportFragmentManager?.let {
            loadingDialog?.show(
                it,
                SetupPinOtpFragment::class.java.simpleName
            )
        }

        // When the dialog reports that loading succeeded, it is marked loaded.
        loadingDialog?.setLoadSuccessCallback(object : ProgressDialogFragment.LoadSuccessCallback {
            override fun onLoadSuccess() {
                loadingDialog?.markLoaded()
            }
        })
    }

    private fun showSuccessDialog() {
        // Without an attached activity, no dialog can be shown, so the method returns.
        val fragmentManager = activity?.supportFragmentManager ?: return
        CustomIconDialog.newSuccessDialog(
            message = getString(R.string.payroll_pin_success_create_pin_message),
            drawableRes = R.drawable.ic_ill_badge_action_success,
            title = getString(R.string.payroll_pin_success_create_pin_title),
            buttonOkText = null,
            buttonCancelText = null,
            listener = { this@SetupPinOtpFragment.activity?.finish() },
            isOnlyOneButton = true,
            cancelable = true
        ).show(fragmentManager, SetupPinOtpFragment::class.java.simpleName)
    }

    /**
     * Works like showOtpErrorSnackbar but keeps the entered digits.
     */
    private fun showErrorSnackbar(exception: ResponseException?) {
        if (handleNetworkError(exception)) return

        SnackBarHelper.showCustomSnackBar(
            binding.pickUpIndicator,
            ErrorMessageHelper.extractErrorMessage(exception?.response?.message),
            3000,
            ButtonStatus.FAILED
        )
    }

    /**
     * A null result has a null status and falls into the empty else branch.
     */
    private fun requestObserve(result: Resource<NewOtpResponse?>?) {
        when (result?.status) {
            ResourceStatus.LOADING -> {
                KeyboardUtils.hideKeyboard(binding.otpView.binding.edtOtp)
                showLoadingDialog()
            }

            ResourceStatus.SUCCESS -> {
                loadingDialog?.dismiss()
                // After each final state, the stored result is cleared through the presenter.
                presenter.clearPinRegisterResult()
            }

            ResourceStatus.ERROR -> {
                dismissLoadingAndShowError(result.exception)
                presenter.clearPinRegisterResult()
            }
            else -> {}
        }
    }

    /**
     * The dialog is dismissed before the network check, so it closes even when handleNetworkError
     * handles the error.
     */
    private fun dismissLoadingAndShowError(exception: ResponseException?) {
        loadingDialog?.dismiss()
        if (handleNetworkError(exception)) return
        SnackBarHelper.showCustomSnackBar(
            binding.pickUpIndicator,
            ErrorMessageHelper.extractErrorMessage(exception?.response?.message),
            3000,
            ButtonStatus.FAILED
        )
    }

    /**
     * Requests a new code for the phone number captured in setupContent. The countdown then drives
     * the link's visibility again.
     */
    private fun onResendOtpClick(phoneNumber: String, view: View) {
        presenter.requestOtp(
            phoneNumber = phoneNumber
        )
    }

    private fun onPinLayoutClick(view: View) {
        KeyboardUtils.showKeyboard(binding.otpView.binding.edtOtp)
    }
}
