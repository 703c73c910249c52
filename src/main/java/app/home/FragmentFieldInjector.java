/*
 * Static setters that fill the dependency fields of a HomeViewModelFactory passed in, one field
 * per method, each by plainly assigning the argument. The class keeps no state and returns
 * nothing; the factory instance is the only thing changed. The methods do not depend on each other
 * and may run in any order. A field is set only when its own method runs, and a later call for the
 * same field replaces the earlier value. No argument is checked, so a null is stored as given.
 */
package app.home;

import app.usecase.ConfigBooleanChecker10;
import app.usecase.ConfigBooleanChecker2;
import app.usecase.ConfigBooleanChecker3;
import app.usecase.ConfigBooleanChecker4;
import app.usecase.ConfigBooleanChecker5;
import app.usecase.ConfigBooleanChecker6;
import app.usecase.ConfigBooleanChecker7;
import app.usecase.ConfigBooleanChecker8;
import app.usecase.ConfigBooleanChecker9;
import app.usecase.TaskBooleanChecker;
import app.usecase.TaskBooleanChecker2;
import app.usecase.TaskBooleanChecker3;

import app.announcement.AnnounceNewNotifUseCase;

import app.driver.task.CancelTaskFreezeUseCase;
import app.driver.task.CancelTaskUseCase;
import app.driver.task.CourierTaskAllUseCase;
import app.driver.task.DragTaskUseCase;
import app.driver.task.DutyStatusUseCase;
import app.driver.task.FetchActiveTaskCount;
import app.driver.task.FetchAllCourierTasks;
import app.driver.task.FetchCourierQueueTasks;
import app.driver.task.FetchCourierTaskById;
import app.driver.task.FetchFreezeTimerTask;
import app.driver.task.SearchTaskListUseCase;
import app.driver.task.TaskAttemptRecorder;
import app.driver.task.TaskLongValueUseCase;
import app.driver.task.TaskRefreshUseCase;
import app.driver.task.TaskSessionGuard;
import app.driver.task.TaskTimestampUseCase;
import app.driver.task.TransferTaskCountUseCase;

import app.dropoff2.ActiveTaskIdStore;
import app.dropoff2.GetCompletedCountUseCase;
import app.dropoff2.GetDropOffParcelsUseCase;
import app.dropoff2.GetDropOffReminderConfigUseCase;
import app.dropoff2.GetPendingCountUseCase;
import app.dropoff2.TaskActivityStore;
import app.dropoff2.TaskFlagStore;
import app.dropoff2.TaskTokenStore;

import app.nearby2.NearbyDutyUseCase;

import app.usecase2.AutoStartPermissionStore;

import account.usecase.FetchFcmTokenUseCase;
import account.usecase.GetCurrentUserUseCase;
import account.usecase.GetProfileUseCase;
import account.usecase.OnboardingStore;
import account.usecase.SetUpFcmTokenUseCase;
import account.usecase.TokenStore;
import account.usecase.UpdateUserUseCase;
import account.usecase.WalkthroughStore;

import dispatch.DispatchOnDutyUseCase;
import dispatch.DispatchSummaryUseCase;

import offline.OfflineRequestCountUseCase;
import offline.OfflineStateHolder;

import payroll.PayrollHeaderUseCase;

import session.usecase.RemainingCountManager;
import session.usecase.SessionCheckUseCase;
import session.usecase.SessionFlagManager;
import session.usecase.SessionHolder;
import session.usecase.SessionMaintenance;
import session.usecase.SessionStateManager;
import session.usecase.SessionTimeoutReader;

public final class FragmentFieldInjector {
    /**
     * The factory field must be declared with a type that accepts FetchCourierQueueTasks, or this
     * assignment stops compiling; the same holds for every setter here.
     */
    public static void injectQueueTaskListUseCase(HomeViewModelFactory instance, FetchCourierQueueTasks fetchCourierQueueTasks) {
        instance.queueTaskListUseCase = fetchCourierQueueTasks;
    }

    /**
     * taskListLocalUseCase gets FetchAllCourierTasks, not FetchCourierQueueTasks, so the two
     * task-list fields draw from different fetchers.
     */
    public static void injectTaskListLocalUseCase(HomeViewModelFactory instance, FetchAllCourierTasks fetchAllCourierTasks) {
        instance.taskListLocalUseCase = fetchAllCourierTasks;
    }

    /**
     * Each numbered ConfigBooleanChecker is its own parameter type, so the compiler rejects
     * passing, say, ConfigBooleanChecker8 here in place of ConfigBooleanChecker9.
     */
    public static void injectConfigBooleanChecker9(HomeViewModelFactory instance, ConfigBooleanChecker9 configBooleanChecker9) {
        instance.configBooleanChecker9 = configBooleanChecker9;
    }

    /**
     * payrollActivate is filled from ConfigBooleanChecker10; field and type share no name, so
     * trace this one by its type.
     */
    public static void injectPayrollActivate(HomeViewModelFactory instance, ConfigBooleanChecker10 configBooleanChecker10) {
        instance.payrollActivate = configBooleanChecker10;
    }

    /**
     * The offline request counter lands in syncDataCountUseCase; the other offline type,
     * OfflineStateHolder, goes to serviceStateSyncPrefUseCase.
     */
    public static void injectSyncDataCountUseCase(HomeViewModelFactory instance, OfflineRequestCountUseCase offlineRequestCountUseCase) {
        instance.syncDataCountUseCase = offlineRequestCountUseCase;
    }

    /**
     * A second call overwrites the stored DragTaskUseCase reference without any check.
     */
    public static void injectUpdateDragTaskUseCase(HomeViewModelFactory instance, DragTaskUseCase dragTaskUseCase) {
        instance.updateDragTaskUseCase = dragTaskUseCase;
    }

    public static void injectTaskSessionGuard(HomeViewModelFactory instance, TaskSessionGuard taskSessionGuard) {
        instance.taskSessionGuard = taskSessionGuard;
    }

    /**
     * userUseCase holds GetProfileUseCase, localUserUseCase holds GetCurrentUserUseCase and
     * saveLocalUserUseCase holds UpdateUserUseCase: three user fields, three types.
     */
    public static void injectUserUseCase(HomeViewModelFactory instance, GetProfileUseCase getProfileUseCase) {
        instance.userUseCase = getProfileUseCase;
    }

    /**
     * SessionStateManager keeps its own name as the field name, unlike most other session.usecase
     * types, which go to differently named fields.
     */
    public static void injectSessionStateManager(HomeViewModelFactory instance, SessionStateManager sessionStateManager) {
        instance.sessionStateManager = sessionStateManager;
    }

    /**
     * The two homeAccountBadge fields take different stores: the DayShowBefore field an
     * OnboardingStore, the ShowBefore field a WalkthroughStore.
     */
    public static void injectHomeAccountBadgeDayShowBeforeUseCase(HomeViewModelFactory instance, OnboardingStore onboardingStore) {
        instance.homeAccountBadgeDayShowBeforeUseCase = onboardingStore;
    }

    /**
     * Because the two badge stores are different types, swapping the arguments of these two
     * setters does not compile.
     */
    public static void injectHomeAccountBadgeShowBeforeUseCase(HomeViewModelFactory instance, WalkthroughStore walkthroughStore) {
        instance.homeAccountBadgeShowBeforeUseCase = walkthroughStore;
    }

    /**
     * homeOnboardingIsShowBeforeUseCase is backed by SessionCheckUseCase, a session type, not one
     * of the account stores used for the badge fields.
     */
    public static void injectHomeOnboardingIsShowBeforeUseCase(HomeViewModelFactory instance, SessionCheckUseCase sessionCheckUseCase) {
        instance.homeOnboardingIsShowBeforeUseCase = sessionCheckUseCase;
    }

    /**
     * The return-onboarding field is backed by SessionFlagManager.
     */
    public static void injectHomeOnboardingReturnShowBeforeUseCase(HomeViewModelFactory instance, SessionFlagManager sessionFlagManager) {
        instance.homeOnboardingReturnShowBeforeUseCase = sessionFlagManager;
    }

    /**
     * versionConfigUseCase is filled with a SessionTimeoutReader; what it reads is set by that
     * type, not by the field name.
     */
    public static void injectVersionConfigUseCase(HomeViewModelFactory instance, SessionTimeoutReader sessionTimeoutReader) {
        instance.versionConfigUseCase = sessionTimeoutReader;
    }

    /**
     * homeTaskUseCase takes TaskRefreshUseCase, a type apart from the task-detail, filter and list
     * fetchers injected elsewhere here.
     */
    public static void injectHomeTaskUseCase(HomeViewModelFactory instance, TaskRefreshUseCase taskRefreshUseCase) {
        instance.homeTaskUseCase = taskRefreshUseCase;
    }

    /**
     * The parameter is named dataFlagStore but typed AutoStartPermissionStore, the only import
     * from app.usecase2.
     */
    public static void injectIsPermissionAutoStartAvailableUseCase(HomeViewModelFactory instance, AutoStartPermissionStore dataFlagStore) {
        instance.isPermissionAutoStartAvailableUseCase = dataFlagStore;
    }

    /**
     * The unnumbered TaskBooleanChecker feeds isReschedulePickUpConfigUseCase; TaskBooleanChecker2
     * and 3 go to scoreBoardActivate and onlineSyncStatusConfigUseCase.
     */
    public static void injectIsReschedulePickUpConfigUseCase(HomeViewModelFactory instance, TaskBooleanChecker taskBooleanChecker) {
        instance.isReschedulePickUpConfigUseCase = taskBooleanChecker;
    }

    /**
     * The Common and Onepack reminder-timer fields take different dropoff2 stores:
     * ActiveTaskIdStore here, TaskTokenStore in the next setter.
     */
    public static void injectLastReminderTimerCommonUseCase(HomeViewModelFactory instance, ActiveTaskIdStore activeTaskIdStore) {
        instance.lastReminderTimerCommonUseCase = activeTaskIdStore;
    }

    /**
     * Passing an ActiveTaskIdStore here would not compile, since this parameter is TaskTokenStore.
     */
    public static void injectLastReminderTimerOnepackUseCase(HomeViewModelFactory instance, TaskTokenStore taskTokenStore) {
        instance.lastReminderTimerOnepackUseCase = taskTokenStore;
    }

    /**
     * The nearby onboarding field holds NearbyDutyUseCase; the nearby switch is a separate field,
     * nearbyShipmentActivate, fed by ConfigBooleanChecker8.
     */
    public static void injectNearbyShipmentOnboardingHomeUseCase(HomeViewModelFactory instance, NearbyDutyUseCase nearbyDutyUseCase) {
        instance.nearbyShipmentOnboardingHomeUseCase = nearbyDutyUseCase;
    }

    public static void injectOnlineSyncStatusConfigUseCase(HomeViewModelFactory instance, TaskBooleanChecker3 taskBooleanChecker3) {
        instance.onlineSyncStatusConfigUseCase = taskBooleanChecker3;
    }

    /**
     * The header use case is set apart from the payroll switch, which injectPayrollActivate fills
     * from ConfigBooleanChecker10.
     */
    public static void injectPayrollHeaderUseCase(HomeViewModelFactory instance, PayrollHeaderUseCase payrollHeaderUseCase) {
        instance.payrollHeaderUseCase = payrollHeaderUseCase;
    }

    /**
     * nordaTecShowBeforeUseCase takes SessionHolder, the same type ConfigInjector gives
     * NordaTecListViewModelFactory.
     */
    public static void injectNordaTecShowBeforeUseCase(HomeViewModelFactory instance, SessionHolder sessionHolder) {
        instance.nordaTecShowBeforeUseCase = sessionHolder;
    }

    /**
     * Three FCM-token fields take three types: SetUpFcmTokenUseCase here, TokenStore for
     * fcmTokenLocalUseCase and FetchFcmTokenUseCase for fcmTokenUseCase.
     */
    public static void injectPushFCMTokenUseCase(HomeViewModelFactory instance, SetUpFcmTokenUseCase setUpFcmTokenUseCase) {
        instance.pushFCMTokenUseCase = setUpFcmTokenUseCase;
    }

    /**
     * queueTaskCountUseCase holds FetchActiveTaskCount, separate from the queue list fetcher set
     * by injectQueueTaskListUseCase.
     */
    public static void injectQueueTaskCountUseCase(HomeViewModelFactory instance, FetchActiveTaskCount fetchActiveTaskCount) {
        instance.queueTaskCountUseCase = fetchActiveTaskCount;
    }

    /**
     * The remaining-reminder field is backed by RemainingCountManager from session.usecase, not by
     * a dropoff2 count use case.
     */
    public static void injectRemainingReminderDropOffUseCase(HomeViewModelFactory instance, RemainingCountManager remainingCountManager) {
        instance.remainingReminderDropOffUseCase = remainingCountManager;
    }

    /**
     * As with the reminder timers, the Common and Onepack alarm fields use two stores:
     * TaskActivityStore here and TaskFlagStore in injectAlarmReminderDropOffOnepackUseCase.
     */
    public static void injectAlarmReminderDropOffCommonUseCase(HomeViewModelFactory instance, TaskActivityStore taskActivityStore) {
        instance.alarmReminderDropOffCommonUseCase = taskActivityStore;
    }

    public static void injectSaveLocalUserUseCase(HomeViewModelFactory instance, UpdateUserUseCase updateUserUseCase) {
        instance.saveLocalUserUseCase = updateUserUseCase;
    }

    public static void injectAlarmReminderDropOffOnepackUseCase(HomeViewModelFactory instance, TaskFlagStore taskFlagStore) {
        instance.alarmReminderDropOffOnepackUseCase = taskFlagStore;
    }

    public static void injectServiceStateSyncPrefUseCase(HomeViewModelFactory instance, OfflineStateHolder offlineStateHolder) {
        instance.serviceStateSyncPrefUseCase = offlineStateHolder;
    }

    /**
     * The freeze cancel and the plain cancel are separate types, so each of these two setters
     * accepts only its own.
     */
    public static void injectCancelPickUpTaskFreezeUseCase(HomeViewModelFactory instance, CancelTaskFreezeUseCase cancelTaskFreezeUseCase) {
        instance.cancelPickUpTaskFreezeUseCase = cancelTaskFreezeUseCase;
    }

    /**
     * setOnDutyUseCase takes DispatchOnDutyUseCase while onDutyUseCase, set last in the class,
     * takes DispatchSummaryUseCase; the similar field names hold different types.
     */
    public static void injectSetOnDutyUseCase(HomeViewModelFactory instance, DispatchOnDutyUseCase dispatchOnDutyUseCase) {
        instance.setOnDutyUseCase = dispatchOnDutyUseCase;
    }

    public static void injectCancelPickUpTaskUseCase(HomeViewModelFactory instance, CancelTaskUseCase cancelTaskUseCase) {
        instance.cancelPickUpTaskUseCase = cancelTaskUseCase;
    }

    public static void injectTaskDetailUseCase(HomeViewModelFactory instance, FetchCourierTaskById fetchCourierTaskById) {
        instance.taskDetailUseCase = fetchCourierTaskById;
    }

    /**
     * Three freeze fields come from three types: TaskAttemptRecorder here, FetchFreezeTimerTask
     * for checkFreezeTimerTaskUseCase and TaskTimestampUseCase for configFreezeTimeUseCase.
     */
    public static void injectCheckAttemptTaskFreezeUseCase(HomeViewModelFactory instance, TaskAttemptRecorder taskAttemptRecorder) {
        instance.checkAttemptTaskFreezeUseCase = taskAttemptRecorder;
    }

    public static void injectTaskListByFilterUseCase(HomeViewModelFactory instance, SearchTaskListUseCase searchTaskListUseCase) {
        instance.taskListByFilterUseCase = searchTaskListUseCase;
    }

    public static void injectCheckFreezeTimerTaskUseCase(HomeViewModelFactory instance, FetchFreezeTimerTask fetchFreezeTimerTask) {
        instance.checkFreezeTimerTaskUseCase = fetchFreezeTimerTask;
    }

    /**
     * The transfer badge field is backed by SessionMaintenance, while the transfer count field
     * uses TransferTaskCountUseCase.
     */
    public static void injectTransferTaskBadgeNewUseCase(HomeViewModelFactory instance, SessionMaintenance sessionMaintenance) {
        instance.transferTaskBadgeNewUseCase = sessionMaintenance;
    }

    public static void injectConfigFreezeTimeUseCase(HomeViewModelFactory instance, TaskTimestampUseCase taskTimestampUseCase) {
        instance.configFreezeTimeUseCase = taskTimestampUseCase;
    }

    public static void injectTransferTaskCountUseCase(HomeViewModelFactory instance, TransferTaskCountUseCase transferTaskCountUseCase) {
        instance.transferTaskCountUseCase = transferTaskCountUseCase;
    }

    /**
     * configIdleTimeUseCase takes TaskLongValueUseCase, distinct from the TaskTimestampUseCase
     * behind configFreezeTimeUseCase.
     */
    public static void injectConfigIdleTimeUseCase(HomeViewModelFactory instance, TaskLongValueUseCase taskLongValueUseCase) {
        instance.configIdleTimeUseCase = taskLongValueUseCase;
    }

    public static void injectScoreBoardActivate(HomeViewModelFactory instance, TaskBooleanChecker2 taskBooleanChecker2) {
        instance.scoreBoardActivate = taskBooleanChecker2;
    }

    public static void injectCourierDutyStatusUseCase(HomeViewModelFactory instance, DutyStatusUseCase dutyStatusUseCase) {
        instance.courierDutyStatusUseCase = dutyStatusUseCase;
    }

    public static void injectFcmTokenLocalUseCase(HomeViewModelFactory instance, TokenStore tokenStore) {
        instance.fcmTokenLocalUseCase = tokenStore;
    }

    /**
     * The drop-off parcel fields take separate dropoff2 use cases: GetDropOffParcelsUseCase here,
     * GetCompletedCountUseCase for allQuantityDropOffParcelUseCase and GetPendingCountUseCase for
     * pendingDropOffParcelUseCase.
     */
    public static void injectDropOffParcelUseCase(HomeViewModelFactory instance, GetDropOffParcelsUseCase getDropOffParcelsUseCase) {
        instance.dropOffParcelUseCase = getDropOffParcelsUseCase;
    }

    public static void injectDropOffReminderConfigUseCase(HomeViewModelFactory instance, GetDropOffReminderConfigUseCase getDropOffReminderConfigUseCase) {
        instance.dropOffReminderConfigUseCase = getDropOffReminderConfigUseCase;
    }

    public static void injectAnnounceNewNotifUseCase(HomeViewModelFactory instance, AnnounceNewNotifUseCase announceNewNotifUseCase) {
        instance.announceNewNotifUseCase = announceNewNotifUseCase;
    }

    /**
     * Checkers 2, 3, 4, 5, 8 and 10 go to named switches such as this one, while 6, 7 and 9 keep
     * field names matching their types.
     */
    public static void injectChatPOSActivate(HomeViewModelFactory instance, ConfigBooleanChecker2 configBooleanChecker2) {
        instance.chatPOSActivate = configBooleanChecker2;
    }

    /**
     * pickUpLocalUseCase holds CourierTaskAllUseCase, a type distinct from the
     * FetchAllCourierTasks used for taskListLocalUseCase.
     */
    public static void injectPickUpLocalUseCase(HomeViewModelFactory instance, CourierTaskAllUseCase courierTaskAllUseCase) {
        instance.pickUpLocalUseCase = courierTaskAllUseCase;
    }

    public static void injectAllQuantityDropOffParcelUseCase(HomeViewModelFactory instance, GetCompletedCountUseCase getCompletedCountUseCase) {
        instance.allQuantityDropOffParcelUseCase = getCompletedCountUseCase;
    }

    public static void injectPendingDropOffParcelUseCase(HomeViewModelFactory instance, GetPendingCountUseCase getPendingCountUseCase) {
        instance.pendingDropOffParcelUseCase = getPendingCountUseCase;
    }

    public static void injectFcmTokenUseCase(HomeViewModelFactory instance, FetchFcmTokenUseCase fetchFcmTokenUseCase) {
        instance.fcmTokenUseCase = fetchFcmTokenUseCase;
    }

    public static void injectShuttleActivate(HomeViewModelFactory instance, ConfigBooleanChecker3 configBooleanChecker3) {
        instance.shuttleActivate = configBooleanChecker3;
    }

    public static void injectIsFeatureInAppUpdateActivate(HomeViewModelFactory instance, ConfigBooleanChecker4 configBooleanChecker4) {
        instance.isFeatureInAppUpdateActivate = configBooleanChecker4;
    }

    /**
     * The force-update switch uses ConfigBooleanChecker5, the in-app update switch above it
     * ConfigBooleanChecker4.
     */
    public static void injectIsForceUpdateActivate(HomeViewModelFactory instance, ConfigBooleanChecker5 configBooleanChecker5) {
        instance.isForceUpdateActivate = configBooleanChecker5;
    }

    public static void injectConfigBooleanChecker6(HomeViewModelFactory instance, ConfigBooleanChecker6 configBooleanChecker6) {
        instance.configBooleanChecker6 = configBooleanChecker6;
    }

    public static void injectLocalUserUseCase(HomeViewModelFactory instance, GetCurrentUserUseCase getCurrentUserUseCase) {
        instance.localUserUseCase = getCurrentUserUseCase;
    }

    public static void injectConfigBooleanChecker7(HomeViewModelFactory instance, ConfigBooleanChecker7 configBooleanChecker7) {
        instance.configBooleanChecker7 = configBooleanChecker7;
    }

    public static void injectOnDutyUseCase(HomeViewModelFactory instance, DispatchSummaryUseCase dispatchSummaryUseCase) {
        instance.onDutyUseCase = dispatchSummaryUseCase;
    }

    public static void injectNearbyShipmentActivate(HomeViewModelFactory instance, ConfigBooleanChecker8 configBooleanChecker8) {
        instance.nearbyShipmentActivate = configBooleanChecker8;
    }
}
