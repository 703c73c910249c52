/*
 * Builds the delivery finish view model for a task confirmation screen, sharing the screen's
 * TaskConfirmViewModel with it. Construction injects every use case field through component, and
 * create then passes those fields plus the activity view model straight into the
 * DeliveryFinishViewModel constructor, whatever class is asked for.
 */
package app.courier.task2

import androidx.lifecycle.ViewModel
import app.base.BaseViewModelFactory
import app.driver.task.DeliveryFinishWithImageUseCase
import app.driver.task.DeliveryValidateLocationUseCase
import app.driver.task.DropOffParcelUseCase
import app.driver.task.PickUpGroupAssignUseCase
import app.driver.task.PickUpGroupFinishUseCase
import app.driver.task.PickUpGroupStartUseCase
import app.driver.task.SubmitDeliveryProofUseCase
import app.driver.task.TaskByIdUseCase
import app.task.confirm.TaskConfirmViewModel
import app.usecase.AutoSaveImagePodActivateUseCase
import app.usecase.DeliveryFinishActivateUseCase
import app.usecase.BigpackWeightConfigUseCase
import app.usecase.PickupWeightVisibilityUseCase
import app.usecase2.LogLocationUseCase
import javax.inject.Inject
import offline.OfflinePickupCollectUseCase

/**
 * activityViewModel is handed through unchanged, so the created view model works against the same
 * instance the caller holds.
 */
class TaskFinishViewModelFactory(private val activityViewModel: TaskConfirmViewModel) :
    BaseViewModelFactory() {

    /**
     * Field names do not always match their types, e.g. pickUpGroupStartTaskUseCase holds a
     * PickUpGroupFinishUseCase; go by the type when wiring arguments.
     */
    @Inject
    lateinit var pickUpStartTaskUseCase: PickUpGroupAssignUseCase

    @Inject
    lateinit var pickUpGroupStartTaskUseCase: PickUpGroupFinishUseCase

    @Inject
    lateinit var delLocalTaskUseCase: TaskByIdUseCase

    @Inject
    lateinit var deliveryFinishWithUploadImageTaskUseCase: DeliveryFinishWithImageUseCase

    @Inject
    lateinit var deliveryValidateLocationUseCase: DeliveryValidateLocationUseCase

    @Inject
    lateinit var moveLocalTaskToDropOffUseCase: DropOffParcelUseCase

    @Inject
    lateinit var saveOfflineTaskRequestUseCase: OfflinePickupCollectUseCase

    @Inject
    lateinit var saveProofToLocalUseCase: SubmitDeliveryProofUseCase

    @Inject
    lateinit var logLocationUseCase: LogLocationUseCase

    @Inject
    lateinit var getAutoSaveImagePODActivate: AutoSaveImagePodActivateUseCase

    @Inject
    lateinit var getNewApiDeliveryFinishActivate: DeliveryFinishActivateUseCase

    @Inject
    lateinit var pickUpGroupMarketplaceStartTaskUseCase: PickUpGroupStartUseCase

    @Inject
    lateinit var pickupWeightVisibilityUseCase: PickupWeightVisibilityUseCase

    @Inject
    lateinit var bigpackWeightConfigUseCase: BigpackWeightConfigUseCase

    init {
        // Fills all fourteen @Inject fields; create reads every one of them, which is why
        // injection happens at construction.
        component.inject(this)
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is used only for the cast: Class.cast throws ClassCastException unless
        // DeliveryFinishViewModel is an instance of modelClass, and the arguments must follow the
        // order of DeliveryFinishViewModel's constructor parameters.
        return modelClass.cast(
            DeliveryFinishViewModel(
                pickUpStartTaskUseCase,
                pickUpGroupStartTaskUseCase,
                pickUpGroupMarketplaceStartTaskUseCase,
                deliveryFinishWithUploadImageTaskUseCase,
                deliveryValidateLocationUseCase,
                saveOfflineTaskRequestUseCase,
                delLocalTaskUseCase,
                moveLocalTaskToDropOffUseCase,
                saveProofToLocalUseCase,
                activityViewModel,
                logLocationUseCase,
                getAutoSaveImagePODActivate,
                getNewApiDeliveryFinishActivate,
                pickupWeightVisibilityUseCase,
                bigpackWeightConfigUseCase,
            )
        ) as T
    }
}
