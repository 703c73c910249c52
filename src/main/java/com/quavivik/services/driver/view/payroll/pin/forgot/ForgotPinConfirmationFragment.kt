/*
 * Second PIN step, where the user types the new PIN again to confirm it. Six characters go to
 * setConfirmPin on the activity-scoped ForgotPinViewModel, the same instance that
 * ForgotPinFragment fills through setPin, and the keyboard's done action then calls checkPinMatch.
 * A true pinMatch triggers updatePin, while a false one clears the input and shows a snackbar.
 * updatePinState then moves through a loading dialog to either a success dialog that closes the
 * activity or an error snackbar.
 */
package com.quavivik.services.driver.view.payroll.pin.forgot

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.ViewModelProvider
import app.base.NonNullObserver
import app.base.PresenterFragment
import app.base.ViewBindingProvider
import com.quavivik.services.driver.R
import app.result.Resource
import app.result.ResourceStatus
import com.quavivik.services.driver.view.payroll.pin.setup.SetupPinOtpFragment
import com.quavivik.services.driver.widget.CustomIconDialog
import app.ui.binding.FragmentPinBinding
import api.error.ResponseException
import forgotpin.ForgotPinViewModel
import com.jakewharton.rxbinding2.widget.RxTextView
import app.ui3.ProgressDialogFragment
import app.util2.ButtonStatus
import app.util2.ErrorMessageHelper
import app.util2.KeyboardUtils
import app.util2.SnackBarHelper

class ForgotPinConfirmationFragment :
    PresenterFragment<ForgotPinViewModel>(),
    ViewBindingProvider<FragmentPinBinding> {

    /**
     * Returns -1; the view is inflated from the binding in onCreateView instead.
     */
    override fun getLayoutRes(): Int {
        return -1
    }

    override lateinit var binding: FragmentPinBinding

    /**
     * The most recently shown progress dialog. It is null until the first LOADING state, replaced
     * on each LOADING, and dismissed on SUCCESS or ERROR.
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
        // The root is stored in rootView as well as returned.
        rootView = (inflateBinding(inflater, container)).root
        return rootView
    }

    override fun setupViews() {
        super.setupViews()
        binding.tvPinMessage.text = getString(R.string.forgot_pin_confirmation_message)
        binding.tvPinMessage.visibility = View.VISIBLE
        // textChanges emits the current text as soon as it is subscribed, so the PIN dots match
        // the field right away, not just after the first keystroke.
        addDisposable(
            RxTextView.textChanges(binding.edtPin).subscribe {
                updatePinLength(it.toString())
            }
        )

        // Returns true for every editor action, so each action counts as handled. Done with fewer
        // than six characters, for example "1234", does nothing.
        binding.edtPin.setOnEditorActionListener { textView, actionId, _ ->
            when {
                actionId == EditorInfo.IME_ACTION_DONE && textView.text.length == PIN_LENGTH -> {
                    presenter.checkPinMatch()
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

        presenter.pinMatch.observe(
            viewLifecycleOwner,
            NonNullObserver {
                when {
                    it -> presenter.updatePin()
                    else -> {
                        // Clearing the text also makes textChanges emit "", and setFilledCount(0)
                        // resets the dots directly as well.
                        binding.edtPin.text.clear()
                        binding.pinView.setFilledCount(0)
                        SnackBarHelper.showCustomSnackBar(
                            binding.coordinatorPickUpIndicator,
                            getString(R.string.payroll_pin_not_match),
                            3000,
                            ButtonStatus.FAILED
                        )
                    }
                }
            }
        )

        presenter.updatePinState.observe(
            viewLifecycleOwner,
            NonNullObserver<Resource<Boolean>?> { updatePinRequestObserve(it!!) }
        )
    }

    private fun updatePinRequestObserve(result: Resource<Boolean>) {
        // The keyboard is hidden on every status, including LOADING, so it does not cover the
        // dialogs or snackbar.
        KeyboardUtils.hideKeyboard(binding.edtPin)
        when (result.status) {
            ResourceStatus.LOADING -> {
                showLoadingDialog()
            }
            ResourceStatus.SUCCESS -> {
                loadingDialog?.dismiss()
                showSuccessDialog()
            }
            ResourceStatus.ERROR -> {
                loadingDialog?.dismiss()
                showErrorSnackbar(result.exception)
            }
            else -> {
                // no-op
            }
        }
    }

    private fun showSuccessDialog() {
        // If the fragment has no activity, no dialog is shown. The dialog's positive action
        // finishes the activity, and ForgotPinActivity.onDestroy then resets the view model.
        activity?.supportFragmentManager?.let { fragmentManager ->
            CustomIconDialog.factory.newIconActionDialog(
                message = getString(R.string.payroll_pin_success_update_pin_message),
                icon = R.drawable.ic_ill_badge_action_success,
                title = getString(R.string.payroll_pin_success_update_pin_title),
                buttonText = null,
                margin = true,
                secondaryButtonText = null,
                centerHorizontal = true,
                listPositiveButton = {
                    activity?.finish()
                }
            ).show(fragmentManager, ForgotPinConfirmationFragment::class.java.simpleName)
        }
    }

    private fun showErrorSnackbar(exception: ResponseException?) {
        // When handleNetworkError returns true, it has dealt with the exception and no snackbar is
        // shown. Otherwise the text comes from the response message, and exception may be null.
        if (handleNetworkError(exception)) return

        SnackBarHelper.showCustomSnackBar(
            binding.coordinatorPickUpIndicator,
            ErrorMessageHelper.extractErrorMessage(exception?.response?.message),
            3000,
            ButtonStatus.FAILED
        )
    }

    /**
     * For example, typing "123456" fills six dots and calls setConfirmPin("123456"), while "12345"
     * fills five dots and sends nothing. Deleting characters only lowers the count.
     */
    private fun updatePinLength(it: String?) {
        val textLength = it?.length ?: 0
        binding.pinView.setFilledCount(textLength)

        // Submit once the full PIN is typed, without waiting for the done action
        if (binding.edtPin.text.length == PIN_LENGTH && it != null) {
            presenter.setConfirmPin(it)
        }
    }

    private fun showLoadingDialog() {
        // A new dialog is created on each LOADING, and the field then refers to it in place of any
        // earlier one.
        loadingDialog = ProgressDialogFragment.FACTORY.newInstance(getString(R.string.loading))
        activity?.supportFragmentManager?.let {
            loadingDialog?.show(
                it,
                SetupPinOtpFragment::class.java.simpleName
            )
        }
        // The callback is attached after show; on load success it marks the same dialog as loaded.
        loadingDialog?.setLoadSuccessCallback(
            object : ProgressDialogFragment.LoadSuccessCallback {
                override fun onLoadSuccess() {
                    loadingDialog?.markLoaded()
                }
            }
        )
    }

    override fun createPresenter(): ForgotPinViewModel {
        // Asks the activity's ViewModelProvider so this fragment gets the instance
        // ForgotPinActivity created. The existing presenter is used only when the fragment has no
        // activity.
        return this.activity?.let { ViewModelProvider(it) }?.get(ForgotPinViewModel::class.java)
            ?: presenter
    }

    override fun onResume() {
        super.onResume()
        // The keyboard is shown again each time the fragment resumes, for example after returning
        // from the background.
        KeyboardUtils.showKeyboard(binding.edtPin)
    }

    companion object {
        /**
         * Number of characters a complete PIN has, used both for auto-submit and for the done
         * action.
         */
        private const val PIN_LENGTH = 6
    }
}
