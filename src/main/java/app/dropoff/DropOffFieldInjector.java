/*
 * Static setters write dependencies straight into package-visible fields of
 * DropOffViewModelFactory, bypassing any constructor. Setter names do not match the fields they
 * fill, for example setDataSource fills confirmDropOffUseCase and setSession fills
 * remainingReminderDropOffUseCase. Each call overwrites the field with no null check.
 */
package app.dropoff;

import app.analytics.MixpanelTracker;

import app.dropoff2.GetDropOffParcelsUseCase;
import app.dropoff2.SubmitRescheduleUseCase;
import app.driver.task.TaskCompletableUseCase;

import account.usecase.GetCurrentUserUseCase;
import session.usecase.RemainingCountManager;

public final class DropOffFieldInjector {
  public static void setDataSource(DropOffViewModelFactory instance,
      SubmitRescheduleUseCase dropOffDataSource) {
    instance.confirmDropOffUseCase = dropOffDataSource;
  }

  public static void setRepository(DropOffViewModelFactory instance,
      TaskCompletableUseCase dropOffRepository) {
    instance.dropOffFlowDependency = dropOffRepository;
  }

  public static void setListener(DropOffViewModelFactory instance,
      GetDropOffParcelsUseCase dropOffListener) {
    instance.getDropOffParcelUseCase = dropOffListener;
  }

  public static void setConfig(DropOffViewModelFactory instance,
      GetCurrentUserUseCase dropOffInstructionListUseCase) {
    instance.getLocalUserUseCase = dropOffInstructionListUseCase;
  }

  public static void setAnalytics(DropOffViewModelFactory instance,
      MixpanelTracker dropOffAnalytics) {
    instance.mixpanelTracker = dropOffAnalytics;
  }

  public static void setSession(DropOffViewModelFactory instance,
      RemainingCountManager dropOffScanLimitCount) {
    instance.remainingReminderDropOffUseCase = dropOffScanLimitCount;
  }
}
