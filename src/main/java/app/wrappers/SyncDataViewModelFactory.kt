/*
 * Creates DeliverySyncViewModel instances from dependencies injected into this factory's own
 * fields. The init block runs component.inject(this) at construction, so the lateinit fields are
 * set before any create call reads them.
 */
package app.wrappers

import app.analytics.MixpanelTracker
import androidx.lifecycle.ViewModel
import app.base.BaseViewModelFactory
import app.usecase.DeliveryFinishActivateUseCase
import app.usecase2.GetDeliveryProofsUseCase
import javax.inject.Inject
import offline.OfflineFinishWithUploadUseCase
import offline.OfflineRequestController
import offline.OfflineRequestListUseCase

class SyncDataViewModelFactory : BaseViewModelFactory() {
    init {
        component.inject(this)
    }

    @Inject
    lateinit var getOfflineTaskRequestUseCase: OfflineRequestListUseCase

    @Inject
    lateinit var syncDataOnboardingIsShowBeforeUseCase: OfflineRequestController

    @Inject
    lateinit var getNewApiDeliveryFinishActivate: DeliveryFinishActivateUseCase

    @Inject
    lateinit var syncTransactionWithImgUseCase: OfflineFinishWithUploadUseCase

    @Inject
    lateinit var getAllProofFromLocal: GetDeliveryProofsUseCase

    @Inject
    lateinit var mixpanelTracker: MixpanelTracker

    /**
     * The requested class is not used to choose what to build. A DeliverySyncViewModel is always
     * constructed and passed to Class.cast, which throws ClassCastException if the requested type
     * cannot hold it.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T = modelClass.cast(
        DeliverySyncViewModel(
            getOfflineTaskRequestUseCase,
            syncDataOnboardingIsShowBeforeUseCase,
            getNewApiDeliveryFinishActivate,
            syncTransactionWithImgUseCase,
            getAllProofFromLocal,
            mixpanelTracker
        )
    )
}
