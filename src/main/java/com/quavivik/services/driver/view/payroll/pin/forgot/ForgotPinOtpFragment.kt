/*
 * Runs the OTP step of a payroll PIN reset, driven by a ForgotPinViewModel shared at activity
 * scope. setupContent loads the local user and sends a completed OTP to submitOtp.
 * onPostActivityCreated observes the view model. Each user phone number fetches the request limit
 * and fills the masked-number message. The countdown toggles the resend link, and the otpRequest
 * and otpSubmit resources drive a shared loading dialog, error snackbars and, on a successful
 * submit, navigation to the PIN screen.
 */
package com.quavivik.services.driver.view.payroll.pin.forgot

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import api.error.BadRequestException
import api.error.ResponseException
import app.base.NonNullObserver
import app.base.PresenterFragment
import app.base.ViewBindingProvider
import app.courier2.NewOtpResponse
import app.extensions.formatIndonesianPhone
import app.extensions.maskPhoneNumber
import app.extensions.navigateIfCurrent
import app.extensions.setMarkedText
import forgotpin.ForgotPinNavigation
import forgotpin.ForgotPinViewModel
import app.ui.binding.FragmentForgotPinOtpBinding
import app.util2.ButtonStatus
import app.util2.DurationFormatter
import app.util2.ErrorMessageHelper
import app.util2.KeyboardUtils
import app.util2.SnackBarHelper
import com.quavivik.services.driver.R
import com.quavivik.services.driver.domain.account.entity.User
import app.result.Resource
import app.result.ResourceStatus
import app.ui3.ProgressDialogFragment

class ForgotPinOtpFragment : PresenterFragment<ForgotPinViewModel>(), ViewBindingProvider<FragmentForgotPinOtpBinding> {
    /**
     * Views come from the binding inflated in onCreateView, so no layout resource is given here.
     */
    override fun getLayoutRes(): Int = -1
    override lateinit var binding: FragmentForgotPinOtpBinding
    private var loadingDialog: ProgressDialogFragment? = null

    override fun createPresenter(): ForgotPinViewModel {
        // Scoping to the activity lets this fragment share one ForgotPinViewModel with the
        // activity's other fragments; with no activity it falls back to the current presenter.
        return activity?.let { ViewModelProvider(it).get(ForgotPinViewModel::class.java) } ?: presenter
    }

    /**
     * Assigning binding here sets the lateinit field before onResume or any observer reads it.
     */
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) = FragmentForgotPinOtpBinding.inflate(inflater, container, false).also { binding = it }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflateBinding(inflater, container).root
        return rootView
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the OTP field gets the keyboard again after returning to the
        // screen.
        KeyboardUtils.showKeyboard(binding.otpView.binding.edtOtp)
    }

    override fun setupContent() {
        super.setupContent()
        presenter.loadLocalUser()

        with(binding) {
            otpView.binding.flxOtp.setOnClickListener(::onResendClick)

            // Fires once all OTP digits are entered; the outcome comes back through otpSubmit.
            otpView.callbackOnPinNumberCompleted = {
                presenter.submitOtp(it)
            }
        }
    }

    override fun onPostActivityCreated() {
        super.onPostActivityCreated()

        // A user with no phone number changes nothing; otherwise the request limit is fetched and
        // the resend listener is rebound with that number on each emission.
        presenter.user.observe(
            viewLifecycleOwner,
            NonNullObserver { user: User? ->
                user?.phoneNumber?.let { phoneNumber ->
                    presenter.fetchOtpRequestLimit(phoneNumber)
                    val phone = phoneNumber.formatIndonesianPhone().maskPhoneNumber

                    binding.tvOtpMessage.setMarkedText(
                        getString(R.string.payroll_pin_otp_message, phone),
                        getString(R.string.payroll_pin_otp_sms),
                        R.color.shades4
                    )

                    binding.tvSetupOtpNotReceived.setOnClickListener {
                        presenter.checkAndRequestOtp(phoneNumber)
                    }
                }
            }
        )

        presenter.countdown.observe(
            viewLifecycleOwner,
            NonNullObserver {
                // The resend link shows only when the countdown is exactly zero, e.g. 0L gives
                // VISIBLE and 15000L gives GONE.
                binding.tvSetupOtpNotReceived.visibility = if (it == 0L) View.VISIBLE else View.GONE

                binding.tvOtpTimer.text = DurationFormatter.formatMs(requireActivity(), it!!)
            }
        )

        presenter.otpRequest.observe(
            viewLifecycleOwner,
            NonNullObserver<Resource<NewOtpResponse>?> { requestObserve(it!!) }
        )

        presenter.otpSubmit.observe(
            viewLifecycleOwner,
            NonNullObserver<Resource<String>?> { submitOtpRequestObserve(it!!) }
        )

        // The emitted value is ignored; any emission shows the time-limit snackbar for 3000 ms.
        presenter.pinValid.observe(
            viewLifecycleOwner,
            NonNullObserver {
                SnackBarHelper.showCustomSnackBar(
                    binding.coordinatorPickUpIndicator,
                    getString(R.string.otp_pin_time_limit_message),
                    3000,
                    ButtonStatus.FAILED
                )
            }
        )

        presenter.resetTrigger.observe(
            viewLifecycleOwner,
            {
                KeyboardUtils.hideKeyboard(binding.otpView.binding.edtOtp)
            }
        )
    }

    private fun onResendClick(view: View) {
        KeyboardUtils.showKeyboard(binding.otpView.binding.edtOtp)
    }

    /**
     * LOADING opens the dialog, SUCCESS only closes it, and ERROR leaves closing to
     * showRequestFailure.
     */
    private fun requestObserve(result: Resource<NewOtpResponse>) {
        when (result.status) {
            ResourceStatus.LOADING -> {
                showLoading()
            }
            ResourceStatus.SUCCESS -> loadingDialog?.dismiss()
            ResourceStatus.ERROR -> {
                showRequestFailure(result.exception)
            }
            else -> {
                // no-op
            }
        }
    }

    private fun submitOtpRequestObserve(result: Resource<String>) {
        when (result.status) {
            ResourceStatus.LOADING -> {
                showLoading()
            }
            ResourceStatus.SUCCESS -> {
                loadingDialog?.dismiss()
                // The entry is emptied and the keyboard hidden before leaving, and the navigation
                // passes this screen's destination id as the expected current destination.
                binding.otpView.binding.edtOtp.setText("")
                KeyboardUtils.hideKeyboard(binding.otpView.binding.edtOtp)

                val directions = ForgotPinNavigation.goToForgotPinFragment()
                findNavController().navigateIfCurrent(directions, R.id.forgotPinOtpFragment)
            }
            ResourceStatus.ERROR -> {
                // Dismissed here because showOtpFailure, unlike showRequestFailure, does not close
                // the dialog itself.
                loadingDialog?.dismiss()
                showOtpFailure(result.exception)
            }
            else -> {
                // no-op
            }
        }
    }

    private fun showLoading() {
        // Each call builds a new dialog and replaces the field, so later SUCCESS or ERROR branches
        // dismiss only the newest one.
        loadingDialog = ProgressDialogFragment.FACTORY.newInstance(getString(R.string.loading))
        activity?.supportFragmentManager?.let {
            loadingDialog?.show(it, ForgotPinOtpFragment::class.java.simpleName)
            // Set after show, so the user can cancel the spinner with back or an outside tap.
            loadingDialog?.dialog?.setCancelable(true)
        }
        loadingDialog?.setLoadSuccessCallback(object : ProgressDialogFragment.LoadSuccessCallback {
            override fun onLoadSuccess() {
                loadingDialog?.markLoaded()
            }
        })
    }

    private fun showRequestFailure(exception: ResponseException?) {
        loadingDialog?.dismiss()

        // When handleNetworkError returns true the error is treated as handled and no snackbar
        // appears; otherwise the server message is extracted for display.
        if (handleNetworkError(exception)) return

        SnackBarHelper.showCustomSnackBar(
            binding.coordinatorPickUpIndicator,
            ErrorMessageHelper.extractErrorMessage(exception?.response?.message),
            3000,
            ButtonStatus.FAILED
        )
    }

    private fun showOtpFailure(exception: ResponseException?) {
        if (handleNetworkError(exception)) return

        // Only a BadRequestException clears the entered digits so the code can be retyped; other
        // errors keep them and just show the message.
        if (exception is BadRequestException) {
            binding.otpView.clear()
        }

        SnackBarHelper.showCustomSnackBar(
            binding.coordinatorPickUpIndicator,
            ErrorMessageHelper.extractErrorMessage(exception?.response?.message),
            3000,
            ButtonStatus.FAILED
        )
    }
}
