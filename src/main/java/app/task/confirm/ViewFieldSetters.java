/*
 * Static field injectors for TaskDetailViewModelFactory. Each method assigns one use case directly
 * to a single field of the factory it is given, with no null check and no return value. Because
 * the fields are assigned directly, they must be accessible from this package. The code sets no
 * call order, and any field whose setter is never called keeps whatever value the factory already
 * held. Setter names do not match the fields they write, so find a target by its parameter type or
 * its assigned field.
 */
package app.task.confirm;

import app.driver.task.CancelTaskFreezeUseCase;
import app.driver.task.CancelTaskUseCase;
import app.driver.task.DeliveryFinishUseCase;
import app.driver.task.DeliveryFinishWithImageUseCase;
import app.driver.task.FetchFreezeTimerTask;
import app.driver.task.SubmitDeliveryProofUseCase;
import app.driver.task.TaskAttemptRecorder;
import app.driver.task.TaskByIdUseCase;
import app.driver.task.TaskDutyStateUseCase;
import app.driver.task.TaskFreezeChecker;
import app.driver.task.TaskStartCleanupUseCase;
import app.driver.task.TaskSyncUseCase;
import app.driver.task.TaskTimestampUseCase;
import app.usecase.CancelPhotoIsMandatoryActivateUseCase;
import app.usecase.AutoSaveImageDexActivateUseCase;
import app.usecase.AutoSaveImagePodActivateUseCase;
import app.usecase.DeliveryFinishActivateUseCase;
import app.usecase.DexPhotoIsMandatoryActivateUseCase;
import app.usecase.EnabledFromGalleryActivateUseCase;
import app.usecase.ListGuidePhotosDexConfigUseCase;
import app.usecase.PodPhotoIsMandatoryActivateUseCase;
import app.usecase.ReasonCodActivateUseCase;
import app.usecase.BigpackWeightConfigUseCase;
import app.usecase.ReschedulePickUpConfigUseCase;
import app.usecase.NewTooltipExtraTimeConfigUseCase;
import app.usecase.PickupWeightVisibilityUseCase;
import app.usecase2.GetReasonsUseCase;
import app.usecase2.GetRelationsUseCase;
import app.usecase2.LogLocationUseCase;
import account.usecase.GetCurrentUserUseCase;
import offline.OfflinePickupCollectUseCase;

public final class ViewFieldSetters {
  public static void setRenderState(TaskDetailViewModelFactory instance,
      NewTooltipExtraTimeConfigUseCase newTooltipExtraTimeConfigUseCase) {
    instance.newTooltipExtraTimeConfigUseCase = newTooltipExtraTimeConfigUseCase;
  }

  /**
   * Fills onboardingIsShowBeforeUseCase, which is typed as TaskStartCleanupUseCase.
   */
  public static void setDrawer(TaskDetailViewModelFactory instance,
      TaskStartCleanupUseCase onboardingIsShowBeforeUseCase) {
    instance.onboardingIsShowBeforeUseCase = onboardingIsShowBeforeUseCase;
  }

  public static void setPainter(TaskDetailViewModelFactory instance,
      PickupWeightVisibilityUseCase pickupWeightVisibilityUseCase) {
    instance.pickupWeightVisibilityUseCase = pickupWeightVisibilityUseCase;
  }

  public static void setTransformer(TaskDetailViewModelFactory instance,
      OfflinePickupCollectUseCase saveOfflineTaskRequestUseCase) {
    instance.saveOfflineTaskRequestUseCase = saveOfflineTaskRequestUseCase;
  }

  public static void setSession(TaskDetailViewModelFactory instance,
      SubmitDeliveryProofUseCase saveProofToLocalUseCase) {
    instance.saveProofToLocalUseCase = saveProofToLocalUseCase;
  }

  /**
   * ComponentFieldSetters.setAuthenticator writes a field of the same name and type on
   * PayrollViewModelFactory, so each factory receives BigpackWeightConfigUseCase through its own
   * call.
   */
  public static void setHeader(TaskDetailViewModelFactory instance,
      BigpackWeightConfigUseCase bigpackWeightConfigUseCase) {
    instance.bigpackWeightConfigUseCase = bigpackWeightConfigUseCase;
  }

  /**
   * Fills cancelPickUpTaskFreezeUseCase; setBuffer below fills the separate
   * cancelPickUpTaskUseCase.
   */
  public static void setStream(TaskDetailViewModelFactory instance,
      CancelTaskFreezeUseCase cancelPickUpTaskFreezeUseCase) {
    instance.cancelPickUpTaskFreezeUseCase = cancelPickUpTaskFreezeUseCase;
  }

  public static void setBuffer(TaskDetailViewModelFactory instance,
      CancelTaskUseCase cancelPickUpTaskUseCase) {
    instance.cancelPickUpTaskUseCase = cancelPickUpTaskUseCase;
  }

  /**
   * Fills checkAttemptTaskFreezeUseCase from a TaskAttemptRecorder argument.
   */
  public static void setTokenizer(TaskDetailViewModelFactory instance,
      TaskAttemptRecorder checkAttemptTaskFreezeUseCase) {
    instance.checkAttemptTaskFreezeUseCase = checkAttemptTaskFreezeUseCase;
  }

  /**
   * Fills checkFreezeTimerTaskUseCase from a FetchFreezeTimerTask argument.
   */
  public static void setScanner(TaskDetailViewModelFactory instance,
      FetchFreezeTimerTask checkFreezeTimerTaskUseCase) {
    instance.checkFreezeTimerTaskUseCase = checkFreezeTimerTaskUseCase;
  }

  /**
   * ConnectorFieldSetter.setConnector writes a configFreezeTimeUseCase field of the same type on
   * FreezeTaskViewModelFactory, so the two factories receive this dependency through separate
   * calls.
   */
  public static void setEmitter(TaskDetailViewModelFactory instance,
      TaskTimestampUseCase configFreezeTimeUseCase) {
    instance.configFreezeTimeUseCase = configFreezeTimeUseCase;
  }

  /**
   * Fills configRadiusPickupUseCase, which is typed as TaskDutyStateUseCase.
   */
  public static void setObserver(TaskDetailViewModelFactory instance,
      TaskDutyStateUseCase configRadiusPickupUseCase) {
    instance.configRadiusPickupUseCase = configRadiusPickupUseCase;
  }

  /**
   * Fills delLocalTaskUseCase from a TaskByIdUseCase argument.
   */
  public static void setQueue(TaskDetailViewModelFactory instance,
      TaskByIdUseCase delLocalTaskUseCase) {
    instance.delLocalTaskUseCase = delLocalTaskUseCase;
  }

  /**
   * Fills updateLocalTaskUseCase from a DeliveryFinishUseCase argument. setLogger fills the
   * separate deliveryFinishWithUploadImageTaskUseCase.
   */
  public static void setTimer(TaskDetailViewModelFactory instance,
      DeliveryFinishUseCase updateLocalTaskUseCase) {
    instance.updateLocalTaskUseCase = updateLocalTaskUseCase;
  }

  public static void setLogger(TaskDetailViewModelFactory instance,
      DeliveryFinishWithImageUseCase deliveryFinishWithUploadImageTaskUseCase) {
    instance.deliveryFinishWithUploadImageTaskUseCase = deliveryFinishWithUploadImageTaskUseCase;
  }

  public static void setRequestBuilder(TaskDetailViewModelFactory instance,
      AutoSaveImageDexActivateUseCase autoSaveImageDEXActivate) {
    instance.autoSaveImageDEXActivate = autoSaveImageDEXActivate;
  }

  public static void setResponseMapper(TaskDetailViewModelFactory instance,
      AutoSaveImagePodActivateUseCase autoSaveImagePODActivate) {
    instance.autoSaveImagePODActivate = autoSaveImagePODActivate;
  }

  public static void setErrorHandler(TaskDetailViewModelFactory instance,
      CancelPhotoIsMandatoryActivateUseCase cancelPhotoIsMandatoryActivate) {
    instance.cancelPhotoIsMandatoryActivate = cancelPhotoIsMandatoryActivate;
  }

  /**
   * Fills configLocalStorageUseCase, which is typed as TaskFreezeChecker.
   */
  public static void setCodec(TaskDetailViewModelFactory instance,
      TaskFreezeChecker configLocalStorageUseCase) {
    instance.configLocalStorageUseCase = configLocalStorageUseCase;
  }

  public static void setCipher(TaskDetailViewModelFactory instance,
      DexPhotoIsMandatoryActivateUseCase dexPhotoIsMandatoryActivate) {
    instance.dexPhotoIsMandatoryActivate = dexPhotoIsMandatoryActivate;
  }

  public static void setStore(TaskDetailViewModelFactory instance,
      EnabledFromGalleryActivateUseCase enabledFromGalleryActivate) {
    instance.enabledFromGalleryActivate = enabledFromGalleryActivate;
  }

  public static void setNotifier(TaskDetailViewModelFactory instance,
      ListGuidePhotosDexConfigUseCase listGuidePhotosDexConfig) {
    instance.listGuidePhotosDexConfig = listGuidePhotosDexConfig;
  }

  /**
   * Fills localRelationUseCase; setRouter below fills localUserUseCase.
   */
  public static void setProvider(TaskDetailViewModelFactory instance,
      GetRelationsUseCase localRelationUseCase) {
    instance.localRelationUseCase = localRelationUseCase;
  }

  public static void setRouter(TaskDetailViewModelFactory instance,
      GetCurrentUserUseCase localUserUseCase) {
    instance.localUserUseCase = localUserUseCase;
  }

  /**
   * Fills newApiDeliveryFinishActivate from a DeliveryFinishActivateUseCase argument.
   */
  public static void setSocket(TaskDetailViewModelFactory instance,
      DeliveryFinishActivateUseCase newApiDeliveryFinishActivate) {
    instance.newApiDeliveryFinishActivate = newApiDeliveryFinishActivate;
  }

  public static void setCipherKey(TaskDetailViewModelFactory instance,
      PodPhotoIsMandatoryActivateUseCase podPhotoIsMandatoryActivate) {
    instance.podPhotoIsMandatoryActivate = podPhotoIsMandatoryActivate;
  }

  /**
   * Fills reasonCODActivate; setPipeline below fills the separate shipmentReasonUseCase from a
   * GetReasonsUseCase argument.
   */
  public static void setFilter(TaskDetailViewModelFactory instance,
      ReasonCodActivateUseCase reasonCODActivate) {
    instance.reasonCODActivate = reasonCODActivate;
  }

  public static void setPipeline(TaskDetailViewModelFactory instance,
      GetReasonsUseCase shipmentReasonUseCase) {
    instance.shipmentReasonUseCase = shipmentReasonUseCase;
  }

  /**
   * Fills guidePhotoIsShowBeforeUseCase, which is typed as TaskSyncUseCase.
   */
  public static void setClient(TaskDetailViewModelFactory instance,
      TaskSyncUseCase guidePhotoIsShowBeforeUseCase) {
    instance.guidePhotoIsShowBeforeUseCase = guidePhotoIsShowBeforeUseCase;
  }

  public static void setSchema(TaskDetailViewModelFactory instance,
      ReschedulePickUpConfigUseCase reschedulePickUpConfigUseCase) {
    instance.reschedulePickUpConfigUseCase = reschedulePickUpConfigUseCase;
  }

  public static void setLocator(TaskDetailViewModelFactory instance,
      LogLocationUseCase logLocationUseCase) {
    instance.logLocationUseCase = logLocationUseCase;
  }
}
