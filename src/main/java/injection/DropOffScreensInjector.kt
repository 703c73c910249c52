package injection

import account.AccountService
import account.usecase.GetCurrentUserUseCase
import android.content.Context
import app.analytics.MixpanelTracker
import app.driver.task.TaskCompletableUseCase
import app.dropoff.DropOffViewModelFactory
import app.dropoff.repository.DropOffRepositoryImpl
import app.dropoff2.GetDropOffParcelsUseCase
import app.dropoff2.GetDropOffShuttleListUseCase
import app.dropoff2.GetDropOffShuttleUseCase
import app.dropoff2.SubmitRescheduleUseCase
import app.mapper.DropOffShuttleListMapper
import app.mapper.DropOffShuttleMapper
import app.session.ConfigRepository
import app.sync2.OfflineSyncRepository
import app.task2.TaskRepository
import app.usecase.DeliveryFinishActivateUseCase
import app.usecase2.GetDeliveryProofsUseCase
import app.wrappers.SyncDataViewModelFactory
import com.quavivik.services.driver.data.RoomDatabase
import dropoff.api.DropOffApi
import dropoff.view.DropOffShuttleViewModelFactory
import guide.GuideState
import offline.OfflineFinishWithUploadUseCase
import offline.OfflineRequestController
import offline.OfflineRequestListUseCase
import retrofit2.Retrofit
import sb.DropOffRetrofitApi
import session.usecase.RemainingCountManager

/**
 * Fills the drop-off screens' and the sync-data screen's view-model factories. The drop-off
 * repository is built once, on the v1 and v2 services and the database's drop-off stores.
 */
class DropOffScreensInjector(
    private val context: () -> Context,
    private val retrofit: () -> Retrofit,
    private val retrofitV2: () -> Retrofit,
    private val database: () -> RoomDatabase,
    private val tasks: () -> TaskRepository,
    private val session: () -> ConfigRepository,
    private val account: () -> AccountService,
    private val config: () -> GuideState,
    private val offline: () -> OfflineSyncRepository,
    private val tracker: () -> MixpanelTracker,
) {

    val dropOff: DropOffApi by lazy {
        val shuttleMapper = DropOffShuttleMapper(context())
        DropOffRepositoryImpl(
            retrofit().create(DropOffRetrofitApi::class.java),
            retrofitV2().create(DropOffRetrofitApi::class.java),
            database().getSyncDao(),
            DropOffShuttleListMapper(shuttleMapper),
            shuttleMapper,
            database().getLocationDao(),
        )
    }

    fun inject(factory: DropOffShuttleViewModelFactory) = with(factory) {
        getDropOffShuttleUseCase = GetDropOffShuttleListUseCase(dropOff)
        getDropOffShuttleDetailUseCase = GetDropOffShuttleUseCase(dropOff)
        getLocalUserUseCase = GetCurrentUserUseCase(account())
    }

    fun inject(factory: DropOffViewModelFactory) = with(factory) {
        getDropOffParcelUseCase = GetDropOffParcelsUseCase(dropOff)
        confirmDropOffUseCase = SubmitRescheduleUseCase(tasks())
        dropOffFlowDependency = TaskCompletableUseCase(tasks())
        remainingReminderDropOffUseCase = RemainingCountManager(session())
        getLocalUserUseCase = GetCurrentUserUseCase(account())
        mixpanelTracker = tracker()
    }

    fun inject(factory: SyncDataViewModelFactory) = with(factory) {
        getOfflineTaskRequestUseCase = OfflineRequestListUseCase(offline())
        syncDataOnboardingIsShowBeforeUseCase = OfflineRequestController(offline())
        getNewApiDeliveryFinishActivate = DeliveryFinishActivateUseCase(config())
        syncTransactionWithImgUseCase = OfflineFinishWithUploadUseCase(tasks(), offline())
        getAllProofFromLocal = GetDeliveryProofsUseCase(tasks())
        mixpanelTracker = tracker()
    }
}
