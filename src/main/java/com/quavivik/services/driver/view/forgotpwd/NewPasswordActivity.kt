/*
 * Sets a new password using a phone token and phone number that the caller passes in as extras.
 * onInitView copies those extras into the view model, and submit sends both password fields to
 * validateAndResetPassword. The view model answers on two LiveData streams observed in onPreInit:
 * validationState carries a numeric check result, and resetState carries the server request's
 * Resource. Each failure shows a failure snackbar and records an UpdatePasswordEvent. Success
 * shows a success snackbar and, through navigationJob, closes the screen with RESULT_OK three
 * seconds later.
 */
package com.quavivik.services.driver.view.forgotpwd

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.analytics3.UpdatePasswordEvent
import app.base.NonNullObserver
import app.base.ViewBindingProvider
import app.forgotpwd.viewmodel.NewPasswordViewModel
import app.forgotpwd.viewmodel.NewPasswordViewModelFactory
import app.result.Resource
import app.result.ResourceStatus
import app.ui.binding.NewPasswordActivityBinding
import app.util2.ButtonStatus
import app.util2.DateUtil
import app.util2.ErrorMessageHelper
import app.util2.KeyboardUtils
import app.util2.SnackbarHelper
import api.error.NoConnectionException
import api.error.ResponseException
import com.quavivik.services.driver.R
import com.quavivik.services.driver.view.common.base.BaseViewModelActivity
import app.analytics.MixpanelTracker
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class NewPasswordActivity : BaseViewModelActivity<NewPasswordViewModel>(),
    ViewBindingProvider<NewPasswordActivityBinding> {

    override lateinit var binding: NewPasswordActivityBinding
    /**
     * This holds the delayed close started on success so that onDestroy can cancel it.
     */
    private var navigationJob: Job? = null

    private val eventBus3: MixpanelTracker by lazy {
        MixpanelTracker()
    }

    override fun getLayoutResId(): Int {
        return -1
    }

    override fun createViewModel(): NewPasswordViewModel {
        val viewModelFactory = NewPasswordViewModelFactory()
        return ViewModelProvider(this, viewModelFactory)[NewPasswordViewModel::class.java]
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): NewPasswordActivityBinding {
        binding = NewPasswordActivityBinding.inflate(inflater)
        return binding
    }

    override fun setupContentView() {
        setContentView(inflateBinding(layoutInflater).root)
    }

    override fun onInitView() {
        super.onInitView()
        // Each extra replaces the view model's value only when present. A missing extra leaves
        // whatever the view model already holds.
        val extraPhoneToken =
            intent.getStringExtra("PHONE_TOKEN")
        extraPhoneToken?.let {
            viewModel.phoneToken = it
        }
        val extraPhoneNumber =
            intent.getStringExtra("PHONE_NUMBER")
        extraPhoneNumber?.let {
            viewModel.phoneNumber = it
        }
    }

    override fun onObserveData() {
        super.onObserveData()
        binding.commonToolbar.textToolbarTitle.text = getString(R.string.fogot_pwd)
        binding.commonToolbar.btnBack.setOnClickListener { onBackPressed() }
        // Both fields are passed exactly as typed, and all checks are left to the view model,
        // which reports one code on validationState.
        binding.btSubmitNewpassword.setOnClickListener {
            KeyboardUtils.hideKeyboard(this)
            viewModel.validateAndResetPassword(
                newPassword = binding.editNewPassword.getText(),
                confirmPassword = binding.editConfirmNewPassword.getText()
            )
        }
    }

    override fun onDestroy() {
        // Cancelling first stops a pending delayed close from calling setResult and finish on an
        // activity that is already being destroyed.
        navigationJob?.cancel()
        super.onDestroy()
    }

    override fun isPickUpActive(): Boolean {
        return false
    }

    override fun onPreInit() {
        super.onPreInit()

        // 0: valid, 1: empty fields, 2: too short, 3: passwords differ, 4: password matches phone number
        viewModel.validationState.observe(
            this,
            NonNullObserver { code ->
                when (code) {
                    // Only a passing check touches a field error, clearing it. Each failing code
                    // is shown as a snackbar instead of a field error, and the same text is logged
                    // as the event reason.
                    NewPasswordViewModel.VALIDATE_OK -> binding.editConfirmNewPassword.error = ""
                    NewPasswordViewModel.VALIDATE_FAILED_EMPTY_INPUT -> {
                        val message = getString(R.string.error_all_fields_required)
                        showMessage(message, false)
                        publishResult(false, message)
                    }
                    NewPasswordViewModel.VALIDATE_FAILED_INVALID_PASSWORD_LENGTH -> {
                        val message = getString(R.string.error_passwrd_min)
                        showMessage(message, false)
                        publishResult(false, message)
                    }
                    NewPasswordViewModel.VALIDATE_FAILED_PASSWORD_NO_MATCH -> {
                        val message = getString(R.string.error_password_diff)
                        showMessage(message, false)
                        publishResult(false, message)
                    }
                    NewPasswordViewModel.VALIDATE_FAILED_PASSWORD_SAME_WITH_PHONE -> {
                        val message = getString(R.string.error_password_not_same_phone_number_diff)
                        showMessage(message, false)
                        publishResult(false, message)
                    }
                }
            }
        )

        viewModel.resetState.observe(
            this,
            NonNullObserver { resource ->
                handleResource(resource)
            }
        )
    }

    /**
     * The reason is the server message id, or empty when any part is missing. Re-enabling submit
     * lets the user retry after LOADING disabled it.
     */
    private fun handleError(exception: ResponseException?) {
        val code = exception?.response?.message?.id ?: ""
        publishResult(false, code)
        binding.btSubmitNewpassword.isEnabled = true
        (exception as? NoConnectionException)
            ?.let {
                // A NoConnectionException gets the fixed connection message. Any other error,
                // including a null exception, falls through to the run block and shows the
                // extracted server message.
                val message = getString(R.string.please_check_your_connection)
                showMessage(message, false)
            }
            ?: run {
                showMessage(ErrorMessageHelper.extractErrorMessage(exception?.response?.message), false)
            }
    }

    private fun showMessage(message: String, isSuccess: Boolean) {
        if (isSuccess) {
            // The job starts just before the success snackbar is shown, so the 3000 ms delay keeps
            // the message on screen before the activity returns RESULT_OK and closes.
            navigationJob = GlobalScope.launch {
                delay(3000)
                setResult(Activity.RESULT_OK)
                finish()
            }

            SnackbarHelper.showSnackbar(
                message = message,
                status = ButtonStatus.SUCCESS,
                activity = this
            )
        } else if (!isSuccess) {
            SnackbarHelper.showSnackbar(message, ButtonStatus.FAILED, this)
        }
    }

    private fun showSuccessMessage() {
        val message = getString(R.string.success_create_new_password)
        showMessage(message, true)
    }


    /**
     * The event holds a timestamp, the outcome and a reason; the reason is empty on success and
     * holds a message id or the shown text on failure.
     */
    private fun publishResult(isSuccess: Boolean, reason: String = "") {
        val data = UpdatePasswordEvent(
            DateUtil.getCurrentTimestamp(),
            isSuccess,
            reason
        )
        eventBus3.track(data)
    }

    private fun handleResource(resource: Resource<String>) {
        when (resource.status) {
            // Submit is not re-enabled here, so it stays disabled from LOADING until the delayed
            // close.
            ResourceStatus.SUCCESS -> {
                publishResult(true)
                showSuccessMessage()
            }
            ResourceStatus.ERROR -> {
                handleError(resource.exception)
            }
            ResourceStatus.LOADING -> {
                // This clears any earlier error and disables submit so that a second reset cannot
                // start while one is running.
                binding.editConfirmNewPassword.error = ""
                binding.btSubmitNewpassword.isEnabled = false
            }
        }
    }
}
