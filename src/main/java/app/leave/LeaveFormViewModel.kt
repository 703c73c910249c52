/*
 * Holds the state of a leave screen: today's leaves, a paged and filtered leave history, a list of
 * leave forms sent in one request, and the cancellation of a single leave. Each network action
 * first posts a LOADING Resource to its own LiveData. It then posts SUCCESS with the response or
 * ERROR with the exception from subscribeObservableWithHandlers. Each action that sends a request
 * sets that request on its use case before calling execute, and every subscription goes to
 * addToDisposables. Submission outcomes are also sent to MixpanelTracker.
 */
package app.leave

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import account.usecase.ChangePhoneNumberUseCase
import account.usecase.GetAppConfigUseCase
import account.usecase.PagedAccountListUseCase
import account.usecase.VerifyAccountUseCase
import api.common.DataListResponse
import api.common.SuccessResponse
import app.analytics.MixpanelTracker
import app.base.BaseViewModel
import app.base.SingleLiveEvent
import app.courier2.SubmitCancelLeaveRequest
import app.courier2.VerifyAccountRequest
import app.extensions.subscribeObservableWithHandlers
import app.result.Resource
import app.result.ResourceStatus
import app.util2.DateUtil
import com.quavivik.services.driver.domain.account.entity.LeaveFormModel
import courier.leave.HistoryLeaveList
import leave.analytics.LeaveSubmittedFailed
import leave.analytics.LeaveSubmittedSuccess

class LeaveFormViewModel(
    private val getTodayLeaveListUseCase: GetAppConfigUseCase,
    private val getLeaveHistoryListUseCase: PagedAccountListUseCase,
    private val submitLeaveFormsUseCase: VerifyAccountUseCase,
    private val submitCancelLeaveFormsUseCase: ChangePhoneNumberUseCase,
    private val mixpanelTracker: MixpanelTracker
) : BaseViewModel() {

    /**
     * Reports a failed submission with the current timestamp and the error id taken from the
     * response.
     */
    private fun trackError(id: String) {
        mixpanelTracker.track(
            LeaveSubmittedFailed(
                DateUtil.getCurrentTimestamp(),
                id
            )
        )
    }

    /**
     * Reports a successful submission, where count is the number of forms sent as text, for
     * example "3" for three forms.
     */
    private fun trackSubmit(count: String) {
        mixpanelTracker.track(
            LeaveSubmittedSuccess(
                DateUtil.getCurrentTimestamp(),
                count
            )
        )
    }

    private val todayLeaveLiveData: MutableLiveData<Resource<DataListResponse<Any?>>> =
        MutableLiveData()
    val todayLeaves: LiveData<Resource<DataListResponse<Any?>>> = todayLeaveLiveData

    fun loadTodayLeaves() {
        // Posted before subscribing so observers see LOADING ahead of any result.
        todayLeaveLiveData.value = Resource(ResourceStatus.LOADING)
        addToDisposables(
            getTodayLeaveListUseCase.execute().subscribeObservableWithHandlers(
                {
                    todayLeaveLiveData.value = Resource(ResourceStatus.SUCCESS, it)
                },
                {
                    todayLeaveLiveData.value = Resource(ResourceStatus.ERROR, it)
                }
            )
        )
    }

    private val leaveHistoryLiveData: MutableLiveData<Resource<HistoryLeaveList>> =
        MutableLiveData()
    val historyResult: LiveData<Resource<HistoryLeaveList>> = leaveHistoryLiveData
    var page = 1
    var filter =  LeaveStatusFilter.ALL

    fun loadHistory(page: Int) {
        leaveHistoryLiveData.value = Resource(ResourceStatus.LOADING)
        // The query must be updated before execute so the request uses this page and the filter
        // held at call time, so change filter first and then call loadHistory.
        getLeaveHistoryListUseCase.updateQuery(page, filter = this.filter)
        addToDisposables(
            getLeaveHistoryListUseCase.execute().subscribeObservableWithHandlers(
                {
                    leaveHistoryLiveData.value = Resource(ResourceStatus.SUCCESS, it)
                },
                {
                    leaveHistoryLiveData.value = Resource(ResourceStatus.ERROR, it)
                }
            )
        )
    }

    /**
     * Starts with one form, and reset puts back the same single-form list.
     */
    var leaveForms: MutableList<LeaveFormModel> = mutableListOf(LeaveFormModel(1))

    /**
     * True only when every form passes its own check, and an empty list also returns true.
     */
    fun isAllFormsValid(): Boolean {
        return leaveForms.all { it.isFormFilledAndValid() }
    }

    var formSubmitted = false

    var selectedForm: LeaveFormModel? = null
    var selectedIndex: Int? = null

    /**
     * Clears all form input and selection, then reloads today's leaves, so todayLeaves passes
     * through LOADING again.
     */
    fun reset() {
        leaveForms = mutableListOf(LeaveFormModel(1))
        formSubmitted = false
        selectedForm = null
        selectedIndex = null
        loadTodayLeaves()
    }

    private val refreshState = MutableLiveData<Boolean>()
    val refreshLiveData: LiveData<Boolean> = refreshState

    /**
     * refreshLiveData holds no value until the first call.
     */
    fun setRefreshing(refresh: Boolean) {
        refreshState.value = refresh
    }

    private val submitState = MutableLiveData<Resource<SuccessResponse>>()
    private val cancelState = MutableLiveData<Resource<SuccessResponse>>()
    val submitResult: LiveData<Resource<SuccessResponse>> = submitState
    val cancelResult: LiveData<Resource<SuccessResponse>> = cancelState
    val canSubmit = SingleLiveEvent<Boolean>()
    val canCancel = SingleLiveEvent<Boolean>()

    fun cancelLeave(leaveId: Long) {
        cancelState.value = Resource(ResourceStatus.LOADING)
        // The request carries a fixed status and a fixed reason text, and it must be set before
        // execute below reads it.
        submitCancelLeaveFormsUseCase.setChangePhoneRequest(
            SubmitCancelLeaveRequest(
                leaveId,
                "CANCELED",
                "Dibatalkan Kurir"
            )
        )
        addToDisposables(
            submitCancelLeaveFormsUseCase.execute().subscribeObservableWithHandlers(
                {
                    cancelState.value = Resource(ResourceStatus.SUCCESS, it)
                },
                {
                    cancelState.value = Resource(ResourceStatus.ERROR, it)
                }
            )
        )
    }

    fun submitLeaveForms() {
        submitState.value = Resource(ResourceStatus.LOADING)
        // The request is built from the forms as they are at call time, with one mapped entry per
        // form.
        submitLeaveFormsUseCase.setVerifyAccountRequest(
            VerifyAccountRequest(leaveForms.map { it.toRequest() }))
        addToDisposables(
            submitLeaveFormsUseCase.execute().subscribeObservableWithHandlers(
                {
                    // Reads leaveForms when the response arrives, so the count is of the list held
                    // at that moment.
                    trackSubmit(leaveForms.size.toString())
                    submitState.value = Resource(ResourceStatus.SUCCESS, it)
                },
                {
                    trackError(it.response.errorId.toString())
                    submitState.value = Resource(ResourceStatus.ERROR, it)
                }
            )
        )
    }

}
