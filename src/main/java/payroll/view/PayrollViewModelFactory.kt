/*
 * A ViewModel factory that gets its use cases injected from a component when it is constructed and
 * passes them into a new PayrollViewModel. Injection runs in init, so every lateinit field is set
 * before create can read it. Each call to create builds a fresh view model, but all of them share
 * the same injected instances.
 */
package payroll.view

import androidx.lifecycle.ViewModel
import app.base.BaseViewModelFactory
import app.driver.task.PayrollFromDateUseCase
import app.driver.task.PayrollToDateUseCase
import app.usecase.EnabledSaldoFeature
import app.usecase.HistoryAndCheckoutActivate
import app.usecase.BigpackWeightConfigUseCase
import javax.inject.Inject
import payroll.AdjustmentListUseCase
import payroll.BalanceUseCase
import payroll.BonusListUseCase
import payroll.PayrollDetailUseCase
import payroll.PayrollHeaderUseCase
import payroll.PayrollListUseCase
import payroll.PayrollNoteProvider
import payroll.WithdrawalAvailabilityUseCase

class PayrollViewModelFactory: BaseViewModelFactory() {
    @Inject
    lateinit var payrollHeaderUseCase: PayrollHeaderUseCase

    @Inject
    lateinit var payrollListUseCase: PayrollListUseCase

    @Inject
    lateinit var payrollDetailUseCase: PayrollDetailUseCase

    @Inject
    lateinit var prefDateFromPayrollUseCase: PayrollFromDateUseCase

    @Inject
    lateinit var prefDateToPayrollUseCase: PayrollToDateUseCase

    @Inject
    lateinit var getEnabledSaldoFeature: EnabledSaldoFeature

    @Inject
    lateinit var getBalanceUseCase: BalanceUseCase

    @Inject
    lateinit var getAdjustmentListUseCase: AdjustmentListUseCase

    @Inject
    lateinit var getIfWithdrawReadyUseCase: WithdrawalAvailabilityUseCase

    @Inject
    lateinit var getHistoryAndCheckoutActivate: HistoryAndCheckoutActivate

    @Inject
    lateinit var getBonusListUseCase: BonusListUseCase

    @Inject
    lateinit var phoneNumberCsWithDrawal: PayrollNoteProvider

    @Inject
    lateinit var bigpackWeightConfigUseCase: BigpackWeightConfigUseCase

    init {
        // If the component does not fill a field, the first read in create throws
        // UninitializedPropertyAccessException.
        getComponent().inject(this)
    }

    /**
     * modelClass is used only for the cast, so a PayrollViewModel is built whatever class is
     * requested. A class it cannot be cast to throws ClassCastException. The arguments are passed
     * by position and must follow the constructor's order.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return modelClass.cast(
            PayrollViewModel(
                payrollHeaderUseCase,
                payrollListUseCase,
                payrollDetailUseCase,
                prefDateFromPayrollUseCase,
                prefDateToPayrollUseCase,
                getEnabledSaldoFeature,
                getBalanceUseCase,
                getAdjustmentListUseCase,
                getIfWithdrawReadyUseCase,
                getHistoryAndCheckoutActivate,
                getBonusListUseCase,
                phoneNumberCsWithDrawal,
                bigpackWeightConfigUseCase
            )
        ) as T
    }
}
