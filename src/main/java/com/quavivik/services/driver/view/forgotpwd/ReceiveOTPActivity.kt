/*
 * Lets a user type a six-digit one-time code and returns a phone token for it. onInitView copies
 * the intent extras into the view model. Each text change in edtOTP updates the filled-dot
 * indicator and submits the code at six characters. Observers registered in onPreInit turn the
 * view model's submit and resend states into a progress dialog, error text and the submit button's
 * enabled state. A successful submit either opens NewPasswordActivity or hands the token and phone
 * number straight back to the caller.
 */
package com.quavivik.services.driver.view.forgotpwd

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import app.analytics.MixpanelTracker
import app.base.NonNullObserver
import app.base.ViewBindingProvider
import com.quavivik.services.driver.R
import com.quavivik.services.driver.view.common.base.BaseViewModelActivity
import app.ui.binding.ReceiveOtpBinding
import app.analytics3.ValidateOtpForgetPasswordEvent
import com.jakewharton.rxbinding2.widget.RxTextView
import app.result.Resource
import app.result.ResourceStatus
import app.ui3.ProgressDialogFragment
import app.util2.DateUtil
import app.util2.ErrorMessageHelper
import app.util2.KeyboardUtils
import app.forgotpwd.viewmodel.ReceiveOtpViewModel
import app.forgotpwd.viewmodel.ReceiveOtpViewModelFactory

class ReceiveOTPActivity : BaseViewModelActivity<ReceiveOtpViewModel>(), ViewBindingProvider<ReceiveOtpBinding> {
    override lateinit var binding: ReceiveOtpBinding
    private val tag = ReceiveOTPActivity::class.java.toString()
    private var progressDialog: ProgressDialogFragment? = null
    /**
     * Registered as a property so it exists before the activity starts. Only RESULT_OK from
     * NewPasswordActivity closes this screen with RESULT_OK; any other result leaves it open.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
    private val eventBus: MixpanelTracker by lazy { MixpanelTracker() }

    private fun onOtpChanged(charSequence: String?) {
        // A null string counts as zero filled dots.
        val textLength: Int = charSequence?.length ?: 0
        binding.passwordViewOTP.setFilledCount(textLength)
        // Submit automatically once all six digits are entered
        if (binding.edtOTP.text.length == 6) {
            viewModel.submitOtp(binding.edtOTP.text.toString())
        }
    }

    private fun showProgressDialog() {
        // Each call builds a new dialog and replaces the stored reference, which the SUCCESS and
        // ERROR branches later dismiss.
        progressDialog =
            ProgressDialogFragment.FACTORY.newInstance(getString(R.string.loading))
        progressDialog?.show(supportFragmentManager, tag)
        progressDialog?.setLoadSuccessCallback(object : ProgressDialogFragment.LoadSuccessCallback {
            override fun onLoadSuccess() {
                progressDialog?.markLoaded()
            }
        })
    }

    /**
     * LOADING clears the error and disables the button. SUCCESS and ERROR both re-enable it, and
     * only ERROR sets new error text.
     */
    private fun handleResendState(resource: Resource<String>) {
        when (resource.status) {
            ResourceStatus.SUCCESS -> {
                binding.btSubmitOTP.isEnabled = true
            }
            ResourceStatus.ERROR -> {
                binding.btSubmitOTP.isEnabled = true
                binding.tvError.text = ErrorMessageHelper.extractErrorMessage(resource.exception?.response?.message)
            }
            ResourceStatus.LOADING -> {
                binding.tvError.text = ""
                binding.btSubmitOTP.isEnabled = false
            }
        }
    }

    private fun handleOtpSubmitState(resource: Resource<String>) {
        when (resource.status) {
            ResourceStatus.SUCCESS -> {
                progressDialog?.dismiss()
                trackValidateOtp(true, "")
                KeyboardUtils.hideKeyboard(binding.edtOTP)
                // onInitView defaults this key to "extra_page_new_password" when the extra is
                // absent, so by default the new-password screen opens next.
                if (viewModel.extraPageKey == "extra_page_new_password") {
                    val intent = Intent(this, NewPasswordActivity::class.java)
                    intent.putExtra("PHONE_TOKEN", resource.data)
                    intent.putExtra("PHONE_NUMBER", viewModel.phoneNumber)
                    resultLauncher.launch(intent)
                } else {
                    val intent = Intent()
                    intent.putExtra("PHONE_TOKEN", resource.data)
                    intent.putExtra("PHONE_NUMBER", viewModel.phoneNumber)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }
            ResourceStatus.ERROR -> {
                progressDialog?.dismiss()
                // Falls back to an empty reason when the exception, response, message or id is
                // null.
                val reason = resource.exception?.response?.message?.id ?: ""
                trackValidateOtp(false, reason)
                binding.btSubmitOTP.isEnabled = true
                // When handleNetworkError reports it dealt with the error, the typed code and dots
                // are kept and no error text is set.
                if (handleNetworkError(resource.exception)) return
                binding.tvError.text = ErrorMessageHelper.extractErrorMessage(resource.exception?.response?.message)
                // Clearing the field triggers onOtpChanged with length 0. The explicit reset below
                // sets the dots at once as well.
                binding.edtOTP.text.clear()
                binding.passwordViewOTP.setFilledCount(0)
            }
            ResourceStatus.LOADING -> {
                showProgressDialog()
                binding.tvError.text = ""
                binding.btSubmitOTP.isEnabled = false
            }
        }
    }

    private fun trackValidateOtp(result: Boolean, reason: String = "") {
        val event = ValidateOtpForgetPasswordEvent(
            DateUtil.currentTimestamp,
            result,
            reason
        )
        eventBus.track(event)
    }

    override fun createViewModel(): ReceiveOtpViewModel =
        ViewModelProvider(this, ReceiveOtpViewModelFactory())[ReceiveOtpViewModel::class.java]

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?): ReceiveOtpBinding {
        binding = ReceiveOtpBinding.inflate(inflater)
        return binding
    }

    override fun getLayoutResId(): Int {
        // No layout id is used, because setupContentView sets the content from the inflated
        // binding.
        return -1
    }

    override fun onInitView() {
        super.onInitView()
        // A missing extra becomes the text "null", because toString is called on a nullable
        // String.
        viewModel.phoneNumber = intent.getStringExtra("extra_phone_number").toString()
        // A missing request id defaults to 0.
        viewModel.otpRequestId = intent.getIntExtra("extra_otp_id", 0)
        viewModel.extraPageKey = intent.getStringExtra("extra_next_page") ?: "extra_page_new_password"
    }

    @SuppressLint("CheckResult")
    override fun onObserveData() {
        super.onObserveData()
        with(binding) {

            commonToolbar.btnBack.setOnClickListener {
                KeyboardUtils.hideKeyboard(edtOTP)
                onBackPressed()
            }

            addDisposable(
                RxTextView.textChanges(edtOTP).subscribe {
                    onOtpChanged(it.toString())
                }
            )

            btSubmitOTP.setOnClickListener {
                // This button asks the view model to check the resend limit with the current time.
                // It does not call submitOtp.
                viewModel.checkResendLimit(System.currentTimeMillis())
            }

            passwordViewOTP.setOnClickListener {
                KeyboardUtils.showKeyboard(edtOTP)
            }
        }
    }

    override fun setupContentView() {
        setContentView(inflateBinding(layoutInflater).root)
    }

    override fun isPickUpActive(): Boolean {
        return false
    }

    override fun onResume() {
        super.onResume()
        // Opens the keyboard every time the screen resumes, including after returning from
        // NewPasswordActivity.
        KeyboardUtils.showKeyboard(binding.edtOTP)
    }

    override fun onPreInit() {
        super.onPreInit()

        // Only RESEND_REJECTED_TOO_MANY shows the time-limit text. Other values are ignored.
        viewModel.requestLimitStatus.observe(this, NonNullObserver { value ->
            if (value == ReceiveOtpViewModel.RESEND_REJECTED_TOO_MANY) {
                binding.tvError.text = getString(R.string.otp_time_limit)
            }
        })

        // Observers are bound to this activity's lifecycle, so the state handlers only touch the
        // binding while the screen is active.
        viewModel.otpSubmitState.observe(this, NonNullObserver {
            handleOtpSubmitState(it)
        })

        viewModel.resendState.observe(this, NonNullObserver {
            handleResendState(it)
        })
    }
}
