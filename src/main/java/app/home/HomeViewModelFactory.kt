/*
 * Builds TaskHomeViewModel for the home screen by passing it a large set of use cases and stores
 * plus an analytics tracker. The tracker comes in through the constructor, and every other
 * dependency is field-injected when the init block asks the inherited component to fill this
 * instance. When the lifecycle library calls create, the factory hands those same held instances,
 * in a fixed order, to the view model's constructor. Every injected field must therefore be filled
 * before create runs, which the init block guarantees for any instance built through the
 * constructor.
 */
package app.home

import androidx.lifecycle.ViewModel
import app.base.BaseViewModelFactory
import app.usecase.FeatureInAppUpdateChecker
import app.usecase.ForceUpdateChecker
import app.usecase.JagopackFilterActivateUseCase
import app.usecase.LandpackFilterActivateUseCase
import app.usecase.NearbyShipmentActivateUseCase
import app.usecase.ReschedulePickUpConfigUseCase
import app.usecase.OnlineSyncStatusConfigUseCase
import app.usecase.ScoreBoardActivateUseCase
import app.usecase.ShuttleActivateUseCase
import app.usecase.ChatPosActivateUseCase
import app.usecase.SyncCompletableUseCase
import app.usecase.PayrollActivateUseCase
import session.usecase.SessionHolder
import session.usecase.RemainingCountManager
import session.usecase.SessionMaintenance
import session.usecase.SessionCheckUseCase
import session.usecase.SessionFlagManager
import session.usecase.SessionStateManager
import session.usecase.SessionTimeoutReader
import app.dropoff2.TaskActivityStore
import app.dropoff2.TaskFlagStore
import app.dropoff2.GetPendingCountUseCase
import app.dropoff2.GetCompletedCountUseCase
import app.dropoff2.GetDropOffParcelsUseCase
import app.dropoff2.GetDropOffReminderConfigUseCase
import app.dropoff2.ActiveTaskIdStore
import app.dropoff2.TaskTokenStore
import app.driver.task.TaskSessionGuard
import app.driver.task.FetchActiveTaskCount
import app.driver.task.FetchCourierQueueTasks
import app.driver.task.DragTaskUseCase
import app.driver.task.CancelTaskFreezeUseCase
import app.driver.task.CancelTaskUseCase
import app.driver.task.FetchCourierTaskById
import app.driver.task.SearchTaskListUseCase
import app.driver.task.TaskAttemptRecorder
import app.driver.task.FetchAllCourierTasks
import app.driver.task.FetchFreezeTimerTask
import app.driver.task.TransferTaskCountUseCase
import app.driver.task.TaskTimestampUseCase
import app.driver.task.TaskLongValueUseCase
import app.driver.task.CourierTaskAllUseCase
import app.driver.task.DutyStatusUseCase
import app.driver.task.TaskRefreshUseCase
import account.usecase.GetCurrentUserUseCase
import account.usecase.FetchFcmTokenUseCase
import account.usecase.TokenStore
import account.usecase.GetProfileUseCase
import account.usecase.OnboardingStore
import account.usecase.WalkthroughStore
import account.usecase.SetUpFcmTokenUseCase
import account.usecase.UpdateUserUseCase
import dispatch.DispatchOnDutyUseCase
import dispatch.DispatchSummaryUseCase
import app.usecase2.AutoStartPermissionStore
import app.nearby2.NearbyDutyUseCase
import offline.OfflineRequestCountUseCase
import offline.OfflineStateHolder
import payroll.PayrollHeaderUseCase
import app.announcement.AnnounceNewNotifUseCase
import app.analytics.MixpanelTracker
import javax.inject.Inject

/**
 * Only the tracker is a constructor parameter, so whoever creates the factory supplies it directly
 * while everything else comes from the dependency graph; it is stored before the init block runs,
 * so it is already set when injection happens.
 */
class HomeViewModelFactory(
    private val mixpanelTracker: MixpanelTracker
) :
    BaseViewModelFactory() {

    /**
     * Each field below is lateinit and filled by members injection in init, so it must stay
     * non-private for the injector to assign it. Reading one before injection throws
     * UninitializedPropertyAccessException, and a field whose type has no binding in the component
     * fails at build time rather than at run time.
     */
    @Inject
    internal lateinit var getLocalUserUseCase: GetCurrentUserUseCase

    @Inject
    internal lateinit var saveLocalUserUseCase: UpdateUserUseCase

    @Inject
    internal lateinit var setOnDutyUseCase: DispatchOnDutyUseCase

    @Inject
    internal lateinit var getOnDutyUseCase: DispatchSummaryUseCase

    @Inject
    internal lateinit var taskListByFilterUseCase: SearchTaskListUseCase

    /**
     * Declared after taskListByFilterUseCase but passed before it in create; the constructor call,
     * not the declaration order here, decides which parameter each value fills.
     */
    @Inject
    internal lateinit var taskListLocalUseCase: FetchAllCourierTasks

    @Inject
    internal lateinit var courierTaskAllUseCase: CourierTaskAllUseCase

    @Inject
    internal lateinit var getSyncDataCountUseCase: OfflineRequestCountUseCase

    @Inject
    internal lateinit var getQueueTaskCountUseCase: FetchActiveTaskCount

    @Inject
    internal lateinit var getTaskDetailUseCase: FetchCourierTaskById

    @Inject
    internal lateinit var quickOnboardingIsShowBeforeUseCase: TaskSessionGuard

    @Inject
    internal lateinit var homeOnboardingIsShowBeforeUseCase: SessionCheckUseCase

    @Inject
    internal lateinit var homeOnboardingReturnShowBeforeUseCase: SessionFlagManager

    @Inject
    internal lateinit var getAnnounceNewNotifUseCase: AnnounceNewNotifUseCase

    /**
     * In create this is the 14th argument, and the constructor's mixpanelTracker comes right after
     * it as the 15th, so inserting a field means placing it at the matching position in that call,
     * not just declaring it.
     */
    @Inject
    internal lateinit var courierDutyStatusUseCase: DutyStatusUseCase

    @Inject
    internal lateinit var serviceStateSyncPrefUseCase: OfflineStateHolder

    @Inject
    internal lateinit var payrollHeaderUseCase: PayrollHeaderUseCase

    @Inject
    internal lateinit var cancelPickUpTaskUseCase: CancelTaskUseCase

    @Inject
    internal lateinit var getUserUseCase: GetProfileUseCase

    @Inject
    internal lateinit var getShuttleActivate: ShuttleActivateUseCase

    @Inject
    internal lateinit var getPayrollActivate: PayrollActivateUseCase

    @Inject
    internal lateinit var getNearbyShipmentActivate: NearbyShipmentActivateUseCase

    @Inject
    internal lateinit var getChatPOSActivate: ChatPosActivateUseCase

    @Inject
    internal lateinit var getJagopackFilterActivate: JagopackFilterActivateUseCase

    @Inject
    internal lateinit var getLandpackFilterActivate: LandpackFilterActivateUseCase

    @Inject
    internal lateinit var updateRemoteConfigUseCase: SyncCompletableUseCase

    @Inject
    internal lateinit var getDropOffReminderConfigUseCase: GetDropOffReminderConfigUseCase

    @Inject
    internal lateinit var remainingReminderDropOffUseCase: RemainingCountManager

    @Inject
    internal lateinit var getAllQuantityDropOffParcelUseCase: GetPendingCountUseCase

    @Inject
    internal lateinit var getAllWeightDropOffParcelUseCase: GetCompletedCountUseCase

    /**
     * These four drop-off stores go to the view model as arguments 31 to 34, directly after the
     * two drop-off count use cases and in the same order as declared here; swapping two of the
     * same type would compile and silently cross their roles.
     */
    @Inject
    internal lateinit var alarmReminderDropOffOnepackUseCase: TaskFlagStore

    @Inject
    internal lateinit var alarmReminderDropOffCommonUseCase: TaskActivityStore

    @Inject
    internal lateinit var lastReminderTimerOnepackUseCase: TaskTokenStore

    @Inject
    internal lateinit var lastReminderTimerCommonUseCase: ActiveTaskIdStore

    @Inject
    internal lateinit var homeTaskUseCase: TaskRefreshUseCase

    @Inject
    internal lateinit var getQueueTaskListUseCase: FetchCourierQueueTasks

    @Inject
    internal lateinit var nearbyShipmentOnboardingHomeUseCase: NearbyDutyUseCase

    @Inject
    internal lateinit var homeAccountBadgeShowBeforeUseCase: WalkthroughStore

    @Inject
    internal lateinit var homeAccountBadgeDayShowBeforeUseCase: OnboardingStore

    @Inject
    internal lateinit var getDropOffParcelUseCase: GetDropOffParcelsUseCase

    @Inject
    internal lateinit var getScoreBoardActivate: ScoreBoardActivateUseCase

    @Inject
    internal lateinit var homeOnboardingCodRejecthowBeforeUseCase: SessionStateManager

    @Inject
    internal lateinit var onlineSyncStatusConfigUseCase: OnlineSyncStatusConfigUseCase

    @Inject
    internal lateinit var getVersionConfigUseCase: SessionTimeoutReader

    @Inject
    internal lateinit var checkFreezeTimerTaskUseCase: FetchFreezeTimerTask

    @Inject
    internal lateinit var checkAttemptTaskFreezeUseCase: TaskAttemptRecorder

    @Inject
    internal lateinit var configFreezeTimeUseCase: TaskTimestampUseCase

    @Inject
    internal lateinit var cancelPickUpTaskFreezeUseCase: CancelTaskFreezeUseCase

    /**
     * The two update checkers sit next to each other in create as arguments 48 and 49, and keep
     * that relative order.
     */
    @Inject
    internal lateinit var getIsForceUpdateActivate: ForceUpdateChecker

    @Inject
    internal lateinit var getIsFeatureInAppUpdateActivate: FeatureInAppUpdateChecker

    @Inject
    internal lateinit var isPermissionAutoStartAvailableUseCase: AutoStartPermissionStore

    @Inject
    internal lateinit var nordaTecShowBeforeUseCase: SessionHolder

    @Inject
    internal lateinit var getFCMTokenUseCase: FetchFcmTokenUseCase

    @Inject
    internal lateinit var fcmTokenLocalUseCase: TokenStore

    @Inject
    internal lateinit var pushFCMTokenUseCase: SetUpFcmTokenUseCase

    @Inject
    internal lateinit var updateDragTaskUseCase: DragTaskUseCase

    @Inject
    internal lateinit var isReschedulePickUpConfigUseCase: ReschedulePickUpConfigUseCase

    @Inject
    internal lateinit var configIdleTimeUseCase: TaskLongValueUseCase

    @Inject
    internal lateinit var transferTaskBadgeNewUseCase: SessionMaintenance

    /**
     * Last field, and also the last of the 59 arguments passed in create, after
     * transferTaskBadgeNewUseCase.
     */
    @Inject
    internal lateinit var getTransferTaskCountUseCase: TransferTaskCountUseCase

    /**
     * Property initializers and init blocks run in declaration order, so any non-lateinit property
     * with an initializer declared after this block would overwrite whatever injection placed in
     * it; all fields above are lateinit with no initializer, so the injected values survive.
     */
    init {
        // Uses the component inherited from BaseViewModelFactory; it must expose an inject method
        // for this exact class, or this call does not compile.
        component.inject(this)
    }

    /**
     * Ignores which class is requested and always constructs TaskHomeViewModel, so asking this
     * factory for any other view model type fails at the cast instead of producing that type. Each
     * call makes a new view model, but all of them share the same use case instances held by this
     * factory.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Class.cast throws ClassCastException when modelClass cannot hold a TaskHomeViewModel,
        // for example if a provider asks for an unrelated ViewModel subclass. Arguments are
        // positional, so if the constructor's parameter order changes, two neighbours of the same
        // type could be swapped without any compile error.
        return modelClass.cast(
            TaskHomeViewModel(
                getLocalUserUseCase,
                saveLocalUserUseCase,
                setOnDutyUseCase,
                getOnDutyUseCase,
                taskListLocalUseCase,
                taskListByFilterUseCase,
                getSyncDataCountUseCase,
                getQueueTaskCountUseCase,
                getTaskDetailUseCase,
                quickOnboardingIsShowBeforeUseCase,
                homeOnboardingIsShowBeforeUseCase,
                homeOnboardingReturnShowBeforeUseCase,
                getAnnounceNewNotifUseCase,
                courierDutyStatusUseCase,
                mixpanelTracker,
                serviceStateSyncPrefUseCase,
                payrollHeaderUseCase,
                cancelPickUpTaskUseCase,
                getUserUseCase,
                getShuttleActivate,
                getPayrollActivate,
                getNearbyShipmentActivate,
                getChatPOSActivate,
                getJagopackFilterActivate,
                getLandpackFilterActivate,
                updateRemoteConfigUseCase,
                getDropOffReminderConfigUseCase,
                remainingReminderDropOffUseCase,
                getAllQuantityDropOffParcelUseCase,
                getAllWeightDropOffParcelUseCase,
                alarmReminderDropOffOnepackUseCase,
                alarmReminderDropOffCommonUseCase,
                lastReminderTimerOnepackUseCase,
                lastReminderTimerCommonUseCase,
                getQueueTaskListUseCase,
                nearbyShipmentOnboardingHomeUseCase,
                homeAccountBadgeShowBeforeUseCase,
                homeAccountBadgeDayShowBeforeUseCase,
                getDropOffParcelUseCase,
                getScoreBoardActivate,
                homeOnboardingCodRejecthowBeforeUseCase,
                onlineSyncStatusConfigUseCase,
                getVersionConfigUseCase,
                checkFreezeTimerTaskUseCase,
                checkAttemptTaskFreezeUseCase,
                configFreezeTimeUseCase,
                cancelPickUpTaskFreezeUseCase,
                getIsForceUpdateActivate,
                getIsFeatureInAppUpdateActivate,
                isPermissionAutoStartAvailableUseCase,
                nordaTecShowBeforeUseCase,
                getFCMTokenUseCase,
                fcmTokenLocalUseCase,
                pushFCMTokenUseCase,
                updateDragTaskUseCase,
                isReschedulePickUpConfigUseCase,
                configIdleTimeUseCase,
                transferTaskBadgeNewUseCase,
                getTransferTaskCountUseCase,
            )
        ) as T
    }

}
