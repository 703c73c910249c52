/*
 * Assigns a GetShipmentReasonsUseCase directly to RejectReasonViewModelFactory's getReasonUseCase
 * field.
 */
package injection.binding;

import app.usecase2.GetShipmentReasonsUseCase;

public final class BindingInjector {
  public static void injectReasonUseCase(RejectReasonViewModelFactory instance, GetShipmentReasonsUseCase
      reasonUseCase) {
    instance.getReasonUseCase = reasonUseCase;
  }
}
