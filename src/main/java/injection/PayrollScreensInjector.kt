/*
 * Wires six view-model factories for the payroll, withdrawal, PIN setup and forgotten-PIN screens,
 * with one inject overload per factory type. Each overload assigns its factory's use-case fields
 * from what the payroll, config or account lambda returns at that moment. So a class used in
 * several factories, such as PayrollNoteProvider or SendOtpUseCase, yields a separate instance in
 * each one. Kotlin picks the overload at compile time from the argument's declared type, and each
 * must run before its factory reads the fields.
 */
package injection

import account.AccountService
import account.usecase.CanRequestOtpUseCase
import account.usecase.CreatePinUseCase
import account.usecase.ExchangeOtpUseCase
import account.usecase.ForgotPinUseCase
import account.usecase.GetCurrentUserUseCase
import account.usecase.GetOtpExpiryUseCase
import account.usecase.GetProfileUseCase
import account.usecase.ResetPinUseCase
import account.usecase.SendOtpUseCase
import account.usecase.SetAccountTypeUseCase
import app.driver.task.PayrollFromDateUseCase
import app.driver.task.PayrollToDateUseCase
import app.setuppin.SetupPinViewModelFactory
import app.usecase.EnabledSaldoFeature
import app.usecase.HistoryAndCheckoutActivate
import app.usecase.BigpackWeightConfigUseCase
import forgotpin.ForgotPinViewModelFactory
import guide.RemoteConfigSource
import history.HistoryCheckoutViewModelFactory
import payroll.AdjustmentListUseCase
import payroll.BalanceUseCase
import payroll.BonusListUseCase
import payroll.CheckoutRequestUseCase
import payroll.HistoryCheckoutBalanceDetailUseCase
import payroll.HistoryCheckoutBalanceUseCase
import payroll.PayrollDetailUseCase
import payroll.PayrollHeaderUseCase
import payroll.PayrollListUseCase
import payroll.PayrollNoteProvider
import payroll.PayrollPreferences
import payroll.WithdrawConfigUseCase
import payroll.WithdrawalAvailabilityUseCase
import payroll.view.PayrollViewModelFactory
import payroll2.CheckoutViewModelFactory
import payroll3.PayrollRepository
import pininput.InputPinViewModelFactory

/**
 * Fills the payroll, withdrawal and PIN screens' view-model factories (the fields the root graph
 * injects) from the graph's payroll repository, remote-config flags (RemoteConfigSource) and account, as
 * TaskScreensInjector does for the task screens.
 */
class PayrollScreensInjector(
    private val payroll: () -> PayrollRepository,
    private val config: () -> RemoteConfigSource,
    private val account: () -> AccountService,
) {

    /**
     * Only this overload calls config(), for the saldo, history-and-checkout and bigpack weight
     * flags; all the other fields come from payroll().
     */
    fun inject(factory: PayrollViewModelFactory) = with(factory) {
        payrollHeaderUseCase = PayrollHeaderUseCase(payroll())
        payrollListUseCase = PayrollListUseCase(payroll())
        payrollDetailUseCase = PayrollDetailUseCase(payroll())
        // The from-date and to-date preference use cases are built on payroll(), though their
        // classes sit in the task package.
        prefDateFromPayrollUseCase = PayrollFromDateUseCase(payroll())
        prefDateToPayrollUseCase = PayrollToDateUseCase(payroll())
        getEnabledSaldoFeature = EnabledSaldoFeature(config())
        getBalanceUseCase = BalanceUseCase(payroll())
        getAdjustmentListUseCase = AdjustmentListUseCase(payroll())
        getIfWithdrawReadyUseCase = WithdrawalAvailabilityUseCase(payroll())
        getHistoryAndCheckoutActivate = HistoryAndCheckoutActivate(config())
        getBonusListUseCase = BonusListUseCase(payroll())
        // phoneNumberCsWithDrawal is set in three factories (here, checkout and PIN input), each
        // time from a new PayrollNoteProvider.
        phoneNumberCsWithDrawal = PayrollNoteProvider(payroll())
        bigpackWeightConfigUseCase = BigpackWeightConfigUseCase(config())
    }

    /**
     * Checkout takes the user profile from account() and the balance, checkout request and
     * withdraw config from payroll().
     */
    fun inject(factory: CheckoutViewModelFactory) = with(factory) {
        getUserUseCase = GetProfileUseCase(account())
        getBalanceUseCase = BalanceUseCase(payroll())
        checkoutBalanceUseCase = CheckoutRequestUseCase(payroll())
        getWithdrawConfigUseCase = WithdrawConfigUseCase(payroll())
        phoneNumberCsWithDrawal = PayrollNoteProvider(payroll())
    }

    /**
     * PIN input combines account use cases (user, OTP sending, OTP limit, PIN check) with three
     * built on payroll(): checkout request, input-timer preference and the CS phone note.
     */
    fun inject(factory: InputPinViewModelFactory) = with(factory) {
        getLocalUserUseCase = GetCurrentUserUseCase(account())
        otpRequestUseCase = SendOtpUseCase(account())
        checkOtpRequestLimitUseCase = CanRequestOtpUseCase(account())
        checkoutBalanceUseCase = CheckoutRequestUseCase(payroll())
        // checkPinUseCase receives SetAccountTypeUseCase, and the factory sees it only through
        // this field name.
        checkPinUseCase = SetAccountTypeUseCase(account())
        checkIsTimerInputPinUseCase = PayrollPreferences(payroll())
        phoneNumberCsWithDrawal = PayrollNoteProvider(payroll())
    }

    /**
     * Feeds the withdrawal history list and its detail, both from payroll().
     */
    fun inject(factory: HistoryCheckoutViewModelFactory) = with(factory) {
        getHistoryCheckoutBalanceUseCase = HistoryCheckoutBalanceUseCase(payroll())
        getHistoryCheckoutBalanceDetailUseCase = HistoryCheckoutBalanceDetailUseCase(payroll())
    }

    /**
     * Shares its first five assignments with the forgotten-PIN overload below. They differ only in
     * the final PIN step.
     */
    fun inject(factory: SetupPinViewModelFactory) = with(factory) {
        getLocalUserUseCase = GetCurrentUserUseCase(account())
        otpRequestUseCase = SendOtpUseCase(account())
        checkOtpRequestLimitUseCase = CanRequestOtpUseCase(account())
        getOtpRequestLimitUseCase = GetOtpExpiryUseCase(account())
        submitOtpUseCase = ExchangeOtpUseCase(account())
        // PIN setup ends with ResetPinUseCase, while the forgotten-PIN factory gets
        // CreatePinUseCase to validate the new PIN and ForgotPinUseCase to update it.
        setupPinUseCase = ResetPinUseCase(account())
    }

    fun inject(factory: ForgotPinViewModelFactory) = with(factory) {
        getLocalUserUseCase = GetCurrentUserUseCase(account())
        otpRequestUseCase = SendOtpUseCase(account())
        checkOtpRequestLimitUseCase = CanRequestOtpUseCase(account())
        getOtpRequestLimitUseCase = GetOtpExpiryUseCase(account())
        submitOtpUseCase = ExchangeOtpUseCase(account())
        validateNewPinUseCase = CreatePinUseCase(account())
        updatePinUseCase = ForgotPinUseCase(account())
    }
}
