/*
 * Static setters that write use cases straight into fields of an IdleAppReceiver, one field per
 * method. Field names differ from method names, for example injectDispatchSummaryUseCase writes
 * fetchUseCase. Each setter simply overwrites its field, so a null argument is stored as given.
 */
package app.receiver.injection;

import com.quavivik.services.driver.broadcastreceiver.IdleAppReceiver;

import dispatch.DispatchSummaryUseCase;
import dispatch.DispatchOnDutyUseCase;

import account.usecase.GetCurrentUserUseCase;

public final class IdleAppReceiverInjector {
  public static void injectGetCurrentUserUseCase(IdleAppReceiver instance, GetCurrentUserUseCase useCase) {
    instance.getLocalUserUseCase = useCase;
  }

  public static void injectDispatchSummaryUseCase(IdleAppReceiver instance, DispatchSummaryUseCase useCase) {
    instance.fetchUseCase = useCase;
  }

  public static void injectDispatchOnDutyUseCase(IdleAppReceiver instance, DispatchOnDutyUseCase useCase) {
    instance.onDutyUseCase = useCase;
  }
}
