/*
 * Creates TaskConfirmViewModel for a given list of courier tasks. The init block asks the
 * component to inject the @Inject fields, and create then passes those use cases positionally
 * together with a mutable copy of the task list. Because the factory keeps the list it was built
 * with, each ViewModel it creates starts from the same tasks. Changes a ViewModel makes to its
 * copy do not reach the caller's list.
 */
package app.task.confirm

import androidx.lifecycle.ViewModel
import app.base.BaseViewModelFactory
import app.driver.task.CancelTaskFreezeUseCase
import app.driver.task.CancelTaskUseCase
import app.driver.task.DeliveryFinishUseCase
import app.driver.task.DeliveryFinishWithImageUseCase
import app.driver.task.FetchFreezeTimerTask
import app.driver.task.SubmitDeliveryProofUseCase
import app.driver.task.TaskAttemptRecorder
import app.driver.task.TaskByIdUseCase
import app.driver.task.TaskDutyStateUseCase
import app.driver.task.TaskFreezeChecker
import app.driver.task.TaskStartCleanupUseCase
import app.driver.task.TaskSyncUseCase
import app.driver.task.TaskTimestampUseCase
import app.usecase.CancelPhotoIsMandatoryActivateUseCase
import app.usecase.AutoSaveImageDexActivateUseCase
import app.usecase.AutoSaveImagePodActivateUseCase
import app.usecase.DeliveryFinishActivateUseCase
import app.usecase.DexPhotoIsMandatoryActivateUseCase
import app.usecase.EnabledFromGalleryActivateUseCase
import app.usecase.ListGuidePhotosDexConfigUseCase
import app.usecase.PodPhotoIsMandatoryActivateUseCase
import app.usecase.ReasonCodActivateUseCase
import app.usecase.BigpackWeightConfigUseCase
import app.usecase.ReschedulePickUpConfigUseCase
import app.usecase.NewTooltipExtraTimeConfigUseCase
import app.usecase.PickupWeightVisibilityUseCase
import app.usecase2.GetReasonsUseCase
import app.usecase2.GetRelationsUseCase
import app.usecase2.LogLocationUseCase
import account.usecase.GetCurrentUserUseCase
import offline.OfflinePickupCollectUseCase
import com.quavivik.services.driver.domain.task.entity.CourierTask
import javax.inject.Inject

/**
 * courierTasks is read only in create; the factory itself never changes it.
 */
class TaskDetailViewModelFactory(private val courierTasks: List<CourierTask>) : BaseViewModelFactory() {

    /**
     * Each lateinit field is expected to be set by component.inject in init; reading one that is
     * still unset throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var getListGuidePhotosDexConfig: ListGuidePhotosDexConfigUseCase

    @Inject
    lateinit var getCancelPhotoIsMandatoryActivate: CancelPhotoIsMandatoryActivateUseCase

    @Inject
    lateinit var isReschedulePickUpConfigUseCase: ReschedulePickUpConfigUseCase

    @Inject
    lateinit var newTooltipExtraTimeConfigUseCase: NewTooltipExtraTimeConfigUseCase

    @Inject
    lateinit var pickupWeightVisibilityUseCase: PickupWeightVisibilityUseCase

    @Inject
    lateinit var getShipmentReasonUseCase: GetReasonsUseCase

    @Inject
    lateinit var bigpackWeightConfigUseCase: BigpackWeightConfigUseCase

    @Inject
    lateinit var getLocalRelationUseCase: GetRelationsUseCase

    /**
     * The field names here do not follow their types, so match arguments in create by type when
     * changing their order; this one is a TaskStartCleanupUseCase.
     */
    @Inject
    lateinit var onboardingIsShowBeforeUseCase: TaskStartCleanupUseCase

    @Inject
    lateinit var guidePhotoIsShowBeforeUseCase: TaskSyncUseCase

    @Inject
    lateinit var cancelPickUpTaskUseCase: CancelTaskUseCase

    @Inject
    lateinit var getReasonCODActivate: ReasonCodActivateUseCase

    @Inject
    lateinit var delLocalTaskUseCase: TaskByIdUseCase

    @Inject
    lateinit var updateLocalTaskUseCase: DeliveryFinishUseCase

    @Inject
    lateinit var saveOfflineTaskRequestUseCase: OfflinePickupCollectUseCase

    @Inject
    lateinit var saveProofToLocalUseCase: SubmitDeliveryProofUseCase

    @Inject
    lateinit var logLocationUseCase: LogLocationUseCase

    @Inject
    lateinit var deliveryFinishWithUploadImageTaskUseCase: DeliveryFinishWithImageUseCase

    @Inject
    lateinit var getNewApiDeliveryFinishActivate: DeliveryFinishActivateUseCase

    @Inject
    lateinit var getConfigLocalStorageUseCase: TaskFreezeChecker

    @Inject
    lateinit var getAutoSaveImagePODActivate: AutoSaveImagePodActivateUseCase

    @Inject
    lateinit var getAutoSaveImageDEXActivate: AutoSaveImageDexActivateUseCase

    @Inject
    lateinit var cancelPickUpTaskFreezeUseCase: CancelTaskFreezeUseCase

    @Inject
    lateinit var getLocalUserUseCase: GetCurrentUserUseCase

    @Inject
    lateinit var checkAttemptTaskFreezeUseCase: TaskAttemptRecorder

    /**
     * This is the same type that FreezeTaskViewModelFactory injects for FreezeTimeViewModel.
     */
    @Inject
    lateinit var configFreezeTimeUseCase: TaskTimestampUseCase

    @Inject
    lateinit var checkFreezeTimerTaskUseCase: FetchFreezeTimerTask

    @Inject
    lateinit var configRadiusPickupUseCase: TaskDutyStateUseCase

    @Inject
    lateinit var getPODPhotoIsMandatoryActivate: PodPhotoIsMandatoryActivateUseCase

    @Inject
    lateinit var getDEXPhotoIsMandatoryActivate: DexPhotoIsMandatoryActivateUseCase

    @Inject
    lateinit var getEnabledFromGalleryActivate: EnabledFromGalleryActivateUseCase

    /**
     * Runs during construction, so by the time create is called the injected fields are set.
     */
    init {
        component.inject(this)
    }

    /**
     * Builds a new TaskConfirmViewModel on each call. The arguments are positional, so their order
     * must follow the constructor's parameter order.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass.cast throws ClassCastException unless modelClass can hold a
        // TaskConfirmViewModel; the unchecked as T only satisfies the generic return type.
        return modelClass.cast(TaskConfirmViewModel(
            getLocalRelationUseCase,
            courierTasks.toMutableList(),
            onboardingIsShowBeforeUseCase,
            guidePhotoIsShowBeforeUseCase,
            cancelPickUpTaskUseCase,
            getReasonCODActivate,
            delLocalTaskUseCase,
            saveOfflineTaskRequestUseCase,
            saveProofToLocalUseCase,
            logLocationUseCase,
            deliveryFinishWithUploadImageTaskUseCase,
            getNewApiDeliveryFinishActivate,
            getConfigLocalStorageUseCase,
            getAutoSaveImagePODActivate,
            getAutoSaveImageDEXActivate,
            cancelPickUpTaskFreezeUseCase,
            getLocalUserUseCase,
            checkAttemptTaskFreezeUseCase,
            configFreezeTimeUseCase,
            checkFreezeTimerTaskUseCase,
            configRadiusPickupUseCase,
            getPODPhotoIsMandatoryActivate,
            getDEXPhotoIsMandatoryActivate,
            getCancelPhotoIsMandatoryActivate,
            getEnabledFromGalleryActivate,
            getListGuidePhotosDexConfig,
            isReschedulePickUpConfigUseCase,
            newTooltipExtraTimeConfigUseCase,
            pickupWeightVisibilityUseCase,
            getShipmentReasonUseCase,
            bigpackWeightConfigUseCase
        )) as T
    }
}
