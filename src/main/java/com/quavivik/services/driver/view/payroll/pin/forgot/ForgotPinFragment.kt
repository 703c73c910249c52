/*
 * First PIN step, where the user enters the new PIN. Six characters go to setPin on the
 * activity-scoped ForgotPinViewModel, and the keyboard's done action calls validateNewPin.
 * validatePinState then shows a loading dialog, moves to the confirmation screen on SUCCESS, or
 * shows an error snackbar on ERROR. The confirmation screen reads the same view model to compare
 * the two PINs.
 */
package com.quavivik.services.driver.view.payroll.pin.forgot

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.base.NonNullObserver
import app.base.PresenterFragment
import app.base.ViewBindingProvider
import com.quavivik.services.driver.R
import app.result.ResourceStatus
import app.ui.binding.FragmentPinBinding
import api.error.ResponseException
import app.extensions.navigateIfCurrent
import app.extensions.setMarkedText
import forgotpin.ForgotPinDirections
import forgotpin.ForgotPinViewModel
import com.jakewharton.rxbinding2.widget.RxTextView
import app.ui3.ProgressDialogFragment
import app.util2.ButtonStatus
import app.util2.ErrorMessageHelper
import app.util2.KeyboardUtils
import app.util2.SnackBarHelper

class ForgotPinFragment :
    PresenterFragment<ForgotPinViewModel>(),
    ViewBindingProvider<FragmentPinBinding> {

    /**
     * Returns -1; the view comes from the binding inflated in onCreateView.
     */
    override fun getLayoutRes(): Int {
        return -1
    }

    override lateinit var binding: FragmentPinBinding

    /**
     * The most recently shown progress dialog, null until the first LOADING state.
     */
    private var loadingDialog: ProgressDialogFragment? = null

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentPinBinding {
        binding = FragmentPinBinding.inflate(inflater, container, false)
        return binding
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = (inflateBinding(inflater, container)).root
        return rootView
    }

    override fun setupViews() {
        super.setupViews()
        // The message, the phrase from forgot_pin_new_pin and the shades4 colour are given to
        // setMarkedText.
        binding.tvPinMessage.setMarkedText(
            getString(R.string.forgot_pin_message),
            getString(R.string.forgot_pin_new_pin),
            R.color.shades4
        )
        binding.tvPinMessage.visibility = View.VISIBLE
        addDisposable(
            RxTextView.textChanges(binding.edtPin).subscribe {
                updatePinLength(it.toString())
            }
        )

        // Consumes every editor action. Only done with exactly six characters starts validation.
        binding.edtPin.setOnEditorActionListener { textView, actionId, _ ->
            when {
                actionId == EditorInfo.IME_ACTION_DONE && textView.text.length == PIN_LENGTH -> {
                    presenter.validateNewPin()
                }
            }
            true
        }

        binding.pinView.setOnClickListener {
            KeyboardUtils.showKeyboard(binding.edtPin)
        }
    }

    override fun onPostActivityCreated() {
        super.onPostActivityCreated()
        // The keyboard is hidden here and shown again in onResume.
        KeyboardUtils.hideKeyboard(binding.edtPin)
        presenter.validatePinState.observe(
            viewLifecycleOwner,
            NonNullObserver {
                when (it!!.status) {
                    ResourceStatus.LOADING -> {
                        showLoadingDialog()
                    }

                    ResourceStatus.SUCCESS -> {
                        loadingDialog?.dismiss()
                        // navigateIfCurrent is given forgotPinFragment as the expected current
                        // destination, and the confirmation screen is the target.
                        findNavController().navigateIfCurrent(
                            ForgotPinDirections.goToForgotPinConfirmationFragment(),
                            R.id.forgotPinFragment
                        )
                    }
                    ResourceStatus.ERROR -> {
                        loadingDialog?.dismiss()
                        // Network errors may be handled by handleNetworkError; other errors show
                        // the response message.
                        showErrorSnackbar(it.exception)
                    }
                    else -> {
                        // no-op
                    }
                }
            }
        )
    }

    private fun showErrorSnackbar(exception: ResponseException?) {
        if (handleNetworkError(exception)) return

        SnackBarHelper.showCustomSnackBar(
            binding.coordinatorPickUpIndicator,
            ErrorMessageHelper.extractErrorMessage(exception?.response?.message),
            3000,
            ButtonStatus.FAILED
        )
    }

    /**
     * For example, "654321" fills six dots and calls setPin("654321"), while shorter input only
     * updates the dots.
     */
    private fun updatePinLength(it: String?) {
        val textLength = it?.length ?: 0
        binding.pinView.setFilledCount(textLength)

        // Submit once the full PIN is typed, without waiting for the done action
        if (binding.edtPin.text.length == PIN_LENGTH && it != null) {
            presenter.setPin(it)
        }
    }

    private fun showLoadingDialog() {
        // A new dialog is created for each LOADING state and replaces the previous reference.
        loadingDialog = ProgressDialogFragment.FACTORY.newInstance(getString(R.string.loading))
        activity?.supportFragmentManager?.let {
            loadingDialog?.show(
                it,
                ForgotPinOtpFragment::class.java.simpleName
            )
        }
        // When loading succeeds, the dialog is marked as loaded through its own callback.
        loadingDialog?.setLoadSuccessCallback(object : ProgressDialogFragment.LoadSuccessCallback {
            override fun onLoadSuccess() {
                loadingDialog?.markLoaded()
            }
        })
    }

    override fun createPresenter(): ForgotPinViewModel {
        // Uses the activity's ViewModelProvider so this screen shares its instance with
        // ForgotPinActivity and the confirmation screen.
        return this.activity?.let { ViewModelProvider(it) }?.get(ForgotPinViewModel::class.java)
            ?: presenter
    }

    override fun onResume() {
        super.onResume()
        KeyboardUtils.showKeyboard(binding.edtPin)
    }

    companion object {
        /**
         * Length of a complete PIN, used for both auto-submit and the done action.
         */
        private const val PIN_LENGTH = 6
    }
}
