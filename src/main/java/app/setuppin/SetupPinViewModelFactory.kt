/*
 * Creates SetupPinViewModel from six use cases that a dependency-injection component fills into
 * this factory's fields when the factory is constructed.
 */
package app.setuppin

import account.usecase.CanRequestOtpUseCase
import account.usecase.ExchangeOtpUseCase
import account.usecase.GetCurrentUserUseCase
import account.usecase.GetOtpExpiryUseCase
import account.usecase.ResetPinUseCase
import account.usecase.SendOtpUseCase
import androidx.lifecycle.ViewModel
import app.base.BaseViewModelFactory
import javax.inject.Inject

class SetupPinViewModelFactory: BaseViewModelFactory() {

    init {
        // Injection runs in the constructor, so every lateinit field is set before create reads
        // it. Reading one unset field would throw.
        component.inject(this)
    }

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
    lateinit var setupPinUseCase: ResetPinUseCase

    /**
     * Always builds a SetupPinViewModel, whatever modelClass is. Class.cast throws
     * ClassCastException if the requested class cannot hold that type.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return modelClass.cast(
            SetupPinViewModel(
                getLocalUserUseCase,
                otpRequestUseCase,
                checkOtpRequestLimitUseCase,
                getOtpRequestLimitUseCase,
                submitOtpUseCase,
                setupPinUseCase
            )
        )!!
    }
}
