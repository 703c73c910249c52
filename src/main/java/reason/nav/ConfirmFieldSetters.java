/*
 * Static setters that each store one collaborator in a TaskDetailRejectViewModelFactory field:
 * three reject-reason configs and two reason-lookup use cases, one by package and one by shipment.
 * No setter depends on another or on call order, and a later call replaces the earlier value.
 */
package reason.nav;

import org.jetbrains.annotations.NotNull;

import app.usecase.CodRejectOptionActiveConfig;
import app.usecase.ListRejectReasonConfig;
import app.usecase.LocalListRejectReasonConfig;
import app.usecase2.GetReasonsByPackageUseCase;
import app.usecase2.GetReasonsUseCase;

public final class ConfirmFieldSetters {
  /**
   * Stores the given value in the factory's codRejectOptionActiveConfig field.
   */
  public static void setPickupHandler(@NotNull TaskDetailRejectViewModelFactory targetFragment,
      CodRejectOptionActiveConfig pickupHandler) {
    targetFragment.codRejectOptionActiveConfig = pickupHandler;
  }

  public static void setListRejectReasonConfig(@NotNull TaskDetailRejectViewModelFactory targetFragment,
      ListRejectReasonConfig listRejectReasonConfig) {
    targetFragment.listRejectReasonConfig = listRejectReasonConfig;
  }

  public static void setLocalListRejectReasonConfig(@NotNull TaskDetailRejectViewModelFactory targetFragment,
      LocalListRejectReasonConfig localListRejectReasonConfig) {
    targetFragment.localListRejectReasonConfig = localListRejectReasonConfig;
  }

  public static void setPackageReasonUseCase(@NotNull TaskDetailRejectViewModelFactory targetFragment,
      GetReasonsByPackageUseCase packageReasonUseCase) {
    targetFragment.packageReasonUseCase = packageReasonUseCase;
  }

  public static void setShipmentReasonUseCase(@NotNull TaskDetailRejectViewModelFactory targetFragment,
      GetReasonsUseCase shipmentReasonUseCase) {
    targetFragment.shipmentReasonUseCase = shipmentReasonUseCase;
  }
}
