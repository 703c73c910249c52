/*
 * Builds ReceiveOtpViewModel from three use cases that the component injects into its fields in
 * init, so they are set before create.
 */
package app.forgotpwd.viewmodel

import account.usecase.CanRequestOtpUseCase
import account.usecase.ExchangeOtpUseCase
import account.usecase.SendOtpUseCase
import androidx.lifecycle.ViewModel
import app.base.BaseViewModelFactory
import javax.inject.Inject

class ReceiveOtpViewModelFactory : BaseViewModelFactory() {
    @Inject
    lateinit var submitOtpUseCase: ExchangeOtpUseCase
    @Inject
    lateinit var otpRequestUseCase: SendOtpUseCase
    @Inject
    lateinit var checkOtpRequestLimitUseCase: CanRequestOtpUseCase

    init {
        component.injectReceiveOtp(this)
    }

    /**
     * Every call makes a fresh view model for any requested class; Class.cast throws
     * ClassCastException if the class cannot hold it.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        modelClass.cast(
            ReceiveOtpViewModel(
                submitOtpUseCase,
                otpRequestUseCase,
                checkOtpRequestLimitUseCase
            )
        )!!
}
