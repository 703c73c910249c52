/*
 * Second PIN step: the user re-enters six digits and the shared view model is asked whether they
 * match. Typed text flows through handlePinInput into setConfirmPin, and the IME Done action
 * triggers checkPinMatch. Results come back through three LiveData observers registered in
 * onPostActivityCreated. The match result either requests an OTP or resets the input. The OTP
 * signal shows a time-limit notice. The PIN registration resource drives navigation to the OTP
 * step or an error snackbar.
 */
package com.quavivik.services.driver.view.payroll.pin.setup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import api.error.ResponseException
import app.base.NonNullObserver
import app.base.PresenterFragment
import app.base.ViewBindingProvider
import app.ui.binding.FragmentPinBinding
import com.jakewharton.rxbinding3.widget.textChanges
import com.quavivik.services.driver.R
import app.result.Resource
import app.result.ResourceStatus
import app.courier2.NewOtpResponse
import directions.ConfirmationNavigation
import app.extensions.navigateIfCurrent
import app.setuppin.SetupPinViewModel
import app.util2.ButtonStatus
import app.util2.ErrorMessageHelper
import app.util2.KeyboardUtils
import app.util2.SnackBarHelper

class SetupPinConfirmationFragment : PresenterFragment<SetupPinViewModel>(),
    ViewBindingProvider<FragmentPinBinding> {
    override lateinit var binding: FragmentPinBinding

    override fun getLayoutRes(): Int =
        -1


    override fun setupViews() {
        super.setupViews()
        binding.tvPinMessage.text = getString(R.string.payroll_pin_confirmation_pin_message)
        binding.tvPinMessage.isVisible = true
        // The subscription is handed to addDisposable, so its lifetime is managed together with
        // the fragment's other disposables.
        addDisposable(binding.edtPin.textChanges().subscribe {
            handlePinInput(it.toString())
        })

        // Pressing Done with fewer than six characters does nothing.
        binding.edtPin.setOnEditorActionListener { view, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (view.length() == 6) {
                    presenter.checkPinMatch()
                }
            }
            // True is returned for every action id, not only Done, so each editor action is
            // reported as consumed.
            return@setOnEditorActionListener true
        }

        binding.pinView.setOnClickListener {
            KeyboardUtils.showKeyboard(binding.edtPin)
        }
    }

    /**
     * Every text change updates the filled dots; for example, "123" fills three. When the sixth
     * digit arrives, "123456" is passed to setConfirmPin before Done can trigger the match check.
     */
    private fun handlePinInput(content: String?) {
        val length = content?.length ?: 0
        binding.pinView.setFilledCount(length)
        // Pass the PIN on once all six digits are entered
        if (binding.edtPin.length() == 6) {
            if (content != null) {
                presenter.setConfirmPin(content)
            }
        }
    }

    override fun onPostActivityCreated() {
        super.onPostActivityCreated()
        // Any value other than true, including false, is treated as a mismatch.
        presenter.pinMatchLiveData.observe(viewLifecycleOwner, NonNullObserver<Boolean?> { match ->
            if (match == true) {
                KeyboardUtils.hideKeyboardFrom(binding.edtPin)
                // If no user or phone number is loaded yet, no OTP is requested and the screen
                // stays as it is.
                presenter.userLiveData.value?.phoneNumber?.let { phoneNumber ->
                    presenter.requestOtp(phoneNumber)
                }
            } else {
                // Clearing the text also fires textChanges, which calls handlePinInput with an
                // empty string and resets the dots again.
                binding.edtPin.setText("")
                binding.pinView.setFilledCount(0)
                SnackBarHelper.showCustomSnackBar(
                    binding.coordinatorPickUpIndicator,
                    getString(R.string.payroll_pin_not_match),
                    3000,
                    ButtonStatus.FAILED
                )
            }
        })

        // The time-limit message is shown on every emission, whatever the Boolean value is.
        presenter.requestOtpSuccessLive.observe(viewLifecycleOwner, NonNullObserver<Boolean> {
            SnackBarHelper.showCustomSnackBar(
                binding.coordinatorPickUpIndicator,
                getString(R.string.otp_pin_time_limit_message),
                3000,
                ButtonStatus.FAILED
            )
        })

        presenter.pinRegisterResultLive.observe(viewLifecycleOwner, NonNullObserver<Resource<NewOtpResponse?>?> { resource ->
            requestOtpObserve(resource)
        })
    }

    /**
     * A null resource is ignored. Each status triggers a different step: success navigates,
     * loading only hides the keyboard, and error shows a message.
     */
    private fun requestOtpObserve(resource: Resource<NewOtpResponse?>?) {
        resource?.let {
            when (it.status) {
                ResourceStatus.SUCCESS -> {
                    val direction = ConfirmationNavigation.goToSetupPinOtpFragment()
                    // The navigation call passes this screen's destination id along with the
                    // direction to the OTP step.
                    findNavController().navigateIfCurrent(
                        direction,
                        R.id.setupPinConfirmationFragment
                    )
                    // The result is cleared after it is handled, because LiveData re-delivers its
                    // latest value to each new observer, such as a recreated view.
                    presenter.clearPinRegisterResult()
                }
                ResourceStatus.LOADING -> {
                    KeyboardUtils.hideKeyboardFrom(binding.edtPin)
                }

                ResourceStatus.ERROR -> {
                    showErrorSnackbar(it.exception)
                    presenter.clearPinRegisterResult()
                }
            }
        }
    }

    private fun showErrorSnackbar(exception: ResponseException?) {
        // If the base class's network error handling reports the error as handled, no snackbar is
        // shown. Otherwise the response message, which may be null, goes through
        // ErrorMessageHelper.
        if (handleNetworkError(exception)) return
        val message = exception?.response?.message
        SnackBarHelper.showCustomSnackBar(
            binding.coordinatorPickUpIndicator,
            ErrorMessageHelper.extractErrorMessage(message),
            3000,
            ButtonStatus.FAILED
        )
    }

    override fun createPresenter(): SetupPinViewModel {
        // Scoping the view model to the activity gives this fragment the same instance as the
        // first PIN step, so both PINs and the user data live in one place.
        return activity?.let {
            ViewModelProvider(it).get(SetupPinViewModel::class.java)
        } ?: presenter
    }

    override fun inflateBinding(layoutInflater: LayoutInflater, container: ViewGroup?): FragmentPinBinding {
        binding = FragmentPinBinding.inflate(layoutInflater, container, false)
        return binding
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The root is also stored in rootView for the base class.
        rootView = inflateBinding(inflater, container).root
        return rootView
    }

    override fun onResume() {
        super.onResume()
        // The keyboard is reopened on every resume, including on return from the OTP step.
        KeyboardUtils.showKeyboard(binding.edtPin)
    }
}
