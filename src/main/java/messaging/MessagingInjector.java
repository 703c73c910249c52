/*
 * Copies one dependency at a time into a public field of a MyFirebaseMessagingService. Each setter
 * touches only its own field, so they can run in any order, and a field not yet set keeps whatever
 * the service already held. A null instance throws NullPointerException, while a null dependency
 * is stored as given.
 */
package messaging;

import account.usecase.SetUpFcmTokenUseCase;
import app.driver.task.FetchFreezeTimerTask;
import app.driver.task.TaskTimestampUseCase;
import app.usecase.UpdateRemoteConfigUseCase;
import app.usecase2.ResetUseCase;
import com.quavivik.services.driver.fcm.MyFirebaseMessagingService;
import driver.storage.DriverPreferences;
import session.usecase.SessionValidityUseCase;

/**
 * Sets MyFirebaseMessagingService's injected fields, which Android's own construction leaves
 * empty. Each call overwrites the previous value.
 */
public final class MessagingInjector {
  public static void injectSessionValidityUseCase(MyFirebaseMessagingService instance, SessionValidityUseCase useCase) {
    instance.isUserLoggedUseCase = useCase;
  }

  public static void injectSetUpFcmTokenUseCase(MyFirebaseMessagingService instance, SetUpFcmTokenUseCase useCase) {
    instance.pushFCMTokenUseCase = useCase;
  }

  public static void injectUpdateRemoteConfigUseCase(MyFirebaseMessagingService instance, UpdateRemoteConfigUseCase useCase) {
    instance.updateRemoteConfigUseCase = useCase;
  }

  /**
   * The TaskTimestampUseCase lands in the field named sessionUseCase. Other setters here also pair
   * a type with a differently named field.
   */
  public static void injectTaskTimestampUseCase(MyFirebaseMessagingService instance, TaskTimestampUseCase useCase) {
    instance.sessionUseCase = useCase;
  }

  public static void injectFetchFreezeTimerTask(MyFirebaseMessagingService instance, FetchFreezeTimerTask useCase) {
    instance.checkFreezeTimerTaskUseCase = useCase;
  }

  public static void injectResetUseCase(MyFirebaseMessagingService instance, ResetUseCase useCase) {
    instance.cleanAllTablesUseCase = useCase;
  }

  /**
   * This is the only parameter type written fully qualified instead of imported.
   */
  public static void injectScoringUseCase(MyFirebaseMessagingService instance, scoring.ScoringUseCase useCase) {
    instance.scoringUseCase = useCase;
  }

  public static void injectDriverPreferences(MyFirebaseMessagingService instance, DriverPreferences pref) {
    instance.pref = pref;
  }
}
