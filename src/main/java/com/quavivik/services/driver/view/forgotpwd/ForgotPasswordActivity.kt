/*
 * Requests a password-reset OTP for the typed phone number and then opens the OTP screen. Tapping
 * submit sends the field text and the tap time to the view model. Two LiveData streams come back,
 * both observed in onPreInit: requestLimitStatus carries a check code for showErrorForCode, and
 * otpRequestState carries the request's Resource for handleResource. Outcomes are logged as
 * SendOtpForgetPasswordEvent through publishResult. When the OTP screen finishes with RESULT_OK,
 * this screen returns RESULT_OK to its own caller and closes as well.
 */
package com.quavivik.services.driver.view.forgotpwd

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import app.analytics3.SendOtpForgetPasswordEvent
import app.base.NonNullObserver
import app.base.ViewBindingProvider
import app.courier2.NewOtpResponse
import app.forgotpwd.viewmodel.ForgotPasswordViewModel
import app.forgotpwd.viewmodel.ForgotPasswordViewModelFactory
import app.result.Resource
import app.result.ResourceStatus
import app.ui.binding.ForgotPasswordActivityBinding
import app.util2.DateUtil
import app.util2.ErrorMessageHelper
import app.util2.KeyboardUtils
import com.quavivik.services.driver.R
import com.quavivik.services.driver.view.common.base.BaseViewModelActivity
import app.analytics.MixpanelTracker

class ForgotPasswordActivity : BaseViewModelActivity<ForgotPasswordViewModel>(), ViewBindingProvider<ForgotPasswordActivityBinding> {

    override lateinit var binding: ForgotPasswordActivityBinding

    private val eventBus2: MixpanelTracker by lazy {
        MixpanelTracker()
    }

    /**
     * This is registered in a property initializer because AndroidX accepts result registration
     * only before the activity reaches STARTED. Any result other than RESULT_OK, such as the user
     * backing out of the OTP screen, is ignored and leaves this screen open for another try.
     */
    private val resultLauncher4: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }

    /**
     * Focus is cleared before the keyboard is hidden. This runs both on submit and on a touch of
     * the background container.
     */
    private fun hideKeyboard() {
        binding.phoneEditText.editText.clearFocus()
        KeyboardUtils.hideKeyboard(this)
    }

    /**
     * Phone and OTP id may both be null when the response has no data, and they are put into the
     * extras as they are.
     */
    private fun openOtpScreen(phone: String?, otpId: Int?) {
        resultLauncher4.launch(
            Intent(this, ReceiveOTPActivity::class.java)
                .putExtra("extra_phone_number", phone)
                .putExtra("extra_otp_id", otpId)
                .putExtra("extra_next_page", "extra_page_new_password")
        )
    }
    private fun publishResult(isSuccess: Boolean, reason: String = "") {
        val event = SendOtpForgetPasswordEvent(
            DateUtil.getCurrentTimestamp(),
            isSuccess,
            reason
        )
        eventBus2.track(event)
    }

    /**
     * LOADING disables submit so that a second tap cannot send another request while one is
     * pending. SUCCESS and ERROR both enable it again.
     */
    private fun handleResource(resource: Resource<NewOtpResponse>) {
        when (resource.status) {
            ResourceStatus.SUCCESS -> {
                publishResult(true)
                binding.submitButton.isEnabled = true
                openOtpScreen(resource.data?.getPhone(), resource.data?.getOtpId())
            }
            ResourceStatus.ERROR -> {
                // The code falls back to an empty string when the exception, its response or its
                // message is missing, so the event always has a reason.
                val code = resource.exception?.response?.message?.id ?: ""
                publishResult(false, code)
                binding.submitButton.isEnabled = true
                // The server's message goes under the phone field only when handleNetworkError
                // reports that it did not handle the error.
                if (!handleNetworkError(resource.exception)) {
                    binding.phoneEditText.error = ErrorMessageHelper.extractErrorMessage(
                        resource.exception?.response?.message
                    )
                }
            }
            ResourceStatus.LOADING -> {
                binding.submitButton.isEnabled = false
            }
        }
    }

    // 0: valid, 1: phone number missing, 3: OTP request limit reached
    private fun showErrorForCode(code: Int) {
        // REQUEST_OK clears the field error. A code that matches none of the three cases leaves
        // the current error as it is.
        when (code) {
            ForgotPasswordViewModel.REQUEST_OK -> binding.phoneEditText.error = ""
            ForgotPasswordViewModel.REQUEST_REJECTED_BLANK_INPUT -> {
                val message = getString(R.string.error_phone_number_required)
                publishResult(false, message)
                binding.phoneEditText.error = getString(R.string.error_phone_number_required)
            }
            3 -> {
                val message = getString(R.string.otp_time_limit)
                publishResult(false, message)
                binding.phoneEditText.error = getString(R.string.otp_time_limit)
            }
        }
    }

    /**
     * The layout comes from the view binding in setupContentView, not from a resource id.
     */
    override fun getLayoutResId(): Int {
        return -1
    }

    override fun createViewModel(): ForgotPasswordViewModel {
        val viewModelFactory = ForgotPasswordViewModelFactory()
        return ViewModelProvider(this, viewModelFactory)[ForgotPasswordViewModel::class.java]
    }

    /**
     * This stores the lateinit binding, so every other binding access must come after it or it
     * throws. The container argument is unused.
     */
    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ForgotPasswordActivityBinding {
        binding = ForgotPasswordActivityBinding.inflate(inflater)
        return binding
    }

    override fun setupContentView() {
        setContentView(inflateBinding(layoutInflater).root)
    }

    override fun onObserveData() {
        super.onObserveData()
        binding.commonToolbar.textToolbarTitle.text = getString(R.string.fogot_pwd)
        binding.commonToolbar.btnBack.setOnClickListener { onBackPressed() }
        // Validation of the raw text is left to the view model, which answers through
        // requestLimitStatus.
        binding.submitButton.setOnClickListener {
            hideKeyboard()
            val timestamp = System.currentTimeMillis()
            viewModel.sendOtp(binding.phoneEditText.getText(), timestamp)
        }
        // Only ACTION_DOWN hides the keyboard, so it runs once per gesture. Returning false leaves
        // the touch unconsumed, and the container's normal handling still runs.
        binding.container.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                hideKeyboard()
            }
            false
        }
    }

    override fun onPreInit() {
        super.onPreInit()
        viewModel.requestLimitStatus.observe(
            this,
            NonNullObserver { code ->
                showErrorForCode(code)
            }
        )

        viewModel.otpRequestState.observe(
            this,
            NonNullObserver { resource ->
                handleResource(resource)
            }
        )
    }

    override fun isPickUpActive(): Boolean {
        return false
    }
}
