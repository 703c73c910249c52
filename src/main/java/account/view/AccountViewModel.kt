/*
 * Holds the state behind an account screen: the profile, a password change, scoreboard flags, an
 * OTP request for a phone number and a multi-step logout. Each operation posts to a private
 * MutableLiveData that is exposed read-only, so the view observes results instead of receiving
 * return values. Logout runs as a chain: it needs an empty offline request list, then reads the
 * local user and sets that user off duty. It then runs deleteFCMTokenUseCase, and only after that
 * clears the session and tables and posts success. On the OTP path, the phone number is stored in
 * otpRequestUseCase first, and the limit check reads it back from there, so the number must be set
 * before checkOtpRequestLimit runs.
 */
package account.view

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import api.common.PhoneNumber

import app.base.BaseViewModel

import app.extensions.subscribeObservableWithHandlers
import app.extensions.subscribeObservableWithSuccess
import app.extensions.subscribeWithHandlers

import app.result.Resource
import app.result.ResourceStatus
import app.result.SingleLiveEvent

import app.state.LogoutResult
import app.state.LogoutStatus

import app.courier2.NewOtpResponse

import app.usecase.MitraContactUseCase
import app.usecase.ScoreBoardActivateUseCase

import app.usecase2.ResetUseCase

import account.usecase.ChangePasswordUseCase
import account.usecase.CanRequestOtpUseCase
import account.usecase.LogoutUseCase
import account.usecase.GetCurrentUserUseCase
import account.usecase.GetProfileUseCase
import account.usecase.OnboardingStore
import account.usecase.WalkthroughStore
import account.usecase.TutorialStore
import account.usecase.SendOtpUseCase
import account.usecase.AnnouncementStore

import com.quavivik.services.driver.domain.account.entity.User

import dispatch.DispatchOnDutyUseCase

import offline.OfflineRequestListUseCase
import offline.OfflineStateHolder

import session.usecase.LogoutUseCase as SessionLogoutUseCase

/**
 * Every collaborator arrives through the constructor, and AccountViewModelFactory fills each one
 * from its injected fields.
 */
class AccountViewModel(
    private val getOfflineTaskRequestUseCase: OfflineRequestListUseCase,
    private val deleteFCMTokenUseCase: LogoutUseCase,
    private val cleanUserSessionUseCase: SessionLogoutUseCase,
    private val cleanAllTablesUseCase: ResetUseCase,
    private val getUserUseCase: GetProfileUseCase,
    private val getLocalUserUseCase: GetCurrentUserUseCase,
    private val changePasswordUseCase: ChangePasswordUseCase,
    private val onDutyUseCase: DispatchOnDutyUseCase,
    private val serviceStateSyncPrefUseCase: OfflineStateHolder,
    private val getScoreBoardActivate: ScoreBoardActivateUseCase,
    private val onboardPointMenuUseCase: TutorialStore,
    private val scoreBoardBadgeShowUseCase: AnnouncementStore,
    private val homeAccountBadgeShowBeforeUseCase: WalkthroughStore,
    private val homeAccountBadgeDayShowBeforeUseCase: OnboardingStore,
    private val otpRequestUseCase: SendOtpUseCase,
    private val checkOtpRequestLimitUseCase: CanRequestOtpUseCase,
    private val mitraContact: MitraContactUseCase
) : BaseViewModel() {

    fun isHomeAccountBadgeDayShowBefore() = homeAccountBadgeDayShowBeforeUseCase.isOnboardingShown()

    private var isAutoLogout: Boolean = false
    /**
     * Carries LOGOUT_LOADING first and then one final status per logout attempt, and is exposed
     * through logoutStateLiveData.
     */
    private val logoutState = MutableLiveData<LogoutResult>()
    private val userState = MutableLiveData<Resource<User>>()
    val userLiveData: LiveData<Resource<User>> = userState

    private val passwordChangeState = MutableLiveData<Resource<String>>()
    val passwordChangeStateLiveData: LiveData<Resource<String>> = passwordChangeState

    private val passwordValidationError = MutableLiveData<Int>()
    val passwordValidationErrorLiveData: LiveData<Int> = passwordValidationError

    private val scoreBoardActiveState = MutableLiveData<Boolean>()
    val scoreBoardActiveLiveData: LiveData<Boolean> = scoreBoardActiveState

    private val scoreBoardBadgeShownState = MutableLiveData<Boolean>()
    val scoreBoardBadgeShownLiveData: LiveData<Boolean> = scoreBoardBadgeShownState

    private val phoneErrorState = MutableLiveData<Int>()
    val phoneErrorLiveData: LiveData<Int> = phoneErrorState

    private val offlineSyncState = MutableLiveData<Resource<NewOtpResponse>>()
    val offlineSyncStateLiveData: LiveData<Resource<NewOtpResponse>> = offlineSyncState

    /**
     * The answer to checkOfflineTasksEmpty: true only when the offline request list is empty, and
     * false when it holds requests or the read fails.
     */
    val logoutConfirmation: SingleLiveEvent<Boolean> = SingleLiveEvent()

    /**
     * The result is posted from doOnSuccess, so the success consumer passed to subscribe is left
     * empty, and only the error path posts from there.
     */
    fun checkOfflineTasksEmpty() {
        getOfflineTaskRequestUseCase.execute()
            .doOnSuccess {
                logoutConfirmation.postValue(it.isEmpty())
            }
            .subscribe({ }, { logoutConfirmation.postValue(false) })
    }

    /**
     * LOGOUT_LOADING is posted before the list is read so the view can show progress. Pending
     * offline requests stop the logout with ERROR_HAS_OFFLINE_SYNC, and a failure to read the list
     * gives ERROR_REQUEST. isLogout is passed on to decide how a 422 from the duty change is
     * handled.
     */
    fun logout(isLogout: Boolean) {
        logoutState.postValue(LogoutResult(LogoutStatus.LOGOUT_LOADING))
        getOfflineTaskRequestUseCase.execute()
            .doOnSuccess {
                if (it.isEmpty()) {
                    logoutAfterUserCheck(isLogout)
                } else {
                    logoutState.postValue(LogoutResult(LogoutStatus.ERROR_HAS_OFFLINE_SYNC))
                }
            }
            .subscribe({ }, { logoutState.postValue(LogoutResult(LogoutStatus.ERROR_REQUEST)) })
    }

    /**
     * The stored phone number and the given time are set on the limit use case before execute, so
     * the check covers this request. True goes on to loadServiceState, which sends the OTP. False
     * posts phone error 3 and sends nothing. An error posts ERROR to offlineSyncState.
     */
    private fun checkOtpRequestLimit(currentSystemTimeMillis: Long) {
        checkOtpRequestLimitUseCase.setPhoneNumberAndTime(
            otpRequestUseCase.getPhoneNumber(),
            currentSystemTimeMillis
        )
        addToDisposables(
            checkOtpRequestLimitUseCase.execute().subscribeObservableWithHandlers(
                { canLoadState ->
                    if (canLoadState) {
                        loadServiceState()
                    } else {
                        phoneErrorState.postValue(3)
                    }
                },
                {
                    offlineSyncState.postValue(Resource(ResourceStatus.ERROR, it))
                })
        )
    }

    /**
     * Read through mitraContact on every access and never cached, as is mitraPhone below.
     */
    val mitraName: String get() = mitraContact.kvpCs()

    val mitraPhone: String get() = mitraContact.posCs()


    /**
     * Posts LOADING, then either SUCCESS with the fetched user or ERROR with the failure. The
     * subscription is kept in the base class disposables.
     */
    fun loadUser() {
        userState.postValue(Resource(ResourceStatus.LOADING))
        addToDisposables(
            getUserUseCase.execute().subscribeObservableWithHandlers(
                {
                    userState.postValue(Resource(ResourceStatus.SUCCESS, it))
                },
                {
                    userState.postValue(Resource(ResourceStatus.ERROR, it))
                }
            )
        )
    }

    val logoutStateLiveData: LiveData<LogoutResult>
        get() = logoutState



    fun isOnboardPointMenuShown() = onboardPointMenuUseCase.isTutorialShown()



    /**
     * Only the success value is posted here, and this method sets no loading or error state.
     */
    fun loadScoreBoardActivate() {
        getScoreBoardActivate.execute().subscribeObservableWithSuccess {
            scoreBoardActiveState.postValue(it)
        }
    }

    /**
     * A synchronous read of the stored flag, posted so observers get it the same way as the other
     * states.
     */
    fun loadScoreBoardBadgeShown() {
        scoreBoardBadgeShownState.postValue(scoreBoardBadgeShowUseCase.isAnnouncementShown())
    }

    /**
     * Read from serviceStateSyncPrefUseCase each time it is accessed.
     */
    val serviceStateSync get() = serviceStateSyncPrefUseCase.getState()

    /**
     * Success goes on to the local clean-up. A failure posts ERROR_REQUEST with the error, and the
     * session and tables are left untouched.
     */
    private fun deleteFcmToken() {
        deleteFCMTokenUseCase
            .execute()
            .subscribeWithHandlers(
                {
                    logoutLocally()
                },
                {
                    logoutState.postValue(LogoutResult(LogoutStatus.ERROR_REQUEST, it))
                })
    }

    /**
     * LOGOUT_SUCCESS is posted right after both subscribe calls return, not from their completion,
     * and neither clean-up result is observed.
     */
    private fun logoutLocally() {
        cleanUserSessionUseCase.execute()
            .subscribe()
        cleanAllTablesUseCase.execute()
            .subscribe()

        logoutState.postValue(LogoutResult(LogoutStatus.LOGOUT_SUCCESS))
    }

    /**
     * The local user supplies courierTypeValid for a request that turns duty and auto pick-up off.
     * If the duty change succeeds, the flow goes on to deleteFcmToken. For example, with isLogout
     * false a 422 posts ERROR_IN_PROGRESS and the logout stops, while with isLogout true the
     * logout goes on anyway. Any other error code gives ERROR_REQUEST.
     */
    private fun logoutAfterUserCheck(isLogout: Boolean) {
        getLocalUserUseCase.execute().subscribeObservableWithSuccess {
            onDutyUseCase.setRequest(onDuty = false,
                autoPickUp = false,
                courierTypeValid = it.courierTypeValid.toString())
            onDutyUseCase.execute().subscribeObservableWithHandlers(
                {
                    deleteFcmToken()
                },
                { error ->
                    // 422: the duty change is still being processed on the server
                    if (error.response.code == 422) {
                        if (isLogout) {
                            deleteFcmToken()
                        } else {
                            logoutState.postValue(LogoutResult(LogoutStatus.ERROR_IN_PROGRESS, error))
                        }
                    } else {
                        logoutState.postValue(LogoutResult(LogoutStatus.ERROR_REQUEST, error))
                    }
                })
        }
    }



    /**
     * Refreshes only the scoreboard activation flag, and is also called from onStop.
     */
    fun initScoreBoard() {
        loadScoreBoardActivate()
    }

    /**
     * The request is set on the use case before execute so that the call sends these two
     * passwords. Only the status is posted on success, with no payload.
     */
    private fun changePassword(currentPassword: String, newPassword: String) {
        passwordChangeState.postValue(Resource(ResourceStatus.LOADING))
        changePasswordUseCase.setPasswordChangeRequest(currentPassword, newPassword)
        changePasswordUseCase.execute().subscribeObservableWithHandlers({
            passwordChangeState.postValue(Resource(ResourceStatus.SUCCESS))
        }, {
            passwordChangeState.postValue(Resource(ResourceStatus.ERROR, it))
        })
    }

    /**
     * On success the response gets the stored phone number through setPhone before it is posted,
     * so observers see which number the OTP went to.
     */
    private fun loadServiceState() {
        offlineSyncState.postValue(Resource(ResourceStatus.LOADING))
        otpRequestUseCase.execute().subscribeObservableWithHandlers({
            it.setPhone(otpRequestUseCase.getPhoneNumber())
            offlineSyncState.postValue(Resource(ResourceStatus.SUCCESS, it))
        }, {
            offlineSyncState.postValue(Resource(ResourceStatus.ERROR, it))
        }).apply {
            addToDisposables(this)
        }
    }

    fun setHomeAccountBadgeDayShown(isShow: Boolean) {
        homeAccountBadgeDayShowBeforeUseCase.setOnboardingShown(isShow)
    }

    fun setHomeAccountBadgeShown(isShow: Boolean) {
        homeAccountBadgeShowBeforeUseCase.setWalkthroughShown(isShow)
    }

    fun setAutoLogout(value: Boolean) {
        isAutoLogout = value
    }

    fun setOnboardPointMenuShown(isShowBefore: Boolean) {
        onboardPointMenuUseCase.setTutorialShown(isShowBefore)
    }

    fun setScoreBoardBadgeShown(isShow: Boolean) {
        scoreBoardBadgeShowUseCase.setAnnouncementShown(isShow)
    }

    /**
     * The checks run in order and the first failure posts its code and returns. All three fields
     * empty gives 6. Either of new or confirm empty gives 1. A missing current password gives 5, a
     * mismatch gives 3, a current password under 8 characters gives 4, and a new one under 8 gives
     * 2.
     */
    fun submitPasswordChange(
        currentPassword: String,
        newPassword: String,
        confirmPassword: String
    ) {
        // Validation result codes; 0 means the form is valid
        if (newPassword.isEmpty() && confirmPassword.isEmpty() && currentPassword.isEmpty()) {
            passwordValidationError.postValue(6)
            return
        }
        // For example, current "abcdefgh" with new and confirm both "1234567" passes the mismatch
        // check and the current-length check, then fails newPassword.length < 8 and posts 2.
        if (newPassword.isNotEmpty() && confirmPassword.isNotEmpty()) {
            if (currentPassword.isEmpty()) {
                passwordValidationError.postValue(5)
                return
            }
            if (newPassword != confirmPassword) {
                passwordValidationError.postValue(3)
                return
            }
            if (currentPassword.length < 8) {
                passwordValidationError.postValue(4)
                return
            }
            if (newPassword.length < 8) {
                passwordValidationError.postValue(2)
                return
            }
            passwordValidationError.postValue(0)
            changePassword(currentPassword, newPassword)
            return
        }
        passwordValidationError.postValue(1)
    }

    /**
     * Reloads the profile and the scoreboard flag after the base onStop has run.
     */
    override fun onStop() {
        super.onStop()
        loadUser()
        initScoreBoard()
    }

    /**
     * An empty phone posts 1 and sends nothing. Otherwise it posts 0 and stores the number in
     * international format when PhoneNumber.parse accepts it, or else the raw text. The limit
     * check then decides whether the OTP is actually requested.
     */
    fun submitPhoneForOtp(phone: String, currentSystemTimeMillis: Long) {
        if (phone.isEmpty()) {
            phoneErrorState.postValue(1)
        } else {
            phoneErrorState.postValue(0)
            val formattedPhone = PhoneNumber.parse(phone)?.toInternationalFormat()
            if (formattedPhone != null) {
                otpRequestUseCase.requestOtp(formattedPhone)
            } else {
                otpRequestUseCase.requestOtp(phone)
            }
            checkOtpRequestLimit(currentSystemTimeMillis)
        }
    }

    companion object
}
