/*
 * Lets a signed-in driver change their password. Three password fields feed a view-state stream
 * that enables the submit button, and a tap hands the field texts to
 * AccountViewModel.submitPasswordChange. Observers registered in onPreInit turn validation codes
 * into failure snackbars and the change-state resource into loading, error and success handling,
 * and they send the user's phone number to submitPhoneForOtp. A forgot-password link opens
 * NewPasswordActivity with the phone extras from the launching intent, and a RESULT_OK from that
 * screen finishes this one the same way a successful change does.
 */
package com.quavivik.services.driver.view.account.changepassword

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.LayoutRes
import androidx.lifecycle.ViewModelProvider
import app.base.NonNullObserver
import app.base.ViewBindingProvider
import com.quavivik.services.driver.R
import com.quavivik.services.driver.view.common.base.BaseViewModelActivity
import com.quavivik.services.driver.view.forgotpwd.NewPasswordActivity
import app.ui.binding.ActivityChangePasswordBinding
import api.error.NoConnectionException
import api.error.ResponseException
import app.result.Resource
import app.result.ResourceStatus
import app.util2.ButtonStatus
import app.util2.ErrorMessageHelper
import app.util2.KeyboardUtils
import app.util2.SnackbarHelper
import app.util2.ViewStateObserver
import account.view.AccountViewModel
import account.view.AccountViewModelFactory

class ChangePasswordActivity : BaseViewModelActivity<AccountViewModel>(),
  ViewBindingProvider<ActivityChangePasswordBinding> {

  override lateinit var binding: ActivityChangePasswordBinding

  @SuppressLint("CheckResult")
  override fun onObserveData() {
    super.onObserveData()
    setSupportActionBar(binding.toolbarLayout.toolbar)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)
    supportActionBar?.setTitle(R.string.change_password_screen_title)
    binding.tvForgetPassword.setOnClickListener { startNewPasswordScreen() }

    val observable = ViewStateObserver.observeViewStates(
      listOf(
        binding.etOldPassword.editText,
        binding.etNewPassword.editText,
        binding.etPassword.editText
      )
    )
    // The observable watches the three edit texts, and every Boolean it emits sets the button's
    // enabled flag; the subscription is handed to addDisposable rather than kept here.
    addDisposable(observable.subscribe(binding.btnChangePassword::setEnabled))

    binding.btnChangePassword.setOnClickListener {
      viewModel.submitPasswordChange(
        binding.etOldPassword.text,
        binding.etNewPassword.text,
        binding.etPassword.text
      )
    }
  }

  private fun startNewPasswordScreen() {
    // Both extras come from the intent that started this screen; if either is missing the nested
    // lets skip the launch, so the forgot-password link does nothing.
    val phoneToken: String? = intent.getStringExtra("PHONE_TOKEN")
    val phoneNumber: String? = intent.getStringExtra("PHONE_NUMBER")
    phoneToken?.let {
      phoneNumber?.let {
        Intent(this, NewPasswordActivity::class.java).apply {
          putExtra("PHONE_TOKEN", phoneToken)
          putExtra("PHONE_NUMBER", phoneNumber)
        }.let {
          resultLauncher2.launch(it)
        }
      }
    }
  }

  /**
   * It is registered as a property initializer because the Activity Result API requires
   * registration before the activity is started; only RESULT_OK ends this screen, and any other
   * result leaves it open.
   */
  private val resultLauncher2 = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
    if (result.resultCode == Activity.RESULT_OK) {
      finishWithSuccess()
    }
  }

  private fun handleError(exception: ResponseException?) {
    // This re-enables the button that the LOADING state disabled, so the user can retry after any
    // failure.
    binding.btnChangePassword.isEnabled = true
    if (exception is NoConnectionException) {
      val errorMessage = getString(R.string.please_check_your_connection)
      showMessage(errorMessage, false)
    } else {
      // The exception may be null, in which case the safe-call chain passes null to
      // extractErrorMessage.
      showMessage(ErrorMessageHelper.extractErrorMessage(exception?.response?.message), false)
    }
  }

  private fun finishWithSuccess() {
    // Both success paths report result code 1001 to the caller, not Activity.RESULT_OK.
    setResult(1001)
    finish()
  }

  private fun clearInputErrors() {
    KeyboardUtils.clearError(binding.etOldPassword.editText)
    KeyboardUtils.clearError(binding.etPassword.editText)
    KeyboardUtils.clearError(binding.etNewPassword.editText)
  }

  private fun showMessage(message: String, isSuccess: Boolean) {
    // The two branches cover every Boolean, so this behaves as an if/else; every caller in this
    // class passes false.
    when {
      isSuccess -> {
        SnackbarHelper.showSnackbar(message, ButtonStatus.SUCCESS, this)
      }
      isSuccess.not() -> {
        SnackbarHelper.showSnackbar(message, ButtonStatus.FAILED, this)
      }
    }
  }

  override fun onPreInit() {
    super.onPreInit()
    // Whenever the user resource carries a phone number, it is sent with the current time in
    // milliseconds to submitPhoneForOtp; a null user or number sends nothing.
    viewModel.userLiveData.observe(this, NonNullObserver {
      it.data?.phoneNumber?.let {
        viewModel.submitPhoneForOtp(it, System.currentTimeMillis())
      }
    })

    // 0 clears the field error; the other codes show a validation message
    viewModel.passwordValidationErrorLiveData.observe(this, NonNullObserver {
      // Codes 1, 5 and 6 share the all-fields-required message, 2 and 4 share the minimum-length
      // message, 3 shows the password-difference message, and any other value is ignored.
      when (it) {
        0 -> {
          binding.etNewPassword.error = ""
        }
        6 -> {
          showMessage(getString(R.string.error_all_fields_required), false)
        }
        5 -> {
          showMessage(getString(R.string.error_all_fields_required), false)
        }
        1 -> {
          showMessage(getString(R.string.error_all_fields_required), false)
        }
        4 -> {
          showMessage(getString(R.string.error_passwrd_min), false)
        }
        2 -> {
          showMessage(getString(R.string.error_passwrd_min), false)
        }
        3 -> {
          showMessage(getString(R.string.error_password_diff), false)
        }
      }
    })

    viewModel.passwordChangeStateLiveData.observe(this, NonNullObserver {
      handleState(it)
    })
  }

  private fun handleState(it: Resource<String>) {
    when (it.status) {
      // While the request runs, errors are cleared and the button is disabled, which blocks a
      // second submission until handleError re-enables it or the screen finishes.
      ResourceStatus.LOADING -> {
        clearInputErrors()
        binding.btnChangePassword.isEnabled = false
      }
      ResourceStatus.ERROR -> {
        handleError(it.exception)
      }
      ResourceStatus.SUCCESS -> {
        finishWithSuccess()
      }
    }
  }

  override fun setupContentView() {
    setContentView(inflateBinding(layoutInflater).root)
  }

  override fun inflateBinding(
    inflater: LayoutInflater,
    container: ViewGroup?
  ): ActivityChangePasswordBinding {
    binding = ActivityChangePasswordBinding.inflate(layoutInflater)
    return binding
  }

  @LayoutRes
  override fun getLayoutResId(): Int {
    return R.layout.activity_change_password
  }

  override fun isPickUpActive(): Boolean {
    return true
  }

  override fun createViewModel(): AccountViewModel =
    ViewModelProvider(this, AccountViewModelFactory()).get(AccountViewModel::class.java)
}
