/*
 * Drives the driver login screen: it inflates its views through a binding, wires the click
 * handlers and watches four LiveData streams on the LoginViewModel. A login tap records an
 * analytics event and hands the raw phone and password text to submitLogin. Field checks come back
 * on validationState and the login outcome on loginState. Master-data loading on masterDataState
 * shows a progress dialog, and that dialog's success callback opens MainActivity. The isLoggedIn
 * stream, refreshed on every resume, also opens MainActivity directly.
 */
package com.quavivik.services.driver.view.login

import app.analytics.MixpanelTracker
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.base.NonNullObserver
import app.base.PresenterFragment
import app.base.ScreenName
import app.base.ViewBindingProvider
import com.quavivik.services.driver.R
import com.quavivik.services.driver.view.forgotpwd.ForgotPasswordActivity
import com.quavivik.services.driver.view.main.MainActivity
import com.quavivik.services.driver.view.register.RegisterOnBoardingActivity
import api.common.PhoneNumber
import app.data.LoginResponse
import app.ui.binding.FragmentLoginBinding
import api.error.ResponseException
import app.analytics7.LoginClickedEvent
import app.analytics7.LoginFailedRateEvent
import app.analytics7.LoginOpenedEvent
import app.analytics7.LoginSuccessRateEvent
import app.analytics3.ForgetPasswordClickedEvent
import app.result.Resource
import app.result.ResourceStatus
import app.ui3.AlertProgressDialog
import app.ui3.Analytics
import app.util2.ButtonStatus
import app.util2.DateUtil
import app.util2.ErrorMessageHelper
import app.util2.KeyboardUtils
import app.util2.SnackbarHelper
import app.util2.ViewStateObserver
import app.viewmodel.LoginViewModel
import app.viewmodel.LoginViewModelFactory

/**
 * Login Fragment
 */
class LoginFragment : PresenterFragment<LoginViewModel>(), ViewBindingProvider<FragmentLoginBinding> {

    /**
     * Used as the fragment-manager tag when the progress dialog is shown.
     */
    private val tag = LoginFragment::class.java.toString()
    /**
     * Created on first use and handed out by getTracker, so every event from this fragment goes
     * through this one tracker instance.
     */
    private val navigator by lazy { MixpanelTracker() }
    /**
     * Assigned in inflateBinding; reading it before onCreateView throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var binding: FragmentLoginBinding
    /**
     * Null until masterDataState first reports LOADING, and replaced by a new dialog on each
     * LOADING after that.
     */
    private var loadingDialog: AlertProgressDialog? = null

    /**
     * Keeps the binding in the field and also returns it, so onCreateView can take its root.
     */
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentLoginBinding {
        binding = FragmentLoginBinding.inflate(inflater, container, false)
        return binding
    }

    /**
     * The view comes from the binding in onCreateView, not from a layout resource id.
     */
    override fun getLayoutRes(): Int = -1

    /**
     * Every step here touches binding, so this must run after onCreateView has set it.
     */
    override fun setupContent() {
        super.setupContent()
        observeFieldValidity()
        clearFieldFocus()
        binding.loginButton.setOnClickListener(::onLoginClicked)
        binding.forgotPassword.setOnClickListener(::onForgotPasswordClicked)
        binding.phone.setOnClickListener(::clearPasswordFocus)
        binding.password.setOnClickListener(::clearPhoneFocus)
        binding.registerCourierAction.setOnClickListener(::onRegisterClicked)
    }

    override fun onPostActivityCreated() {
        super.onPostActivityCreated()

        // Each observer uses the fragment as its lifecycle owner, so callbacks stop once the
        // fragment is destroyed.
        presenter.isLoggedIn.observe(
            this,
            NonNullObserver {
                if (it) navigateToMain()
            }
        )

        presenter.validationState.observe(
            this,
            NonNullObserver(::showFieldErrors)
        )

        presenter.loginState.observe(
            this,
            NonNullObserver(::handleLoginResult)
        )

        presenter.masterDataState.observe(
            this,
            NonNullObserver(::handleSubmitStatus)
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        setRootView(inflateBinding(inflater, container).root)
        // The non-null assertion holds because the root was set on the line above.
        return getRootView()!!
    }

    override fun onResume() {
        super.onResume()
        // Undoes the disable done in openForgotPassword once the user comes back from that screen.
        binding.forgotPassword.isEnabled = true
        // The answer arrives on isLoggedIn, so a user who is already signed in is sent on to
        // MainActivity at each resume.
        presenter.checkIsUserLoggedIn()
    }

    override fun onStart() {
        // The open event is sent on every start, including returns from other activities.
        getTracker().track(LoginOpenedEvent(ScreenName.LOGIN_SCREEN.value))
        super.onStart()
    }

    override fun createPresenter(): LoginViewModel {
        // Scoped to this fragment, the provider gives back the same LoginViewModel after a
        // configuration change; the factory passes in the shared tracker.
        val factory = LoginViewModelFactory(getTracker())
        return ViewModelProvider(this, factory).get(LoginViewModel::class.java)
    }

    private fun observeFieldValidity() {
        // Identity predicate, so the filter below keeps only true emissions.
        fun fieldIsNotEmpty(isNotEmpty: Boolean) = isNotEmpty

        val passwordFieldObservable = ViewStateObserver.observeViewStates(listOf(binding.phone, binding.password))
            .filter(::fieldIsNotEmpty)
        // Each true state from either field clears the password error; false emissions are dropped
        // before they reach this subscriber.
        addDisposable(passwordFieldObservable.subscribe { binding.password.error = "" })
    }

    /**
     * Keeps the buttons disabled while leaving, and finishing the host activity means Back does
     * not return to login.
     */
    private fun navigateToMain() {
        setLoading(true)
        trackLoginSuccess()

        // When the fragment is detached nothing is launched, and the buttons stay disabled.
        activity?.let {
            startActivity(Intent(it, MainActivity::class.java))
            it.finish()
        }
    }

    private fun onLoginClicked(view: View) {
        trackLoginAttempt()
        clearFieldFocus()
        // Validation happens in the view model; its result returns through validationState and
        // loginState.
        presenter.submitLogin(binding.phone.text, binding.password.text)
    }

    private fun onForgotPasswordClicked(view: View) {
        clearFieldFocus()
        trackRegisterClick()
        openForgotPassword()
    }

    private fun clearPasswordFocus(view: View) {
        binding.password.clearFocus()
    }

    private fun clearPhoneFocus(view: View) {
        binding.phone.clearFocus()
    }

    private fun onRegisterClicked(view: View) {
        openRegister()
    }

    private fun handleSubmitStatus(it: Resource<Unit>) {
        when (it.status) {
            // Navigation is not started here but by the onLoadSuccess callback set in the LOADING
            // branch.
            ResourceStatus.SUCCESS -> loadingDialog?.setForceFinished()

            ResourceStatus.LOADING -> {
                // Each LOADING builds a new dialog, and it is only shown when an activity is
                // attached.
                loadingDialog = AlertProgressDialog.factory.create(getString(R.string.data_loading))
                activity?.supportFragmentManager?.let { fragment ->
                    loadingDialog?.show(fragment, tag)
                }

                loadingDialog?.onLoadSuccess(::navigateToMain)
            }

            ResourceStatus.ERROR -> {
                // The current dialog, if any, is closed before the error is shown.
                loadingDialog?.dismiss()
                showLoginError(it.exception)
            }
        }
    }

    private fun handleLoginResult(it: Resource<LoginResponse>) {
        when (it.status) {
            ResourceStatus.LOADING -> {
                KeyboardUtils.hideKeyboard(activity)
                setLoading(true)
            }

            // SUCCESS falls through to the empty branch, so a successful login moves on only
            // through masterDataState or isLoggedIn.
            ResourceStatus.ERROR -> showLoginError(it.exception)
            else -> {}
        }
    }

    private fun trackRegisterClick() {
        Analytics.instance.setProperty("previous_screen", ScreenName.LOGIN_SCREEN.value)
        getTracker().track(ForgetPasswordClickedEvent(DateUtil.instance.getCurrentTimestamp()))
    }

    private fun trackLoginAttempt() {
        Analytics.instance.setProperty("previous_screen", ScreenName.LOGIN_SCREEN.value)
        getTracker().track(
            LoginClickedEvent(
                phoneNumber = PhoneNumber(binding.phone.text).normalize(),
                date = DateUtil.instance.getCurrentTimestamp()
            )
        )
    }

    /**
     * reason is either a server message id or the localized required-fields text.
     */
    private fun reportLoginError(reason: String) {
        val screenName = ScreenName.LOGIN_SCREEN

        Analytics.instance.setProperty("previous_screen", screenName.value)
        getTracker().track(
            LoginFailedRateEvent(
                phoneNumber = PhoneNumber(binding.phone.text).normalize(),
                isLoginClicked = true,
                isLoginFailed = true,
                date = DateUtil.instance.getCurrentTimestamp(),
                reason = reason,
                screen = screenName.value
            )
        )
    }

    private fun trackLoginSuccess() {
        val screenName = ScreenName.LOGIN_SCREEN

        Analytics.instance.setProperty("previous_screen", screenName.value)
        getTracker().track(
            LoginSuccessRateEvent(
                phoneNumber = PhoneNumber(binding.phone.text).normalize(),
                isLoginClicked = true,
                isLoginSuccess = true,
                date = DateUtil.instance.getCurrentTimestamp(),
                screen = screenName.value
            )
        )
    }

    private fun clearFieldFocus() {
        binding.phone.clearFocus()
        binding.password.clearFocus()
    }

    // 0: fields valid, 1: a required field is empty
    private fun showFieldErrors(code: Int) {
        when (code) {
            // Only codes 0 and 1 are handled; any other value does nothing.
            0 -> binding.password.error = ""

            1 -> {
                val message = getString(R.string.error_all_fields_required)

                SnackbarHelper.showSnackbar(
                    message = message,
                    status = ButtonStatus.NORMAL,
                    fragmentActivity = requireActivity()
                )

                // The same localized text is logged as the failure reason.
                reportLoginError(getString(R.string.error_all_fields_required))
            }
        }
    }

    private fun getTracker(): MixpanelTracker = navigator

    private fun openForgotPassword() {
        // Stays disabled until the next onResume, so repeated taps cannot open several screens.
        binding.forgotPassword.isEnabled = false
        startActivity(Intent(requireContext(), ForgotPasswordActivity::class.java))
    }

    /**
     * true disables the login button and makes forgot-password unclickable; false restores both.
     */
    private fun setLoading(loading: Boolean) {
        binding.loginButton.isEnabled = !loading
        binding.forgotPassword.isClickable = !loading
    }

    private fun showLoginError(exception: ResponseException?) {
        // The buttons come back first, so the user can retry even when the function returns early
        // below.
        setLoading(false)
        // Reported only when the server sent a message id; a null exception skips reporting.
        exception?.response?.message?.id?.let { reportLoginError(it) }

        // When handleNetworkError takes the exception, no snackbar is shown.
        if (handleNetworkError(exception)) return
        val message = ErrorMessageHelper.extractErrorMessage(exception?.response?.message)
        val activity = requireActivity()
        SnackbarHelper.showSnackbar(message, ButtonStatus.NORMAL, activity)
    }

    fun openRegister() {
        startActivity(Intent(requireContext(), RegisterOnBoardingActivity::class.java))
    }
}
