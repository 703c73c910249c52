/*
 * Builds ForgotPasswordViewModel from use cases that the component injects into its fields in
 * init, which runs before any create call.
 */
package app.forgotpwd.viewmodel

import account.usecase.CanRequestOtpUseCase
import account.usecase.SendOtpUseCase
import androidx.lifecycle.ViewModel
import app.base.BaseViewModelFactory
import javax.inject.Inject

class ForgotPasswordViewModelFactory : BaseViewModelFactory() {
    @Inject
    lateinit var otpRequestUseCase: SendOtpUseCase
    @Inject
    lateinit var checkOtpRequestLimitUseCase: CanRequestOtpUseCase

    init {
        component.injectForgotPassword(this)
    }

    /**
     * Returns a new view model whatever class is asked for; Class.cast throws ClassCastException
     * if that class cannot hold it.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        modelClass.cast(
            ForgotPasswordViewModel(
                otpRequestUseCase,
                checkOtpRequestLimitUseCase
            )
        )!!
}
