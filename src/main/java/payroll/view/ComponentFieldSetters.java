/*
 * Static field injectors for PayrollViewModelFactory. Each method assigns one dependency directly
 * to a field of the factory it is given, without null checks, so those fields must be accessible
 * from this package. Callers decide which setters run and in what order.
 */
package payroll.view;

import app.driver.task.PayrollFromDateUseCase;
import app.driver.task.PayrollToDateUseCase;
import app.usecase.EnabledSaldoFeature;
import app.usecase.HistoryAndCheckoutActivate;
import app.usecase.BigpackWeightConfigUseCase;
import payroll.AdjustmentListUseCase;
import payroll.BalanceUseCase;
import payroll.BonusListUseCase;
import payroll.PayrollDetailUseCase;
import payroll.PayrollHeaderUseCase;
import payroll.PayrollListUseCase;
import payroll.PayrollNoteProvider;
import payroll.WithdrawalAvailabilityUseCase;

public final class ComponentFieldSetters {
  /**
   * Writes bigpackWeightConfigUseCase, which holds a BigpackWeightConfigUseCase.
   */
  public static void setAuthenticator(PayrollViewModelFactory instance,
      BigpackWeightConfigUseCase bigpackWeightConfigUseCase) {
    // This value reaches only the payroll factory; TaskDetailViewModelFactory gets its own through
    // ViewFieldSetters.setHeader.
    instance.bigpackWeightConfigUseCase = bigpackWeightConfigUseCase;
  }

  /**
   * The target field has a get prefix, getAdjustmentListUseCase, and so do the fields written by
   * the next five setters. Search by field name, not by setter name.
   */
  public static void setAdjustmentListUseCase(PayrollViewModelFactory instance,
      AdjustmentListUseCase adjustmentListUseCase) {
    instance.getAdjustmentListUseCase = adjustmentListUseCase;
  }

  public static void setBalanceUseCase(PayrollViewModelFactory instance,
      BalanceUseCase balanceUseCase) {
    instance.getBalanceUseCase = balanceUseCase;
  }

  public static void setBonusListUseCase(PayrollViewModelFactory instance,
      BonusListUseCase bonusListUseCase) {
    instance.getBonusListUseCase = bonusListUseCase;
  }

  public static void setEnabledSaldoFeature(PayrollViewModelFactory instance,
      EnabledSaldoFeature enabledSaldoFeature) {
    instance.getEnabledSaldoFeature = enabledSaldoFeature;
  }

  public static void setHistoryAndCheckoutActivate(PayrollViewModelFactory instance,
      HistoryAndCheckoutActivate historyAndCheckoutActivate) {
    instance.getHistoryAndCheckoutActivate = historyAndCheckoutActivate;
  }

  public static void setIfWithdrawReadyUseCase(PayrollViewModelFactory instance,
      WithdrawalAvailabilityUseCase ifWithdrawReadyUseCase) {
    instance.getIfWithdrawReadyUseCase = ifWithdrawReadyUseCase;
  }

  public static void setPayrollDetailUseCase(PayrollViewModelFactory instance,
      PayrollDetailUseCase payrollDetailUseCase) {
    instance.payrollDetailUseCase = payrollDetailUseCase;
  }

  /**
   * Writes payrollListUseCase from a PayrollListUseCase argument.
   */
  public static void setReader(PayrollViewModelFactory instance,
      PayrollListUseCase payrollListUseCase) {
    instance.payrollListUseCase = payrollListUseCase;
  }

  public static void setPayrollHeaderUseCase(PayrollViewModelFactory instance,
      PayrollHeaderUseCase payrollHeaderUseCase) {
    instance.payrollHeaderUseCase = payrollHeaderUseCase;
  }

  /**
   * Writes phoneNumberCsWithDrawal, spelled with a capital D, from a PayrollNoteProvider argument.
   */
  public static void setPhoneNumberCsWithdrawal(PayrollViewModelFactory instance,
      PayrollNoteProvider phoneNumberCsWithdrawal) {
    instance.phoneNumberCsWithDrawal = phoneNumberCsWithdrawal;
  }

  public static void setPrefDateFromPayrollUseCase(PayrollViewModelFactory instance,
      PayrollFromDateUseCase prefDateFromPayrollUseCase) {
    instance.prefDateFromPayrollUseCase = prefDateFromPayrollUseCase;
  }

  public static void setPrefDateToPayrollUseCase(PayrollViewModelFactory instance,
      PayrollToDateUseCase prefDateToPayrollUseCase) {
    instance.prefDateToPayrollUseCase = prefDateToPayrollUseCase;
  }
}
