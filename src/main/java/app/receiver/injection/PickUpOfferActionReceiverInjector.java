/*
 * Static setters that assign four use cases into fields of a PickUpOfferActionReceiver, one field
 * per method. Each assignment overwrites whatever the field held before and does not check its
 * argument, so the receiver holds exactly what was last passed. The methods have no ordering
 * between them and share no state beyond the instance they are given.
 */
package app.receiver.injection;

import com.quavivik.services.driver.broadcastreceiver.PickUpOfferActionReceiver;

import dispatch.DispatchPickupConfirmUseCase;

import app.usecase2.LogLocationUseCase;

import app.usecase2.GetShipmentStatusUseCase;

import scoring.ScoringUseCase;

public final class PickUpOfferActionReceiverInjector {
  public static void injectDispatchPickupConfirmUseCase(PickUpOfferActionReceiver instance,
      DispatchPickupConfirmUseCase useCase) {
    instance.dispatchPickupConfirmUseCase = useCase;
  }

  public static void injectGetShipmentStatusUseCase(PickUpOfferActionReceiver instance, GetShipmentStatusUseCase useCase) {
    instance.getShipmentStatusUseCase = useCase;
  }

  public static void injectLogLocationUseCase(PickUpOfferActionReceiver instance, LogLocationUseCase useCase) {
    instance.logLocationUseCase = useCase;
  }

  public static void injectScoringUseCase(PickUpOfferActionReceiver instance, ScoringUseCase usecase) {
    instance.scoringUseCase = usecase;
  }
}
