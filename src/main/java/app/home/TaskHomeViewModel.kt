/*
 * Keeps the state of the courier's home screen. Each load method sets its request on a use case,
 * subscribes through the base-class helpers and publishes LOADING, SUCCESS or ERROR into a private
 * MutableLiveData, which the screen reads through a read-only getter. The filtered task list is
 * paged: reloadTaskDetail reads the current CourierTaskFilter and pageIndex, and moves pageIndex
 * on only after a non-empty page. Cancelling a pick-up runs a cancel, a freeze cancel and a
 * freeze-timer check in a chain, then sends a freeze, warning or refresh broadcast. Many small
 * methods pass straight through to flag stores and remote-config checks, and onStop re-runs
 * reloadAll.
 */
package app.home

import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import account.usecase.FetchFcmTokenUseCase
import account.usecase.GetCurrentUserUseCase
import account.usecase.GetProfileUseCase
import account.usecase.OnboardingStore
import account.usecase.SetUpFcmTokenUseCase
import account.usecase.TokenStore
import account.usecase.UpdateUserUseCase
import account.usecase.WalkthroughStore
import app.analytics.MixpanelTracker
import app.announcement.AnnounceNewNotifUseCase
import app.base.BaseViewModel
import app.usecase.ChatPosActivateUseCase
import app.usecase.FeatureInAppUpdateChecker
import app.usecase.ForceUpdateChecker
import app.usecase.JagopackFilterActivateUseCase
import app.usecase.LandpackFilterActivateUseCase
import app.usecase.NearbyShipmentActivateUseCase
import app.usecase.PayrollActivateUseCase
import app.usecase.SyncCompletableUseCase
import app.usecase.ShuttleActivateUseCase
import app.usecase.ReschedulePickUpConfigUseCase
import app.usecase.ScoreBoardActivateUseCase
import app.usecase.OnlineSyncStatusConfigUseCase
import dispatch.DispatchOnDutyUseCase
import dispatch.DispatchSummaryUseCase
import app.dropoff2.ActiveTaskIdStore
import app.dropoff2.GetCompletedCountUseCase
import app.dropoff2.GetDropOffParcelsUseCase
import app.dropoff2.GetDropOffReminderConfigUseCase
import app.dropoff2.GetPendingCountUseCase
import app.dropoff2.TaskActivityStore
import app.dropoff2.TaskFlagStore
import app.dropoff2.TaskTokenStore
import analytics.events.QueueOpenedEvent
import app.tracking.TokenWithFcmEvent
import app.extensions.subscribeLoggedWithComplete
import app.extensions.subscribeObservableLogged
import app.extensions.subscribeObservableWithHandlers
import app.extensions.subscribeObservableWithSuccess
import app.extensions.subscribeSingleLogged
import app.extensions.subscribeSingleWithHandlers
import livedata.StateLiveData
import app.nearby2.NearbyDutyUseCase
import offline.OfflineRequestCountUseCase
import offline.OfflineStateHolder
import payroll.PayrollHeaderUseCase
import app.usecase2.AutoStartPermissionStore
import app.result.Resource
import app.result.ResourceStatus
import app.result.SingleLiveEvent
import session.usecase.RemainingCountManager
import session.usecase.SessionCheckUseCase
import session.usecase.SessionFlagManager
import session.usecase.SessionHolder
import session.usecase.SessionMaintenance
import session.usecase.SessionStateManager
import session.usecase.SessionTimeoutReader
import app.driver.task.CancelTaskFreezeUseCase
import app.driver.task.CancelTaskUseCase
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
import app.driver.task.TaskSessionGuard
import app.driver.task.TaskTimestampUseCase
import app.driver.task.TransferTaskCountUseCase
import app.ui3.PreferenceHelper
import app.util2.DateUtil
import app.util2.LocationHelper
import app.util2.ReasonFilter
import com.quavivik.services.driver.broadcastreceiver.FreezeTaskReceiver
import com.quavivik.services.driver.broadcastreceiver.FreezeTaskWarnReceiver
import com.quavivik.services.driver.broadcastreceiver.RefreshTaskReceiver
import com.quavivik.services.driver.data.task.entity.FreezeTimerTaskResponse
import com.quavivik.services.driver.domain.account.entity.CourierType
import com.quavivik.services.driver.domain.account.entity.User
import com.quavivik.services.driver.domain.dropoff.entity.DropOffParcel
import com.quavivik.services.driver.domain.dropoff.entity.DropOffReminderConfig
import com.quavivik.services.driver.domain.task.entity.TransferTaskNotificationModel
import com.quavivik.services.driver.domain.payroll.entity.PayrollHeader
import com.quavivik.services.driver.domain.task.entity.CourierTask
import com.quavivik.services.driver.domain.task.entity.CourierTaskFilter
import com.quavivik.services.driver.domain.task.entity.ProductType
import com.quavivik.services.driver.service.ServiceState
import com.quavivik.services.driver.view.app.App

/**
 * Takes every dependency through the constructor. onDutyUseCase and getOnDutyUseCase are not kept
 * as fields: they go only to the HomeDutyViewModel helper created below, together with this
 * instance and getLocalUserUseCase.
 */
class TaskHomeViewModel(
    private val getLocalUserUseCase: GetCurrentUserUseCase,
    private val saveLocalUserUseCase: UpdateUserUseCase,
    onDutyUseCase: DispatchOnDutyUseCase,
    getOnDutyUseCase: DispatchSummaryUseCase,
    private val getTaskListLocalUseCase: FetchAllCourierTasks,
    private val taskListByFilterUseCase: SearchTaskListUseCase,
    private val getSyncDataCountUseCase: OfflineRequestCountUseCase,
    private val getQueueTaskCountUseCase: FetchActiveTaskCount,
    private val getTaskDetailUseCase: FetchCourierTaskById,
    private val quickOnboardingIsShowBeforeUseCase: TaskSessionGuard,
    private val homeOnboardingIsShowBeforeUseCase: SessionCheckUseCase,
    private val homeOnboardingReturnShowBeforeUseCase: SessionFlagManager,
    private val getAnnounceNewNotifUseCase: AnnounceNewNotifUseCase,
    private val courierDutyStatusUseCase: DutyStatusUseCase,
    private val mixpanelTracker: MixpanelTracker,
    private val serviceStateSyncPrefUseCase: OfflineStateHolder,
    private val payrollHeaderUseCase: PayrollHeaderUseCase,
    private val cancelPickUpTaskUseCase: CancelTaskUseCase,
    private val getUserUseCase: GetProfileUseCase,
    private val getShuttleActivate: ShuttleActivateUseCase,
    private val getPayrollActivate: PayrollActivateUseCase,
    private val getNearbyShipmentActivate: NearbyShipmentActivateUseCase,
    private val getChatPOSActivate: ChatPosActivateUseCase,
    private val getJagopackFilterActivate: JagopackFilterActivateUseCase,
    private val getLandpackFilterActivate: LandpackFilterActivateUseCase,
    private val updateRemoteConfigUseCase: SyncCompletableUseCase,
    private val getDropOffReminderConfigUseCase: GetDropOffReminderConfigUseCase,
    private val remainingReminderDropOffUseCase: RemainingCountManager,
    private val getAllQuantityDropOffParcelUseCase: GetPendingCountUseCase,
    private val getAllWeightDropOffParcelUseCase: GetCompletedCountUseCase,
    private val alarmReminderDropOffOnepackUseCase: TaskFlagStore,
    private val alarmReminderDropOffCommonkUseCase: TaskActivityStore,
    private val lastReminderTimerOnepackUseCase: TaskTokenStore,
    private val lastReminderTimerCommonUseCase: ActiveTaskIdStore,
    private val getQueueTaskListUseCase: FetchCourierQueueTasks,
    private val nearbyShipmentOnboardingHomeUseCase: NearbyDutyUseCase,
    private val homeAccountBadgeShowBeforeUseCase: WalkthroughStore,
    private val homeAccountBadgeDayShowBeforeUseCase: OnboardingStore,
    private val getDropOffParcelUseCase: GetDropOffParcelsUseCase,
    private val getScoreBoardActivate: ScoreBoardActivateUseCase,
    private val homeOnboardingCodRejectShowBeforeUseCase: SessionStateManager,
    private val onlineSyncStatusConfigUseCase: OnlineSyncStatusConfigUseCase,
    private val getVersionConfigUseCase: SessionTimeoutReader,
    private val checkFreezeTimerTaskUseCase: FetchFreezeTimerTask,
    private val checkAttemptTaskFreezeUseCase: TaskAttemptRecorder,
    private val configFreezeTimeUseCase: TaskTimestampUseCase,
    private val cancelPickUpTaskFreezeUseCase: CancelTaskFreezeUseCase,
    private val getIsForceUpdateActivate: ForceUpdateChecker,
    private val getIsFeatureInAppUpdateActivate: FeatureInAppUpdateChecker,
    private val isPermissionAutoStartAvailableUseCase: AutoStartPermissionStore,
    private val onboardingNordaTecShowBeforeUseCase: SessionHolder,
    private val getFCMTokenUseCase: FetchFcmTokenUseCase,
    private val fcmTokenLocalUseCase: TokenStore,
    private val pushFCMTokenUseCase: SetUpFcmTokenUseCase,
    private val updateDragTaskUseCase: DragTaskUseCase,
    private val isReschedulePickUpConfigUseCase: ReschedulePickUpConfigUseCase,
    private val configIdleTimeUseCase: TaskLongValueUseCase,
    private val transferTaskBadgeNewUseCase: SessionMaintenance,
    private val getTransferTaskCountUseCase: TransferTaskCountUseCase
) : BaseViewModel() {

    // Written by reloadTaskDetail and setSearchFlagNotifier and read through getTaskTypeParam. The
    // JvmName keeps the generated getter from clashing with the explicit getTaskTypeParam method
    // declared further down.
    @get:JvmName("taskTypeParam") var taskTypeParam: String? = null
    // Built while this object is still being constructed, so it receives this before the property
    // initialisers below have run; it is exposed through getDutyBroadcastHelper and
    // hasPendingDutyRequest.
    private val dutyBroadcastHelper = HomeDutyViewModel(this, onDutyUseCase, getOnDutyUseCase, getLocalUserUseCase)

    // SingleLiveEvent fields carry one-shot signals. setDutyFlags posts the (onDuty, autoPickUp)
    // pair here, and both getDutyStatusEvent and mutablePairEvent2 expose this same object.
    private val mutablePairEvent = SingleLiveEvent<Pair<Boolean, Boolean>>()
    private val mutableResultString = SingleLiveEvent<Int>()
    // Posted by setSearchCount and returned as keyString.
    private val mutableKeyString = SingleLiveEvent<Int>()
    private val refreshFlag = SingleLiveEvent<Boolean>()
    private val confirmFlag = SingleLiveEvent<Boolean>()
    private val filterFlag = SingleLiveEvent<Boolean>()
    // Most private MutableLiveData fields below are paired with a read-only LiveData view of the
    // same object, so the screen can observe without setting; setStatusFlag posts into this one.
    private val sessionMutable = MutableLiveData<Boolean>()
    private val statusSession: LiveData<Boolean> = sessionMutable
    // Current task filter. It is null until setFilter, resetTaskFilter or reloadAll stores one,
    // which is why getCurrentFilter falls back to a default and reloadTaskDetail sends null for
    // every filter field.
    private val filterParamMutable = MutableLiveData<CourierTaskFilter>()
    private val filterParam: LiveData<CourierTaskFilter> = filterParamMutable
    private val mutableUser = MutableLiveData<User>()
    private val mutableLiveDataInt = MutableLiveData<Int>()
    // Queue count, filled by loadFreezeTimerUser for POS couriers only; other courier types get an
    // ERROR with no data.
    private val queueTaskCountMutable = MutableLiveData<Resource<Int>>()
    // Single task from loadTaskDetail; clearTaskDetail sets it back to null, so observers of
    // getTaskDetailLive must handle null.
    private val taskDetailMutable = MutableLiveData<CourierTask>()
    private val countMutable = MutableLiveData<Resource<List<DropOffParcel>>>()
    // Next page to request, starting at 1. reloadTaskDetail captures it before the call, writes it
    // back on success and increments it only after a non-empty page. The JvmName annotations
    // rename the accessors so they don't clash with the explicit getPageIndex and setPageIndex
    // methods.
    @get:JvmName("pageIndex") @set:JvmName("assignPageIndex") var pageIndex = 1
    private val statusMutable = MutableLiveData<Boolean>()
    private val statusUser: LiveData<Boolean> = statusMutable
    // Local task list written by loadLocalTasks.
    private val intKeyOrderMutable = MutableLiveData<Resource<List<CourierTask>>>()
    // Passes each value through as it is. Because a Transformations.map result updates only while
    // it has an active observer, findTaskByShipmentId and hasPickUpOrBundleTask see the latest
    // local list only while the screen observes valueOrderResId2.
    private val valueOrderResId: LiveData<Resource<List<CourierTask>>> = Transformations.map(intKeyOrderMutable) { input ->
        if (input?.data != null) {}
        input
    }
    // Filtered, paged list from reloadTaskDetail; refreshLocalTasks reads this one, not the local
    // list above.
    private val dataSession = MutableLiveData<Resource<List<CourierTask>>>()
    private val keyOrderLiveData: LiveData<Resource<List<CourierTask>>> = dataSession
    // Whether the list was opened from the filter screen, set by setFromFilter and read through
    // getFromFilterLive.
    private val isString = MutableLiveData<Boolean>()
    private val intKeyOrder: LiveData<Boolean> = isString
    // Freeze-timer response from loadFreezeTimer, which reloadTaskDetail starts on every reload.
    private val orderResIdMutable = MutableLiveData<Resource<FreezeTimerTaskResponse>>()
    private val freezeTimerLiveData: LiveData<Resource<FreezeTimerTaskResponse>> = orderResIdMutable
    // Separate holder for loadFreezeTimerWarn. Both loaders call the same use case, and the two
    // results would overwrite each other if they shared one holder.
    private val orderResIdResMutable = MutableLiveData<Resource<FreezeTimerTaskResponse>>()
    private val freezeTimerCheck: LiveData<Resource<FreezeTimerTaskResponse>> = orderResIdResMutable
    // Set only by refreshLocalTasks.
    private val quickOnboardingMutable = MutableLiveData<Boolean>()
    private val quickOnboarding: LiveData<Boolean> = quickOnboardingMutable
    private val homeOnboardingMutable = MutableLiveData<Boolean>()
    private val homeOnboarding: LiveData<Boolean> = homeOnboardingMutable
    private val announceNewNotifMutable = MutableLiveData<Resource<Int>>()
    private val announceNewNotif: LiveData<Resource<Int>> = announceNewNotifMutable
    // A StateLiveData backs the payroll header, and payrollHeader exposes it typed as
    // MutableLiveData, so getPayrollHeaderLive lets callers write to it as well.
    private val payrollHeaderMutable = StateLiveData<Resource<PayrollHeader>>()
    private val payrollHeader: MutableLiveData<Resource<PayrollHeader>> = payrollHeaderMutable
    // Outcome of the cancel flow. loadFreezeTask writes ERROR when the first cancel fails, and
    // saveTaskLocation writes SUCCESS in its three not-frozen branches.
    private val cancelPickUpMutable = MutableLiveData<Resource<Unit>>()
    private val cancelPickUp: LiveData<Resource<Unit>> = cancelPickUpMutable
    private val shuttleActiveMutable = MutableLiveData<Resource<Boolean>>()
    private val shuttleActive: LiveData<Resource<Boolean>> = shuttleActiveMutable
    private val payrollActiveMutable = MutableLiveData<Resource<Boolean>>()
    private val payrollActive: LiveData<Resource<Boolean>> = payrollActiveMutable
    private val chatPosActiveMutable = MutableLiveData<Boolean>()
    private val chatPosActive: LiveData<Boolean> = chatPosActiveMutable
    // Drop-off reminder config, written by loadDropOffReminderConfig.
    private val reminder = MutableLiveData<Resource<List<DropOffReminderConfig>>>()
    private val freezeTimerReminder: LiveData<Resource<List<DropOffReminderConfig>>> = reminder
    // Whether the drop-off reminder should show, computed by loadDropOffReminderActive.
    private val dropOffReminderActiveMutable = MutableLiveData<Boolean>()
    private val dropOffReminderActive: LiveData<Boolean> = dropOffReminderActiveMutable
    private val scoreBoardActiveMutable = MutableLiveData<Boolean>()
    private val scoreBoardActive: LiveData<Boolean> = scoreBoardActiveMutable
    // Result of updateDragTask: the response's success flag, or false after a failure.
    private val dragTaskMutable = MutableLiveData<Boolean>()
    private val dragTaskResult: LiveData<Boolean> = dragTaskMutable
    // Pairs the task-detail result with the caller's flag, so each observed value tells which kind
    // of request it answers.
    private val taskDetailPairMutable = MutableLiveData<Pair<Resource<CourierTask>, Boolean>>()
    private val taskDetailPair: LiveData<Pair<Resource<CourierTask>, Boolean>> = taskDetailPairMutable
    // Holds either the transfer count as text or a fixed label, chosen in loadTransferTaskCount.
    private val transferTaskCountMutable = MutableLiveData<String>()
    private val transferTaskCount: LiveData<String> = transferTaskCountMutable
    private val refreshRequestedMutable = MutableLiveData<Boolean>()
    private val refreshRequested: LiveData<Boolean> = refreshRequestedMutable
    // Returned by getActionEvent as the SingleLiveEvent itself, so callers can post to it.
    private val actionEvent = SingleLiveEvent<Boolean>()

    // Read-only view of the local list, after the pass-through map.
    val valueOrderResId2: LiveData<Resource<List<CourierTask>>> get() = valueOrderResId

    val keyOrderLiveData2: LiveData<Resource<List<CourierTask>>> get() = keyOrderLiveData

    // Runs three steps, each inside the success handler of the one before: load the local user,
    // cancel the freeze with that user's courierId, the task and the reason code, then fetch the
    // freeze timer. Only success handlers are passed, so a failure at any step ends the chain
    // without touching cancelPickUp. For a reason that ReasonFilter does not mark as a freeze
    // reason, nothing is broadcast or published.
    private fun saveTaskLocation(taskId: Long, reasonCode: String) {
        subscribeObservableWithSuccess(getLocalUserUseCase.execute()) { user ->
            cancelPickUpTaskFreezeUseCase.buildCancelFreezeRequest(user.courierId, taskId, reasonCode)
            subscribeObservableWithSuccess(cancelPickUpTaskFreezeUseCase.execute()) {
                subscribeObservableWithSuccess(checkFreezeTimerTaskUseCase.execute()) { freezeResponse ->
                    if (ReasonFilter.isFreezeReason(reasonCode)) {
                        // Chooses by the cancellation count of a courier who is not frozen. A
                        // count of 1, or 2 and above, sends the freeze broadcast with the latest
                        // configured freeze timestamp; a count of 0 sends only a warning. Each of
                        // these publishes SUCCESS. Example: count 1, not frozen, gives a freeze
                        // broadcast and SUCCESS; count 0 gives the warning and SUCCESS.
                        if (freezeResponse.cancellationCount.toInt() == 1 && !freezeResponse.isCourierFreeze) {
                            FreezeTaskReceiver.send(configFreezeTimeUseCase.getLatestTimestamp().toString())
                            cancelPickUpMutable.value = Resource(ResourceStatus.SUCCESS)
                        } else if (freezeResponse.cancellationCount.toInt() == 0 && !freezeResponse.isCourierFreeze) {
                            FreezeTaskWarnReceiver.send()
                            cancelPickUpMutable.value = Resource(ResourceStatus.SUCCESS)
                        } else if (freezeResponse.cancellationCount.toInt() >= 2 && !freezeResponse.isCourierFreeze) {
                            FreezeTaskReceiver.send(configFreezeTimeUseCase.getLatestTimestamp().toString())
                            cancelPickUpMutable.value = Resource(ResourceStatus.SUCCESS)
                        } else {
                            // Reached by a courier who is already frozen, whatever the count, and
                            // by a negative count. It only asks for a task refresh, and
                            // cancelPickUp keeps its previous value.
                            RefreshTaskReceiver.sendRefreshTask()
                        }
                    }
                }
            }
        }
    }

    // Sends the token to the server. On success it stores the token locally, which is what lets
    // subscribeFcmToken skip the same token next time, and tracks the response message. On failure
    // the token is not stored, so the next subscribeFcmToken pushes it again. The error event is
    // tracked only when the error carries a message id.
    private fun pushToken(token: String) {
        pushFCMTokenUseCase.setToken(token)
        subscribeObservableWithHandlers(pushFCMTokenUseCase.execute(),
            {
                fcmTokenLocalUseCase.saveToken(token)
                publishFcmTokenEvent(it.message.toString(), token)
            }, {
                it.response.message?.id?.let { it1 -> publishFcmTokenEvent(it1, token) }
            })
    }

    // Falls back to 0.0 when LocationHelper has no location, so the search still runs, with
    // coordinates 0.0, 0.0.
    private fun getCurrentLatitude(): Double {
        val location = LocationHelper.getCurrentLocation()
        return location?.latitude ?: 0.0
    }

    // Same fallback as the latitude, so a missing location yields the pair 0.0, 0.0.
    private fun getCurrentLongitude(): Double {
        val location = LocationHelper.getCurrentLocation()
        return location?.longitude ?: 0.0
    }

    // Both the success and the error path of pushToken report through this one tracking event.
    private fun publishFcmTokenEvent(response: String, tokenGetFcm: String) {
        mixpanelTracker.track(TokenWithFcmEvent(response, tokenGetFcm))
    }

    // Loads one page of the filtered task list. It marks dataSession LOADING, starts a
    // freeze-timer check, then copies every filter field, pageIndex and the device coordinates
    // into the search use case and executes it. The freeze check and the search run independently,
    // so their results can arrive in either order.
    fun reloadTaskDetail(context: Context, showTaskDetailAfterReload: String? = null) {
        // The optional argument overwrites taskTypeParam even when it is null, so a call without
        // it clears a value set earlier by setSearchFlagNotifier.
        taskTypeParam = showTaskDetailAfterReload
        dataSession.value = Resource(ResourceStatus.LOADING)
        loadFreezeTimer()
        val filter = filterParam.value
        val taskOrderType: String? = filter?.taskType
        val paramSortType: String? = filter?.sortType
        val paramProductType: String? = filter?.productType
        // Captured before the call so that the success handler knows which page it asked for.
        val paramPageIndex: Int = pageIndex
        val latitude = getCurrentLatitude()
        val longitude = getCurrentLongitude()
        val paramOrdertype: String? = filter?.orderType
        val paramMinQuantity: String? = filter?.minQuantity
        val paramMaxQuantity: String? = filter?.maxQuantity
        val paramMinWeight: String? = filter?.minWeight
        val paramMaxWeight: String? = filter?.maxWeight
        // The search parameters are stored on the use case, which reads them in execute, so they
        // must be set before it.
        taskListByFilterUseCase.setSearchParams(taskOrderType, paramSortType, paramProductType, paramOrdertype, paramMinQuantity, paramMaxQuantity, paramMinWeight, paramMaxWeight, paramPageIndex, latitude = latitude, longitude = longitude)
        addToDisposables(subscribeSingleWithHandlers(taskListByFilterUseCase.execute(), { result ->
            // The list reads the page this result belongs to, also when two loads overlap.
            pageIndex = paramPageIndex
            // A missing list becomes an empty one, so observers get SUCCESS with empty data rather
            // than null.
            dataSession.value = Resource(ResourceStatus.SUCCESS, result.data.orEmpty())
            val data = result.data
            // Example: the call for page 2 returns 15 tasks and pageIndex ends at 3; an empty page
            // leaves it at 2, so the next reload asks for page 2 again.
            if (data?.isNotEmpty() == true) {
                pageIndex++
            }
        }, { error ->
            dataSession.value = Resource(ResourceStatus.ERROR, error)
        }))
    }

    // Asks for today's payroll header, with today as both the start and the end of the range.
    fun loadPayrollHeader() {
        payrollHeaderMutable.value = Resource(ResourceStatus.LOADING)
        payrollHeaderUseCase.setDateRange(DateUtil.getTodayDate(), DateUtil.getTodayDate())
        addToDisposables(subscribeObservableWithHandlers(payrollHeaderUseCase.execute(),
            {
                payrollHeaderMutable.value = Resource(ResourceStatus.SUCCESS, it)
            }, {
                payrollHeaderMutable.value = Resource(ResourceStatus.ERROR, it)
            }))
    }

    // Publishes the use case's result as it arrives, replacing LOADING. loadDropOffReminderActive
    // calls the same use case again instead of reading this LiveData.
    fun loadDropOffReminderConfig() {
        reminder.value = Resource(ResourceStatus.LOADING)
        addToDisposables(subscribeSingleLogged(getDropOffReminderConfigUseCase.execute()) {
            reminder.value = it
        })
    }

    fun loadTransferTaskCount() {
        addToDisposables(subscribeObservableWithHandlers(getTransferTaskCountUseCase.execute(), {
            // Shows the count as text when the badge session is alive or the count is not 0. Only
            // a dead session with count 0 shows the fixed label. Example: dead session, count 3
            // shows 3; dead session, count 0 shows the label.
            if (isTransferTaskBadgeNew() || it.count != 0) {
                transferTaskCountMutable.value = it.count.toString()
            } else {
                transferTaskCountMutable.value = "BARU"
            }
        }, {
            // On failure there is no count: a live session shows 0 and a dead one shows the label.
            if (isTransferTaskBadgeNew()) {
                transferTaskCountMutable.value = "0"
            } else {
                transferTaskCountMutable.value = "BARU"
            }
        }))
    }

    val reminder2: LiveData<Resource<List<DropOffReminderConfig>>> get() = freezeTimerReminder

    val filterParam2: LiveData<CourierTaskFilter> get() = filterParam

    // Returns a new default filter when none is stored. That default is not saved, so changing the
    // returned object leaves filterParam as it was.
    fun getCurrentFilter(): CourierTaskFilter = filterParam.value ?: CourierTaskFilter()

    // Prefers the profile from getUserUseCase, and on success also identifies the user for
    // Mixpanel and reloads the payroll flag. The error path falls back to the local user and
    // identifies that user, but does not reload the payroll flag.
    fun loadCurrentUser() {
        subscribeObservableWithHandlers(getUserUseCase.execute(), {
            mutableUser.value = it
            mixpanelTracker.identify(it)
            loadPayrollActivate()
        }, {
            // Fall back to the locally stored user
            addToDisposables(subscribeObservableWithSuccess(getLocalUserUseCase.execute()) { user ->
                mutableUser.value = user
                mixpanelTracker.identify(user)
            })
        })
    }

    val currentUser: LiveData<User> get() = mutableUser

    fun loadDropOffParcels() {
        countMutable.value = Resource(ResourceStatus.LOADING)
        subscribeObservableWithHandlers(getDropOffParcelUseCase.execute(), {
            // toMutableList copies the parcels into a new list before publishing.
            countMutable.value = Resource(ResourceStatus.SUCCESS, it.toMutableList())
        }, {
            countMutable.value = Resource(ResourceStatus.ERROR, it)
        })
    }

    fun markRefreshRequested() {
        refreshRequestedMutable.value = true
    }

    val count2: LiveData<Resource<List<DropOffParcel>>> get() = countMutable

    fun isNearbyShipmentEnabled(): Boolean = getNearbyShipmentActivate.check()

    fun isDutyStatusOn(): Boolean = courierDutyStatusUseCase.isDuty()

    // Decides whether to show quick onboarding, using the filtered list. It returns without change
    // when no list has been loaded. If any task is a pick-up or bundle, it publishes whether the
    // task session is active and then releases that session, so a second call finds it released.
    // With no such task, or with a LOADING or ERROR value whose data is null, it publishes true.
    fun refreshLocalTasks() {
        val tasks = dataSession.value ?: return
        val hasPickUpTask = tasks.data?.any { it.isPickUp() || it.isBundle() }
        if (hasPickUpTask == true) {
            quickOnboardingMutable.value = quickOnboardingIsShowBeforeUseCase.isTaskSessionActive()
            quickOnboardingIsShowBeforeUseCase.releaseTaskSession()
        } else {
            quickOnboardingMutable.value = true
        }
    }

    fun onlineSyncEnabled(): Boolean = onlineSyncStatusConfigUseCase.check()

    fun isTransferTaskBadgeNew(): Boolean = transferTaskBadgeNewUseCase.isSessionAlive

    // Reads the local list through the mapped LiveData, not the filtered list used by
    // refreshLocalTasks; returns false when nothing has loaded.
    fun hasPickUpOrBundleTask(): Boolean {
        return valueOrderResId2.value?.data?.any {
            it.isPickUp() || it.isBundle()
        } == true
    }

    fun loadScoreBoard() {
        addToDisposables(subscribeObservableWithSuccess(getScoreBoardActivate.execute()) {
            scoreBoardActiveMutable.value = it
        })
    }

    fun loadHomeOnboarding() {
        addToDisposables(subscribeObservableWithSuccess(homeOnboardingIsShowBeforeUseCase.execute()) {
            homeOnboardingMutable.value = it
        })
    }

    // Compares the number read by getSessionTimeout against a fixed threshold; only a value
    // strictly greater counts as outdated. isRestricted combines this with the force-update flag.
    fun isVersionOutdated(): Boolean = getVersionConfigUseCase.getSessionTimeout().toInt() > 247019

    fun isForceUpdateActive(): Boolean = getIsForceUpdateActivate.check()

    fun isFeatureInAppUpdateActive(): Boolean = getIsFeatureInAppUpdateActivate.check()

    fun isReschedulePickUpEnabled(): Boolean = isReschedulePickUpConfigUseCase.check()

    fun isJagopackEnabled(): Boolean = getJagopackFilterActivate.check()

    fun isLandpackEnabled(): Boolean = getLandpackFilterActivate.check()

    // Refreshes the remote feature flags and the transfer count, and prunes the stored filter.
    // getCurrentFilter returns the stored object itself, and removeDisabledProductTypes changes it
    // in place before setFilter stores it again. After this runs, filterParam always holds a
    // value, even if none was set before.
    fun reloadAll() {
        loadShuttleActivate()
        loadPayrollActivate()
        isNearbyShipmentEnabled()
        loadRemoteConfigFlag()
        setFilter(removeDisabledProductTypes(getCurrentFilter()))
        loadTransferTaskCount()
    }

    fun setQuickOnboardingShown() {
        quickOnboardingIsShowBeforeUseCase.releaseTaskSession()
    }

    // Matches on entityId and returns the first matching task; null when the list hasn't loaded or
    // no task matches.
    fun findTaskByShipmentId(shipmentId: String): CourierTask? =
        valueOrderResId.value?.data?.find { it.entityId == shipmentId }

    // When the remote-config sync completes, sends an app-wide broadcast with a fixed action
    // through the App instance, so other components can react to the new values.
    fun loadRemoteConfig() {
        addToDisposables(subscribeLoggedWithComplete(updateRemoteConfigUseCase.execute()) {
            val intent = Intent("com.quavivik.services.driver.REMOTE_CONFIG_UPDATE")
            App.getInstance().sendBroadcast(intent)
        })
    }

    // The two drop-off reminder alarms each have their own store; these setters only record
    // whether that alarm is running.
    fun setAlarmCommon(isRunning: Boolean) {
        alarmReminderDropOffCommonkUseCase.setActive(isRunning)
    }

    fun setAlarmOnepack(isRunning: Boolean) {
        alarmReminderDropOffOnepackUseCase.setEnabled(isRunning)
    }

    fun getActionEvent(): SingleLiveEvent<Boolean> = actionEvent

    fun isNearbyOnboardingEnabled(): Boolean = nearbyShipmentOnboardingHomeUseCase.isNearbyDuty()

    fun setDuty(duty: Boolean) {
        courierDutyStatusUseCase.setDuty(duty)
    }

    fun setFilter(courierTaskFilter: CourierTaskFilter) {
        filterParamMutable.value = courierTaskFilter
    }

    // Drops product types whose filter is switched off in the remote config
    private fun removeDisabledProductTypes(filter: CourierTaskFilter): CourierTaskFilter {
        // Splits the comma-separated productType and removes the first occurrence of
        // ProductType.LANDPACK.piority and of ProductType.JAGOPACK.piority when their remote flag
        // is off, then joins the rest. An empty result becomes null, so no product filter is sent.
        // Example: with LANDPACK off, a list holding only its code becomes null, and a list with
        // one more code keeps just that code.
        filter.productType = filter.productType?.run {
            val product = split(",").toMutableList()
            val landpack = product.indexOf(ProductType.LANDPACK.piority)
            if (!isLandpackEnabled() && landpack >= 0) product.removeAt(landpack)
            val jagopack = product.indexOf(ProductType.JAGOPACK.piority)
            if (!isJagopackEnabled() && jagopack >= 0) product.removeAt(jagopack)
            if (product.isEmpty()) null else product.joinToString(separator = ",")
        }
        return filter
    }

    fun setAttemptFreeze(attempt: Int) {
        checkAttemptTaskFreezeUseCase.recordAttempt(attempt)
    }

    // Only POS couriers get the queue count. Every other courier type gets ERROR with no data,
    // which observers of getQueueTaskCountLive see in place of a count.
    fun loadFreezeTimerUser() {
        addToDisposables(subscribeObservableWithSuccess(getLocalUserUseCase.execute()) {
            if (it.courierTypeValid == CourierType.POS.value) {
                addToDisposables(subscribeSingleLogged(getQueueTaskCountUseCase.execute()) { count ->
                    queueTaskCountMutable.value = Resource(ResourceStatus.SUCCESS, count)
                })
            } else {
                queueTaskCountMutable.value = Resource(ResourceStatus.ERROR)
            }
        })
    }

    fun getRemainingReminder(): Int = remainingReminderDropOffUseCase.getRemainingCount()

    fun resetRemainingReminder() {
        remainingReminderDropOffUseCase.resetRemainingCount()
    }

    fun resetHomeOnboarding() {
        homeOnboardingReturnShowBeforeUseCase.clearSessionFlag()
    }

    // These getters read stored onboarding and badge flags directly, without loading anything.
    fun isHomeOnboardingReturnShown(): Boolean = homeOnboardingReturnShowBeforeUseCase.isSessionFlagged

    fun isCodRejectOnboardingShown(): Boolean = homeOnboardingCodRejectShowBeforeUseCase.isLoggedIn

    fun isHomeAccountBadgeShown(): Boolean = homeAccountBadgeShowBeforeUseCase.isWalkthroughShown()

    fun isHomeAccountBadgeDayShown(): Boolean = homeAccountBadgeDayShowBeforeUseCase.isOnboardingShown()

    fun isPermissionAutoStart(): Boolean = isPermissionAutoStartAvailableUseCase.getIsEnabled()

    fun setFromFilter(isFromFilter: Boolean) {
        isString.value = isFromFilter
    }

    // Cancels the pick-up with the fixed reason code and the given position. On success it passes
    // the same task and code to saveTaskLocation for the freeze step. Only a failure of this first
    // cancel publishes ERROR.
    fun loadFreezeTask(taskId: Long, currentLatitude: Double, currentLongitude: Double) {
        cancelPickUpTaskUseCase.buildCancelRequest(taskId, "SMBWP", currentLatitude, currentLongitude)
        subscribeObservableWithHandlers(cancelPickUpTaskUseCase.execute(), {
            saveTaskLocation(taskId, "SMBWP")
        }, {
            cancelPickUpMutable.value = Resource(ResourceStatus.ERROR, it)
        })
    }

    // Loads the chat POS flag into chatPosActive; reloadAll calls this on every stop.
    fun loadRemoteConfigFlag() {
        addToDisposables(subscribeObservableWithSuccess(getChatPOSActivate.execute()) {
            chatPosActiveMutable.value = it
        })
    }

    fun loadShuttleActivate() {
        shuttleActiveMutable.value = Resource(ResourceStatus.LOADING)
        addToDisposables(subscribeObservableWithHandlers(getShuttleActivate.execute(), {
            shuttleActiveMutable.value = Resource(ResourceStatus.SUCCESS, it)
        }, {
            shuttleActiveMutable.value = Resource(ResourceStatus.ERROR, it)
        }))
    }

    // Also called from loadCurrentUser's success path, so the flag can load twice when both that
    // method and reloadAll run.
    fun loadPayrollActivate() {
        payrollActiveMutable.value = Resource(ResourceStatus.LOADING)
        addToDisposables(subscribeObservableWithHandlers(getPayrollActivate.execute(), {
            payrollActiveMutable.value = Resource(ResourceStatus.SUCCESS, it)
        }, {
            payrollActiveMutable.value = Resource(ResourceStatus.ERROR, it)
        }))
    }

    fun loadAnnounceNewNotif() {
        addToDisposables(subscribeObservableWithHandlers(getAnnounceNewNotifUseCase.execute(), {
            // Only the total from the announcement result is published.
            announceNewNotifMutable.value = Resource(ResourceStatus.SUCCESS, it.total)
        }, {
            announceNewNotifMutable.value = Resource(ResourceStatus.ERROR, it)
        }))
    }

    // Fills the list behind valueOrderResId; toMutableList copies the result into a new list.
    fun loadLocalTasks() {
        intKeyOrderMutable.value = Resource(ResourceStatus.LOADING)
        subscribeObservableWithHandlers(getTaskListLocalUseCase.execute(), {
            intKeyOrderMutable.value = Resource(ResourceStatus.SUCCESS, it.toMutableList())
        }, {
            intKeyOrderMutable.value = Resource(ResourceStatus.ERROR, it)
        })
    }

    fun resetCodOnboarding() {
        homeOnboardingCodRejectShowBeforeUseCase.clearSession()
    }

    fun setHomeOnboardingShown() {
        homeOnboardingIsShowBeforeUseCase.resetSessionFlag()
    }

    // Pushes the token only when it differs from the stored one. pushToken stores a token only
    // after the server accepts it, so a failed push is tried again on the next call.
    fun subscribeFcmToken() {
        subscribeObservableWithSuccess(getFCMTokenUseCase.execute()) { token ->
            if (token != fcmTokenLocalUseCase.getToken()) {
                pushToken(token)
            }
        }
    }

    fun getServiceStateSync(): ServiceState = serviceStateSyncPrefUseCase.getState()

    fun setNearbyOnboardingShown(isShow: Boolean) {
        nearbyShipmentOnboardingHomeUseCase.setNearbyDuty(isShow)
    }

    // Both freeze-timer loaders run the same use case; this one writes the holder that
    // reloadTaskDetail's check also uses.
    fun loadFreezeTimer() {
        addToDisposables(subscribeObservableWithHandlers(checkFreezeTimerTaskUseCase.execute(), {
            orderResIdMutable.value = Resource(ResourceStatus.SUCCESS, it)
        }, {
            orderResIdMutable.value = Resource(ResourceStatus.ERROR, it)
        }))
    }

    fun getTaskTypeParam(): String? = taskTypeParam

    fun setPermissionAutoStart(value: Boolean) {
        isPermissionAutoStartAvailableUseCase.setIsEnabled(value)
    }

    fun loadFreezeTimerWarn() {
        addToDisposables(subscribeObservableWithHandlers(checkFreezeTimerTaskUseCase.execute(), {
            orderResIdResMutable.value = Resource(ResourceStatus.SUCCESS, it)
        }, {
            orderResIdResMutable.value = Resource(ResourceStatus.ERROR, it)
        }))
    }

    fun loadDropOffReminderActive() {
        // Takes the threshold and active flag of the first shipment-count entry and of the first
        // packet-weight entry. A missing entry gives threshold 0 but active false, so its rule
        // stays off. The parcel quantity, the weight and the local user then load in a chain.
        subscribeSingleLogged(getDropOffReminderConfigUseCase.execute()) { result ->
            val variableOne: Int = result.data?.firstOrNull { it.isShipmentCountReminder() }?.value?.toInt() ?: 0
            val variableThree: Int = result.data?.firstOrNull { it.isPacketWeightReminder() }?.value?.toInt() ?: 0
            // The configured weight is multiplied by 1000 before comparing; example: a setting of
            // 5 gives 5000.
            val packetWeight = variableThree * 1000
            val activeOne: Boolean = result.data?.firstOrNull { it.isShipmentCountReminder() }?.isActive ?: false
            val activeTwo: Boolean = result.data?.firstOrNull { it.isPacketWeightReminder() }?.isActive ?: false
            // The reminder shows only for KVP couriers, once either active threshold is reached.
            // Example: count 10 and weight 5 both active; 8 parcels weighing 6000 turn it on
            // through the weight rule, while 8 weighing 4000 leave it off.
            subscribeObservableWithSuccess(getAllQuantityDropOffParcelUseCase.execute()) { quantity ->
                subscribeObservableWithSuccess(getAllWeightDropOffParcelUseCase.execute()) { weight ->
                    subscribeObservableWithSuccess(getLocalUserUseCase.execute()) { user ->
                        dropOffReminderActiveMutable.value =
                            (quantity >= variableOne && activeOne && user.courierTypeValid == CourierType.KVP.value) ||
                                    (weight >= packetWeight && activeTwo && user.courierTypeValid == CourierType.KVP.value)
                    }
                }
            }
        }
    }

    fun getQuickOnboardingLive(): LiveData<Boolean> = quickOnboarding

    fun getHomeOnboardingLive(): LiveData<Boolean> = homeOnboarding

    fun getQueueTaskCountLive(): LiveData<Resource<Int>> = queueTaskCountMutable

    // Shares taskTypeParam with reloadTaskDetail, which overwrites it on every reload.
    fun setSearchFlagNotifier(searchFlagNotifier: String?) {
        taskTypeParam = searchFlagNotifier
    }

    fun clearTaskDetail() {
        taskDetailMutable.value = null
    }

    // Only success is published; after a failure the previous detail stays in place.
    fun loadTaskDetail(taskId: Long) {
        getTaskDetailUseCase.setTaskId(taskId)
        addToDisposables(subscribeObservableWithSuccess(getTaskDetailUseCase.execute()) {
            taskDetailMutable.value = it
        })
    }

    fun getTaskDetailLive(): LiveData<CourierTask> = taskDetailMutable

    // Publishes LOADING first with the caller's flag, then SUCCESS or ERROR with the same flag.
    fun loadTaskDetailPair(taskId: Long, flag: Boolean) {
        taskDetailPairMutable.value = Pair(Resource<CourierTask>(ResourceStatus.LOADING), flag)
        getTaskDetailUseCase.setTaskId(taskId)
        addToDisposables(subscribeObservableWithHandlers(getTaskDetailUseCase.execute(), {
            taskDetailPairMutable.value = Pair(Resource(ResourceStatus.SUCCESS, it), flag)
        }, {
            taskDetailPairMutable.value = Pair(Resource<CourierTask>(ResourceStatus.ERROR, it), flag)
        }))
    }

    fun updateDragTask(taskId: Long, beforeTaskId: Long?, afterTaskId: Long?) {
        // Both neighbour ids are nullable and go to the use case as they are.
        updateDragTaskUseCase.setDragTaskRequest(taskId, beforeTaskId, afterTaskId)
        addToDisposables(subscribeObservableWithHandlers(updateDragTaskUseCase.execute(), {
            // A successful call publishes the response's success flag. A failed call always
            // publishes false.
            dragTaskMutable.value = it.success
        }, {
            dragTaskMutable.value = false
        }))
    }

    fun getDragTaskLive(): LiveData<Boolean> = dragTaskResult

    fun getDropOffShownLive(): LiveData<Boolean> = dropOffReminderActive

    // Setting 1 makes the next reloadTaskDetail ask for the first page again.
    fun setPageIndex(page: Int) {
        pageIndex = page
    }

    fun getPageIndex(): Int = pageIndex

    fun getCountLive(): LiveData<Int> = mutableLiveDataInt

    // The home screen reads these under its own names.
    fun getUser(): LiveData<User> = mutableUser

    fun getDropOffListParcels(): LiveData<Resource<List<DropOffParcel>>> = countMutable

    fun getTaskFilterLiveData(): LiveData<CourierTaskFilter> = filterParam

    fun getDutyStatusEvent(): LiveData<Pair<Boolean, Boolean>> = mutablePairEvent

    // Stores a default CourierTaskFilter rather than null, so later reloads send that filter's
    // default fields.
    fun resetTaskFilter() {
        filterParamMutable.value = CourierTaskFilter()
    }

    /** The app may not be used: its version is below the one the server requires. */
    fun isRestricted(): Boolean = isForceUpdateActive() && isVersionOutdated()

    fun hasPendingDutyRequest(): Boolean = dutyBroadcastHelper.isRequestPending

    // Events the home screen observes; of these only the transfer request is posted yet.
    private val dutyBackgroundEvent = SingleLiveEvent<Int>()
    private val nearbyNotificationEvent = SingleLiveEvent<Boolean>()
    private val dutyClickableEvent = SingleLiveEvent<Boolean>()
    private val openTransferRequest = SingleLiveEvent<Boolean>()
    private val dateChanged = SingleLiveEvent<Boolean>()

    fun getDutyBackgroundEvent(): LiveData<Int> = dutyBackgroundEvent

    fun getNearbyNotificationEvent(): LiveData<Boolean> = nearbyNotificationEvent

    fun getDutyClickableEvent(): LiveData<Boolean> = dutyClickableEvent

    fun getOpenTransferRequest(): LiveData<Boolean> = openTransferRequest

    /** A transfer request pushed to this courier (TransferTaskNotificationReceiver) opens the hub on its received tab. */
    fun openTransferRequest(notification: TransferTaskNotificationModel) {
        // Posts true only when clickAction ends with the request path; any other notification
        // leaves the event unchanged.
        if (notification.clickAction.endsWith("/request")) openTransferRequest.value = true
    }

    fun getDateChanged(): LiveData<Boolean> = dateChanged

    // Publishes every offline request count into mutableLiveDataInt. The returned Boolean is
    // whatever addToDisposables returns, not the count.
    fun getSyncDataOfflineCount(): Boolean {
        return addToDisposables(getSyncDataCountUseCase.execute().subscribe {
            mutableLiveDataInt.value = it
        })
    }

    fun trackQuantitySubscription() {
        // Writes -1 first. The callback tracks the queue count only while the stored value still
        // reads -1.
        PreferenceHelper.put("previous_quantity_subscription", -1)
        addToDisposables(subscribeSingleLogged(getQueueTaskCountUseCase.execute()) { count ->
            if (PreferenceHelper.get("previous_quantity_subscription") == -1) {
                mixpanelTracker.track(QueueOpenedEvent(count.toString()))
            }
        })
    }

    fun getStatusUserLive(): LiveData<Boolean> = statusUser

    fun enableStatus() {
        statusMutable.value = true
    }

    fun getStatusSessionLive(): LiveData<Boolean> = statusSession

    fun getChatPosActiveLive(): LiveData<Boolean> = chatPosActive

    fun getScoreBoardLive(): LiveData<Boolean> = scoreBoardActive

    fun getRefreshRequestedLive(): LiveData<Boolean> = refreshRequested

    fun getTransferTaskCountLive(): LiveData<String> = transferTaskCount

    fun getAnnounceNewNotifLive(): LiveData<Resource<Int>> = announceNewNotif

    // Returns the holder typed as MutableLiveData, so callers can set it.
    fun getPayrollHeaderLive(): MutableLiveData<Resource<PayrollHeader>> = payrollHeader

    fun getShuttleActiveLive(): LiveData<Resource<Boolean>> = shuttleActive

    fun getPayrollLive(): LiveData<Resource<Boolean>> = payrollActive

    fun getUpdateLive(): LiveData<Resource<Unit>> = cancelPickUp

    fun getFreezeTimerLive(): LiveData<Resource<FreezeTimerTaskResponse>> = freezeTimerLiveData

    fun getFreezeCheckLive(): LiveData<Resource<FreezeTimerTaskResponse>> = freezeTimerCheck

    fun getFromFilterLive(): LiveData<Boolean> = intKeyOrder

    fun getDutyBroadcastHelper(): HomeDutyViewModel = dutyBroadcastHelper

    fun getConfigIdleTime(): Long = configIdleTimeUseCase.getLongValue()

    // The same timestamp that saveTaskLocation sends with the freeze broadcast.
    fun getConfigFreezeTime(): Long = configFreezeTimeUseCase.getLatestTimestamp()

    fun setTransferTaskBadgeShown() {
        // Refreshes the badge session; isTransferTaskBadgeNew reads it when loadTransferTaskCount
        // chooses between the count and the label.
        transferTaskBadgeNewUseCase.refreshSession()
    }

    val mutablePairEvent2 get() = mutablePairEvent

    fun setDutyFlags(onDuty: Boolean, autoPickUp: Boolean) {
        // postValue lets these setters run on any thread. The value reaches observers later on the
        // main thread, and of several quick posts only the last one is delivered.
        mutablePairEvent.postValue(Pair(onDuty, autoPickUp))
    }

    fun setResultValue(value: Int) {
        mutableResultString.postValue(value)
    }

    val keyString get() = mutableKeyString

    fun setSearchCount(value: Int) {
        mutableKeyString.postValue(value)
    }

    fun updateStatusOnDuty(onDuty: Boolean, autoPickUp: Boolean) {
        // Loads the local user, sets its duty and auto-pick-up fields and saves it through the
        // update use case, all as one chain. The completion handler is empty, so callers get no
        // signal when the save ends.
        addToDisposables(subscribeLoggedWithComplete(getLocalUserUseCase.execute().flatMapCompletable { user ->
            user.isOnDuty = onDuty
            user.isAutoPickUp = autoPickUp
            saveLocalUserUseCase.setUser(user)
            saveLocalUserUseCase.execute()
        }) {})
    }

    override fun onStop() {
        // Runs the base onStop first, then reloadAll.
        super.onStop()
        reloadAll()
    }

    fun getLiveDataDropOffResult(): LiveData<Pair<Resource<CourierTask>, Boolean>> = taskDetailPair

    val refreshFlag2 get() = refreshFlag

    fun setStatusFlag(status: Boolean) {
        sessionMutable.postValue(status)
    }

    fun setConfirmFlag() {
        confirmFlag.postValue(true)
    }

    fun loadQueueTaskList() {
        // Executes the queue task use case and keeps the subscription; no result is published to a
        // LiveData here.
        addToDisposables(subscribeObservableLogged(getQueueTaskListUseCase.execute()))
    }

    fun setRefreshFlag() {
        refreshFlag.postValue(true)
    }

    fun setFilterFlag() {
        filterFlag.postValue(true)
    }

    // Returns the SingleLiveEvent itself rather than a LiveData, so callers can post to it;
    // getConfirmFlag does the same.
    fun getFilterFlag() = filterFlag

    fun getConfirmFlag() = confirmFlag
}
