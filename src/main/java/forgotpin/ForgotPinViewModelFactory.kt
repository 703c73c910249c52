/*
 * Builds ForgotPinViewModel from seven use cases, which the DI component injects into this
 * factory's fields when the factory is constructed. create uses the requested class only for a
 * checked cast, so it serves requests for ForgotPinViewModel or a supertype, and other classes
 * fail.
 */
package forgotpin

import account.usecase.CanRequestOtpUseCase
import account.usecase.CreatePinUseCase
import account.usecase.ExchangeOtpUseCase
import account.usecase.ForgotPinUseCase
import account.usecase.GetCurrentUserUseCase
import account.usecase.GetOtpExpiryUseCase
import account.usecase.SendOtpUseCase
import androidx.lifecycle.ViewModel
import app.base.BaseViewModelFactory
import javax.inject.Inject

class ForgotPinViewModelFactory : BaseViewModelFactory() {
    @Inject
    lateinit var getLocalUserUseCase: GetCurrentUserUseCase
    @Inject
    lateinit var otpRequestUseCase: SendOtpUseCase
    @Inject
    lateinit var checkOtpRequestLimitUseCase: CanRequestOtpUseCase
    @Inject
    lateinit var getOtpRequestLimitUseCase: GetOtpExpiryUseCase
    @Inject
    lateinit var submitOtpUseCase: ExchangeOtpUseCase
    @Inject
    lateinit var validateNewPinUseCase: CreatePinUseCase
    @Inject
    lateinit var updatePinUseCase: ForgotPinUseCase

    init {
        // Runs at construction so each lateinit field is filled before create reads it, since
        // reading one before injection throws.
        component.inject(this)
    }

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Each call builds a new ViewModel; Class.cast throws ClassCastException when modelClass
        // cannot hold a ForgotPinViewModel.
        return modelClass.cast(ForgotPinViewModel(
            getLocalUserUseCase,
            otpRequestUseCase,
            checkOtpRequestLimitUseCase,
            getOtpRequestLimitUseCase,
            submitOtpUseCase,
            validateNewPinUseCase,
            updatePinUseCase
        )) as T
    }
}
