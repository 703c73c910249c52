/*
 * Builds the use cases for nine task-related view-model factories and writes them into each
 * factory's fields, with one inject overload per factory type, so the argument's type picks the
 * method. Repositories are read through five provider functions, and a provider is called anew for
 * each use case built. Several factories receive the same use-case classes, but each inject call
 * makes its own instances. No use-case object is shared between factories or between two calls for
 * the same factory.
 */
package injection

import account.AccountService
import account.usecase.GetCurrentUserUseCase
import app.analytics.MixpanelTracker
import app.courier.task2.TaskFinishViewModelFactory
import app.driver.task.AddDeliveryUseCase
import app.driver.task.AddPickupTimeLimitUseCase
import app.driver.task.CancelTaskFreezeUseCase
import app.driver.task.CancelTaskUseCase
import app.driver.task.ConfirmationCodeUseCase
import app.driver.task.DeliveryFinishUseCase
import app.driver.task.DeliveryFinishWithImageUseCase
import app.driver.task.DeliveryValidateLocationUseCase
import app.driver.task.DropOffParcelUseCase
import app.driver.task.FetchCourierTaskByPackage
import app.driver.task.FetchCourierTaskCount
import app.driver.task.FetchCourierTasksByAddress
import app.driver.task.FetchTasksByPackageId
import app.driver.task.FetchFreezeTimerTask
import app.driver.task.LatestTaskIdUseCase
import app.driver.task.PickUpGroupAssignUseCase
import app.driver.task.PickUpGroupFinishUseCase
import app.driver.task.PickUpGroupStartUseCase
import app.driver.task.PrefCountDownScheduler
import app.driver.task.SubmitDeliveryProofUseCase
import app.driver.task.TaskAttemptRecorder
import app.driver.task.TaskByIdUseCase
import app.driver.task.TaskDutyStateUseCase
import app.driver.task.TaskFreezeChecker
import app.driver.task.TaskStartCleanupUseCase
import app.driver.task.TaskStatusUseCase
import app.driver.task.TaskSyncUseCase
import app.driver.task.TaskTimestampUseCase
import app.driver.task2.TaskService
import app.sync2.OfflineSyncRepository
import app.task.confirm.FreezeTaskViewModelFactory
import app.task.confirm.TaskDetailViewModelFactory
import app.task2.TaskRepository
import app.ui.requests.TaskSimilarAddressViewModelFactory
import app.usecase.CancelPhotoIsMandatoryActivateUseCase
import app.usecase.AutoSaveImageDexActivateUseCase
import app.usecase.AutoSaveImagePodActivateUseCase
import app.usecase.CodRejectOptionActiveConfig
import app.usecase.DeliveryFinishActivateUseCase
import app.usecase.DexPhotoIsMandatoryActivateUseCase
import app.usecase.EnabledFromGalleryActivateUseCase
import app.usecase.ListGuidePhotosDexConfigUseCase
import app.usecase.ListRejectReasonConfig
import app.usecase.LocalListRejectReasonConfig
import app.usecase.PodPhotoIsMandatoryActivateUseCase
import app.usecase.ReasonCodActivateUseCase
import app.usecase.BigpackWeightConfigUseCase
import app.usecase.ReschedulePickUpConfigUseCase
import app.usecase.NewTooltipExtraTimeConfigUseCase
import app.usecase.PickupWeightVisibilityUseCase
import app.usecase.DefaultPickUpAddTimeLimitTaskUseCase
import app.usecase.DefaultPickUpAddTimeLimitUseCase
import app.usecase2.GetReasonsByPackageUseCase
import app.usecase2.GetReasonsUseCase
import app.usecase2.GetRelationsUseCase
import app.usecase2.GetShipmentReasonsUseCase
import app.usecase2.LogLocationUseCase
import extratime.ExtraTimeViewModelFactory
import guide.RemoteConfigSource
import injection.binding.RejectReasonViewModelFactory
import offline.OfflinePickupCollectUseCase
import reason.nav.TaskDetailRejectViewModelFactory
import ui.task.delivery.AddDeliveryViewModelFactory
import ui.verifypickup.VerifyPickupViewModelFactory

/**
 * Fills the task screens' view-model factories (the fields the root graph injects) from the
 * graph's repositories: the task repository, the remote-config flags (RemoteConfigSource), the shipment
 * master data (TaskService), the offline request store and the account.
 */
class TaskScreensInjector(
    private val tasks: () -> TaskRepository,
    private val config: () -> RemoteConfigSource,
    private val shipments: () -> TaskService,
    private val offline: () -> OfflineSyncRepository,
    private val account: () -> AccountService,
) {

    /**
     * This is the largest set and the only method here that uses all five providers. It builds
     * thirteen use cases from config flags, thirteen from the task repository, three from shipment
     * data, and one each from the offline store and the account. Field names and the classes
     * assigned to them often differ; for example, onboardingIsShowBeforeUseCase gets a
     * TaskStartCleanupUseCase. The class on the right decides what the view model calls.
     */
    fun inject(factory: TaskDetailViewModelFactory) = with(factory) {
        getListGuidePhotosDexConfig = ListGuidePhotosDexConfigUseCase(config())
        getCancelPhotoIsMandatoryActivate = CancelPhotoIsMandatoryActivateUseCase(config())
        isReschedulePickUpConfigUseCase = ReschedulePickUpConfigUseCase(config())
        newTooltipExtraTimeConfigUseCase = NewTooltipExtraTimeConfigUseCase(config())
        pickupWeightVisibilityUseCase = PickupWeightVisibilityUseCase(config())
        // Reasons and relations come from shipment data, not from the task repository.
        getShipmentReasonUseCase = GetReasonsUseCase(shipments())
        bigpackWeightConfigUseCase = BigpackWeightConfigUseCase(config())
        getLocalRelationUseCase = GetRelationsUseCase(shipments())
        onboardingIsShowBeforeUseCase = TaskStartCleanupUseCase(tasks())
        guidePhotoIsShowBeforeUseCase = TaskSyncUseCase(tasks())
        cancelPickUpTaskUseCase = CancelTaskUseCase(tasks())
        getReasonCODActivate = ReasonCodActivateUseCase(config())
        delLocalTaskUseCase = TaskByIdUseCase(tasks())
        updateLocalTaskUseCase = DeliveryFinishUseCase(tasks())
        // This is the factory's only use of the offline request store. TaskFinishViewModelFactory
        // builds its own OfflinePickupCollectUseCase the same way.
        saveOfflineTaskRequestUseCase = OfflinePickupCollectUseCase(offline())
        saveProofToLocalUseCase = SubmitDeliveryProofUseCase(tasks())
        logLocationUseCase = LogLocationUseCase(shipments())
        deliveryFinishWithUploadImageTaskUseCase = DeliveryFinishWithImageUseCase(tasks())
        getNewApiDeliveryFinishActivate = DeliveryFinishActivateUseCase(config())
        getConfigLocalStorageUseCase = TaskFreezeChecker(tasks())
        getAutoSaveImagePODActivate = AutoSaveImagePodActivateUseCase(config())
        getAutoSaveImageDEXActivate = AutoSaveImageDexActivateUseCase(config())
        cancelPickUpTaskFreezeUseCase = CancelTaskFreezeUseCase(tasks())
        getLocalUserUseCase = GetCurrentUserUseCase(account())
        checkAttemptTaskFreezeUseCase = TaskAttemptRecorder(tasks())
        configFreezeTimeUseCase = TaskTimestampUseCase(tasks())
        checkFreezeTimerTaskUseCase = FetchFreezeTimerTask(tasks())
        configRadiusPickupUseCase = TaskDutyStateUseCase(tasks())
        getPODPhotoIsMandatoryActivate = PodPhotoIsMandatoryActivateUseCase(config())
        getDEXPhotoIsMandatoryActivate = DexPhotoIsMandatoryActivateUseCase(config())
        getEnabledFromGalleryActivate = EnabledFromGalleryActivateUseCase(config())
    }

    /**
     * Overlaps with the task detail factory: removal by id, finishing with an image, offline
     * requests, proof, location logging and four config flags. It still builds separate instances,
     * and it takes nothing from the account provider.
     */
    fun inject(factory: TaskFinishViewModelFactory) = with(factory) {
        // Each of the three pickup-group fields takes a different group use case: assign, finish,
        // then start. The class on the right, not the field name, sets which one a view model
        // calls.
        pickUpStartTaskUseCase = PickUpGroupAssignUseCase(tasks())
        pickUpGroupStartTaskUseCase = PickUpGroupFinishUseCase(tasks())
        pickUpGroupMarketplaceStartTaskUseCase = PickUpGroupStartUseCase(tasks())
        delLocalTaskUseCase = TaskByIdUseCase(tasks())
        deliveryFinishWithUploadImageTaskUseCase = DeliveryFinishWithImageUseCase(tasks())
        deliveryValidateLocationUseCase = DeliveryValidateLocationUseCase(tasks())
        moveLocalTaskToDropOffUseCase = DropOffParcelUseCase(tasks())
        saveOfflineTaskRequestUseCase = OfflinePickupCollectUseCase(offline())
        saveProofToLocalUseCase = SubmitDeliveryProofUseCase(tasks())
        logLocationUseCase = LogLocationUseCase(shipments())
        getAutoSaveImagePODActivate = AutoSaveImagePodActivateUseCase(config())
        getNewApiDeliveryFinishActivate = DeliveryFinishActivateUseCase(config())
        pickupWeightVisibilityUseCase = PickupWeightVisibilityUseCase(config())
        bigpackWeightConfigUseCase = BigpackWeightConfigUseCase(config())
    }

    /**
     * Reasons come from shipment data twice, once per package and once for the shipment. The three
     * reject-list settings come from remote config.
     */
    fun inject(factory: TaskDetailRejectViewModelFactory) = with(factory) {
        getPackageReasonUseCase = GetReasonsByPackageUseCase(shipments())
        getShipmentReasonUseCase = GetReasonsUseCase(shipments())
        getListRejectReasonConfig = ListRejectReasonConfig(config())
        getLocalListRejectReasonConfig = LocalListRejectReasonConfig(config())
        getCodRejectOptionActiveConfig = CodRejectOptionActiveConfig(config())
    }

    /**
     * With a single field, this overload sets it directly rather than through with. It uses
     * GetShipmentReasonsUseCase, a different class from the GetReasonsUseCase used by the other
     * reject factory.
     */
    fun inject(factory: RejectReasonViewModelFactory) {
        factory.getReasonUseCase = GetShipmentReasonsUseCase(shipments())
    }

    /**
     * The time-limit change goes through the task repository, while both default time-limit values
     * come from remote config.
     */
    fun inject(factory: ExtraTimeViewModelFactory) = with(factory) {
        addPickUpTimeLimitUseCase = AddPickupTimeLimitUseCase(tasks())
        defaultPickUpAddTimeLimitUseCase = DefaultPickUpAddTimeLimitUseCase(config())
        defaultPickUpAddTimeLimitTaskUseCase = DefaultPickUpAddTimeLimitTaskUseCase(config())
    }

    /**
     * All five use cases are built on the task repository; only the tracker is created outside the
     * providers.
     */
    fun inject(factory: VerifyPickupViewModelFactory) = with(factory) {
        confirmationCodeUseCase = ConfirmationCodeUseCase(tasks())
        checkTimeLeftInMilisUseCase = LatestTaskIdUseCase(tasks())
        checkIsTimerRunningUseCase = TaskStatusUseCase(tasks())
        checkEndTimeInMilisUseCase = FetchCourierTaskCount(tasks())
        setPrefCountdownCodeUseCase = PrefCountDownScheduler(tasks())
        mixpanelTracker = MixpanelTracker()
    }

    /**
     * Uses the same class as the task detail factory's configFreezeTimeUseCase but builds it
     * separately, so the two factories never hold one instance.
     */
    fun inject(factory: FreezeTaskViewModelFactory) {
        factory.configFreezeTimeUseCase = TaskTimestampUseCase(tasks())
    }

    /**
     * Both use cases come from the task repository, and a new MixpanelTracker is made on every
     * call.
     */
    fun inject(factory: AddDeliveryViewModelFactory) = with(factory) {
        addDeliveryUseCase = AddDeliveryUseCase(tasks())
        mixpanelTracker = MixpanelTracker()
        getTaskDetailByPackageIdUseCase = FetchCourierTaskByPackage(tasks())
    }

    /**
     * Both similar-address lookups are built on the task repository.
     */
    fun inject(factory: TaskSimilarAddressViewModelFactory) = with(factory) {
        getTaskListSimilarAddressUseCase = FetchTasksByPackageId(tasks())
        getLocalTaskListSimilarAddressUseCase = FetchCourierTasksByAddress(tasks())
    }
}
