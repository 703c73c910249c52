/*
 * Wires the home screen's HomeViewModelFactory. inject gives each of its use-case fields a new use
 * case built around one of the repositories passed in as lambdas. A lambda runs each time a use
 * case is built, so one inject calls tasks() or config() many times. Whether those calls share one
 * repository depends on the lambdas the caller supplies. inject must run before the factory reads
 * the fields, and calling it again replaces every field with new objects. FetchFcmTokenUseCase is
 * the only one built on a new MixpanelTracker instead of a supplied source.
 */
package injection

import account.AccountService
import account.usecase.FetchFcmTokenUseCase
import account.usecase.GetCurrentUserUseCase
import account.usecase.GetProfileUseCase
import account.usecase.OnboardingStore
import account.usecase.SetUpFcmTokenUseCase
import account.usecase.TokenStore
import account.usecase.UpdateUserUseCase
import account.usecase.WalkthroughStore
import announcement3.AnnouncementRepository
import app.analytics.MixpanelTracker
import app.announcement.AnnounceNewNotifUseCase
import app.driver.task.CancelTaskFreezeUseCase
import app.driver.task.CancelTaskUseCase
import app.driver.task.CourierTaskAllUseCase
import app.driver.task.DragTaskUseCase
import app.driver.task.DutyStatusUseCase
import app.driver.task.FetchActiveTaskCount
import app.driver.task.FetchAllCourierTasks
import app.driver.task.FetchCourierQueueTasks
import app.driver.task.FetchCourierTaskById
import app.driver.task.FetchFreezeTimerTask
import app.driver.task.SearchTaskListUseCase
import app.driver.task.TaskAttemptRecorder
import app.driver.task.TaskLongValueUseCase
import app.driver.task.TaskRefreshUseCase
import app.driver.task.TaskSessionGuard
import app.driver.task.TaskTimestampUseCase
import app.driver.task.TransferTaskCountUseCase
import app.dropoff2.ActiveTaskIdStore
import app.dropoff2.GetCompletedCountUseCase
import app.dropoff2.GetDropOffParcelsUseCase
import app.dropoff2.GetDropOffReminderConfigUseCase
import app.dropoff2.GetPendingCountUseCase
import app.dropoff2.TaskActivityStore
import app.dropoff2.TaskFlagStore
import app.dropoff2.TaskTokenStore
import app.duty.DispatchRepository
import app.home.HomeViewModelFactory
import app.nearby2.NearbyDutyUseCase
import app.repository.ShipmentRepositoryImpl
import app.session.ConfigRepository
import app.sync2.OfflineSyncRepository
import app.task2.TaskRepository
import app.usecase.FeatureInAppUpdateChecker
import app.usecase.ForceUpdateChecker
import app.usecase.JagopackFilterActivateUseCase
import app.usecase.LandpackFilterActivateUseCase
import app.usecase.NearbyShipmentActivateUseCase
import app.usecase.ChatPosActivateUseCase
import app.usecase.ShuttleActivateUseCase
import app.usecase.PayrollActivateUseCase
import app.usecase.ScoreBoardActivateUseCase
import app.usecase.SyncCompletableUseCase
import app.usecase.ReschedulePickUpConfigUseCase
import app.usecase.OnlineSyncStatusConfigUseCase
import app.usecase2.AutoStartPermissionStore
import data.api.PreferenceStore
import dispatch.DispatchOnDutyUseCase
import dropoff.api.DropOffApi
import dispatch.DispatchSummaryUseCase
import guide.RemoteConfigSource
import offline.OfflineRequestCountUseCase
import offline.OfflineStateHolder
import payroll.PayrollHeaderUseCase
import payroll3.PayrollRepository
import session.usecase.RemainingCountManager
import session.usecase.SessionCheckUseCase
import session.usecase.SessionFlagManager
import session.usecase.SessionHolder
import session.usecase.SessionMaintenance
import session.usecase.SessionStateManager
import session.usecase.SessionTimeoutReader

/**
 * Fills the home screen's view-model factory (the fields the root graph injects) from the graph's
 * repositories: tasks, the remote-config flags (RemoteConfigSource), the session, the account, dispatch,
 * announcements, the offline request store, payroll, the shipment master data, drop-off and nearby.
 */
class HomeScreensInjector(
    private val tasks: () -> TaskRepository,
    private val config: () -> RemoteConfigSource,
    private val session: () -> ConfigRepository,
    private val account: () -> AccountService,
    private val dispatch: () -> DispatchRepository,
    private val announcements: () -> AnnouncementRepository,
    private val offline: () -> OfflineSyncRepository,
    private val payroll: () -> PayrollRepository,
    private val shipments: () -> ShipmentRepositoryImpl,
    private val dropOff: () -> DropOffApi,
    private val nearby: () -> PreferenceStore,
) {

    /**
     * Inside with(factory), each assignment targets the factory's property. The block ends on an
     * assignment, so inject returns Unit.
     */
    fun inject(factory: HomeViewModelFactory) = with(factory) {
        getLocalUserUseCase = GetCurrentUserUseCase(account())
        saveLocalUserUseCase = UpdateUserUseCase(account())
        setOnDutyUseCase = DispatchOnDutyUseCase(dispatch())
        getOnDutyUseCase = DispatchSummaryUseCase(dispatch())
        taskListByFilterUseCase = SearchTaskListUseCase(tasks())
        taskListLocalUseCase = FetchAllCourierTasks(tasks())
        courierTaskAllUseCase = CourierTaskAllUseCase(tasks())
        // offline() backs only the sync-count and sync-state fields.
        getSyncDataCountUseCase = OfflineRequestCountUseCase(offline())
        getQueueTaskCountUseCase = FetchActiveTaskCount(tasks())
        getTaskDetailUseCase = FetchCourierTaskById(tasks())
        // quickOnboardingIsShowBeforeUseCase is built on tasks(), while the next two onboarding
        // fields use session(). Only these assignments decide which source each field reads.
        quickOnboardingIsShowBeforeUseCase = TaskSessionGuard(tasks())
        homeOnboardingIsShowBeforeUseCase = SessionCheckUseCase(session())
        homeOnboardingReturnShowBeforeUseCase = SessionFlagManager(session())
        // announcements() backs only this field, and payroll() below backs only the payroll
        // header.
        getAnnounceNewNotifUseCase = AnnounceNewNotifUseCase(announcements())
        courierDutyStatusUseCase = DutyStatusUseCase(tasks())
        serviceStateSyncPrefUseCase = OfflineStateHolder(offline())
        payrollHeaderUseCase = PayrollHeaderUseCase(payroll())
        cancelPickUpTaskUseCase = CancelTaskUseCase(tasks())
        getUserUseCase = GetProfileUseCase(account())
        // The feature-flag fields are all built on config(), the RemoteConfigSource. Pointing a
        // field at a different flag means changing the use case class assigned here.
        getShuttleActivate = ShuttleActivateUseCase(config())
        getPayrollActivate = PayrollActivateUseCase(config())
        getNearbyShipmentActivate = NearbyShipmentActivateUseCase(config())
        getChatPOSActivate = ChatPosActivateUseCase(config())
        getJagopackFilterActivate = JagopackFilterActivateUseCase(config())
        getLandpackFilterActivate = LandpackFilterActivateUseCase(config())
        // The refresh use case wraps the same kind of config() source that the flag use cases
        // read. They share one RemoteConfigSource only if the lambda returns a single instance.
        updateRemoteConfigUseCase = SyncCompletableUseCase(config())
        // Drop-off config and parcel data come from dropOff(). The remaining reminder count comes
        // from session(), and the alarm and timer fields that follow come from tasks().
        getDropOffReminderConfigUseCase = GetDropOffReminderConfigUseCase(dropOff())
        remainingReminderDropOffUseCase = RemainingCountManager(session())
        // The quantity field gets GetPendingCountUseCase and the weight field gets
        // GetCompletedCountUseCase. The factory sees them only through these field names.
        getAllQuantityDropOffParcelUseCase = GetPendingCountUseCase(dropOff())
        getAllWeightDropOffParcelUseCase = GetCompletedCountUseCase(dropOff())
        alarmReminderDropOffOnepackUseCase = TaskFlagStore(tasks())
        alarmReminderDropOffCommonUseCase = TaskActivityStore(tasks())
        lastReminderTimerOnepackUseCase = TaskTokenStore(tasks())
        lastReminderTimerCommonUseCase = ActiveTaskIdStore(tasks())
        homeTaskUseCase = TaskRefreshUseCase(tasks())
        getQueueTaskListUseCase = FetchCourierQueueTasks(tasks())
        // nearby() supplies a PreferenceStore and is used only for the nearby onboarding flag.
        nearbyShipmentOnboardingHomeUseCase = NearbyDutyUseCase(nearby())
        homeAccountBadgeShowBeforeUseCase = WalkthroughStore(account())
        homeAccountBadgeDayShowBeforeUseCase = OnboardingStore(account())
        getDropOffParcelUseCase = GetDropOffParcelsUseCase(dropOff())
        getScoreBoardActivate = ScoreBoardActivateUseCase(config())
        // Several session() fields carry names unlike their use case classes (SessionStateManager,
        // SessionTimeoutReader, SessionHolder). Go by the class assigned, not the field name.
        homeOnboardingCodRejecthowBeforeUseCase = SessionStateManager(session())
        onlineSyncStatusConfigUseCase = OnlineSyncStatusConfigUseCase(config())
        getVersionConfigUseCase = SessionTimeoutReader(session())
        // The four freeze fields all come from tasks(): the timer check, the attempt record, the
        // freeze time config and the freeze cancel.
        checkFreezeTimerTaskUseCase = FetchFreezeTimerTask(tasks())
        checkAttemptTaskFreezeUseCase = TaskAttemptRecorder(tasks())
        configFreezeTimeUseCase = TaskTimestampUseCase(tasks())
        cancelPickUpTaskFreezeUseCase = CancelTaskFreezeUseCase(tasks())
        getIsForceUpdateActivate = ForceUpdateChecker(config())
        getIsFeatureInAppUpdateActivate = FeatureInAppUpdateChecker(config())
        // shipments() is used only here, for the auto-start permission field.
        isPermissionAutoStartAvailableUseCase = AutoStartPermissionStore(shipments())
        nordaTecShowBeforeUseCase = SessionHolder(session())
        // MixpanelTracker is built inline rather than through a lambda, so each inject call
        // creates a new tracker.
        getFCMTokenUseCase = FetchFcmTokenUseCase(MixpanelTracker())
        // The local FCM token store and the push use case both come from account(), while fetching
        // the token goes through the tracker above.
        fcmTokenLocalUseCase = TokenStore(account())
        pushFCMTokenUseCase = SetUpFcmTokenUseCase(account())
        updateDragTaskUseCase = DragTaskUseCase(tasks())
        isReschedulePickUpConfigUseCase = ReschedulePickUpConfigUseCase(config())
        configIdleTimeUseCase = TaskLongValueUseCase(tasks())
        // The transfer badge field uses session(), while the transfer count on the next line uses
        // tasks().
        transferTaskBadgeNewUseCase = SessionMaintenance(session())
        getTransferTaskCountUseCase = TransferTaskCountUseCase(tasks())
    }
}
