/*
 * Builds InputPinViewModel from use cases and payroll preferences that the DI component injects
 * into this factory's fields. Injection runs in init, so every lateinit field is set before create
 * can be called. create ignores which class is requested and always builds InputPinViewModel,
 * passing the seven dependencies in constructor order.
 */
package pininput

import account.usecase.CanRequestOtpUseCase
import account.usecase.GetCurrentUserUseCase
import account.usecase.SendOtpUseCase
import account.usecase.SetAccountTypeUseCase
import androidx.lifecycle.ViewModel
import app.base.BaseViewModelFactory
import javax.inject.Inject
import payroll.CheckoutRequestUseCase
import payroll.PayrollNoteProvider
import payroll.PayrollPreferences

class InputPinViewModelFactory : BaseViewModelFactory() {

    @Inject
    lateinit var getLocalUserUseCase: GetCurrentUserUseCase

    @Inject
    lateinit var otpRequestUseCase: SendOtpUseCase

    @Inject
    lateinit var checkOtpRequestLimitUseCase: CanRequestOtpUseCase

    @Inject
    lateinit var checkoutBalanceUseCase: CheckoutRequestUseCase

    @Inject
    lateinit var checkPinUseCase: SetAccountTypeUseCase

    @Inject
    lateinit var checkIsTimerInputPinUseCase: PayrollPreferences

    @Inject
    lateinit var phoneNumberCsWithDrawal: PayrollNoteProvider

    init {
        // component comes from BaseViewModelFactory. Without this call any field read in create
        // would throw UninitializedPropertyAccessException.
        component.inject(this)
    }

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Class.cast throws ClassCastException when the requested modelClass is not assignable
        // from InputPinViewModel.
        return modelClass.cast(
            InputPinViewModel(
                getLocalUserUseCase,
                otpRequestUseCase,
                checkOtpRequestLimitUseCase,
                checkoutBalanceUseCase,
                checkPinUseCase,
                checkIsTimerInputPinUseCase,
                phoneNumberCsWithDrawal
            )
        )!!
    }
}
