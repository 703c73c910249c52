/*
 * Creates CheckoutViewModel and supplies the five dependencies that the injection component writes
 * into this factory's fields when the factory is constructed.
 */
package payroll2

import account.usecase.GetProfileUseCase
import androidx.lifecycle.ViewModel
import app.base.BaseViewModelFactory
import javax.inject.Inject
import payroll.BalanceUseCase
import payroll.CheckoutRequestUseCase
import payroll.PayrollNoteProvider
import payroll.WithdrawConfigUseCase

class CheckoutViewModelFactory  : BaseViewModelFactory() {

    @Inject
    lateinit var getUserUseCase: GetProfileUseCase

    @Inject
    lateinit var getBalanceUseCase: BalanceUseCase

    @Inject
    lateinit var checkoutBalanceUseCase: CheckoutRequestUseCase

    @Inject
    lateinit var getWithdrawConfigUseCase: WithdrawConfigUseCase

    @Inject
    lateinit var phoneNumberCsWithDrawal: PayrollNoteProvider

    init {
        // Runs during construction, before any create call, so all five lateinit fields are set by
        // the time create reads them.
        component.inject(this)
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return (modelClass.cast(
            CheckoutViewModel(
                getUserUseCase,
                getBalanceUseCase,
                checkoutBalanceUseCase,
                getWithdrawConfigUseCase,
                phoneNumberCsWithDrawal
            )
        )) as T
    }
}
