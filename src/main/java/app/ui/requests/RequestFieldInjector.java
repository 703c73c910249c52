package app.ui.requests;

import app.driver.task.FetchCourierTasksByAddress;
import app.driver.task.FetchTasksByPackageId;

/**
 * Writes straight into TaskSimilarAddressViewModelFactory fields: primary goes to
 * localTaskListUseCase and secondary to taskListUseCase.
 */
public final class RequestFieldInjector {
  public static void setPrimaryStore(TaskSimilarAddressViewModelFactory instance,
      FetchCourierTasksByAddress primaryStore) {
    instance.localTaskListUseCase = primaryStore;
  }

  public static void setSecondaryStore(TaskSimilarAddressViewModelFactory instance,
      FetchTasksByPackageId secondaryStore) {
    instance.taskListUseCase = secondaryStore;
  }
}
