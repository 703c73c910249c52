/*
 * Static setters that store the two balance use cases in fields of a
 * HistoryCheckoutViewModelFactory. Each setter overwrites its field directly, so calling it again
 * replaces the earlier value.
 */
package history;

import org.jetbrains.annotations.NotNull;

import payroll.HistoryCheckoutBalanceDetailUseCase;
import payroll.HistoryCheckoutBalanceUseCase;

public final class DetailFieldSetters {
  public static void setCallback(@NotNull HistoryCheckoutViewModelFactory targetFragment,
      HistoryCheckoutBalanceDetailUseCase callback) {
    targetFragment.getHistoryCheckoutBalanceDetailUseCase = callback;
  }

  public static void setHandler(@NotNull HistoryCheckoutViewModelFactory targetFragment,
      HistoryCheckoutBalanceUseCase handler) {
    targetFragment.getHistoryCheckoutBalanceUseCase = handler;
  }
}
