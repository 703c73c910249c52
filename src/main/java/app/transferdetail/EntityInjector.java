/*
 * Static injectors that write four use cases straight into fields of a
 * TransferTaskDetailViewModelFactory, so those fields must be visible from this package. Each
 * method assigns one distinct field and does nothing else, with no null check, so callers may run
 * them in any order.
 */
package app.transferdetail;

import app.driver.task.CancelTransferTaskUseCase;
import app.driver.task.ConfirmTransferTaskUseCase;
import app.driver.task.TransferTaskAssignUseCase;
import app.usecase.BigpackWeightConfigUseCase;

public final class EntityInjector {
  public static void injectBigpackWeightConfigUseCase(TransferTaskDetailViewModelFactory instance,
      BigpackWeightConfigUseCase bigpackWeightConfigUseCase) {
    instance.bigpackWeightConfigUseCase = bigpackWeightConfigUseCase;
  }

  public static void injectCancelTransferTaskUseCase(TransferTaskDetailViewModelFactory instance,
      CancelTransferTaskUseCase cancelTransferTaskUseCase) {
    instance.cancelTransferTaskUseCase = cancelTransferTaskUseCase;
  }

  public static void injectConfirmTransferTaskUseCase(TransferTaskDetailViewModelFactory instance,
      ConfirmTransferTaskUseCase confirmTransferTaskUseCase) {
    instance.confirmTransferTaskUseCase = confirmTransferTaskUseCase;
  }

  /**
   * This field is typed TransferTaskAssignUseCase; the value must match that type, whatever the
   * field's name suggests.
   */
  public static void injectGetTransferTaskDetailUseCase(TransferTaskDetailViewModelFactory instance,
      TransferTaskAssignUseCase getTransferTaskDetailUseCase) {
    instance.getTransferTaskDetailUseCase = getTransferTaskDetailUseCase;
  }
}
