package app.ui.requests;

import app.driver.task.FetchCourierTasksByAddress;
import app.driver.task.FetchTasksByPackageId;

/**
 * Writes straight into TaskSimilarAddressViewModelFactory fields: primary goes to the local
 * similar-address use case and secondary to the by-package one.
 */
public final class RequestFieldInjector {
  public static void setPrimaryStore(TaskSimilarAddressViewModelFactory instance,
      FetchCourierTasksByAddress primaryStore) {
    instance.getLocalTaskListSimilarAddressUseCase = primaryStore;
  }

  public static void setSecondaryStore(TaskSimilarAddressViewModelFactory instance,
      FetchTasksByPackageId secondaryStore) {
    instance.getTaskListSimilarAddressUseCase = secondaryStore;
  }
}
