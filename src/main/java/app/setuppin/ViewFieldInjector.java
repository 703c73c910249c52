/*
 * Static setters that write use cases straight into package-visible fields of
 * SetupPinViewModelFactory. Setter names do not follow the field or type: setFormatter stores a
 * ResetPinUseCase in setupPinUseCase, and setTarget stores a GetOtpExpiryUseCase in
 * getOtpRequestLimitUseCase. Each call overwrites without a null check.
 */
package app.setuppin;

import account.usecase.CanRequestOtpUseCase;
import account.usecase.ExchangeOtpUseCase;
import account.usecase.GetOtpExpiryUseCase;
import account.usecase.GetCurrentUserUseCase;
import account.usecase.ResetPinUseCase;
import account.usecase.SendOtpUseCase;

public final class ViewFieldInjector {
  public static void setOptions(SetupPinViewModelFactory instance,
      CanRequestOtpUseCase pinOptions) {
    instance.checkOtpRequestLimitUseCase = pinOptions;
  }

  public static void setSource(SetupPinViewModelFactory instance,
      GetCurrentUserUseCase pinDataSource) {
    instance.getLocalUserUseCase = pinDataSource;
  }

  public static void setTarget(SetupPinViewModelFactory instance,
      GetOtpExpiryUseCase pinTarget) {
    instance.getOtpRequestLimitUseCase = pinTarget;
  }

  public static void setCallback(SetupPinViewModelFactory instance,
      SendOtpUseCase pinCallback) {
    instance.otpRequestUseCase = pinCallback;
  }

  public static void setFormatter(SetupPinViewModelFactory instance,
      ResetPinUseCase pinFormatter) {
    instance.setupPinUseCase = pinFormatter;
  }

  public static void setValidator(SetupPinViewModelFactory instance,
      ExchangeOtpUseCase pinValidator) {
    instance.submitOtpUseCase = pinValidator;
  }
}
