/*
 * Runs the login screen flow and reports it through four LiveData streams. submitLogin checks the
 * inputs, then login authenticates and stores the session. On success, login starts two
 * independent chains: one fetches, saves, tracks and uploads the push token, and the other loads
 * the profile, identifies the user for analytics, opens a chat session and loads master data.
 * Login success shows up as masterDataState going from LOADING to SUCCESS or ERROR, while
 * loginState carries only LOADING and ERROR. checkIsUserLoggedIn is a separate path that sets
 * isLoggedIn for an existing session.
 */
package app.viewmodel

import account.usecase.FetchFcmTokenUseCase
import account.usecase.GetProfileUseCase
import account.usecase.SetUpFcmTokenUseCase
import account.usecase.TokenStore
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import api.common.PhoneNumber
import app.analytics.MixpanelTracker
import app.base.BaseViewModel
import app.data.LoginResponse
import app.tracking.TokenUpdatedEvent
import app.tracking.TokenWithFcmEvent
import app.extensions.subscribeObservableWithHandlers
import app.extensions.subscribeObservableWithSuccess
import app.result.Resource
import app.result.ResourceStatus
import app.usecase2.CheckLocalRelationUseCase
import app.usecase2.LoadMasterDataUseCase
import auth.usecase.LoginUseCase
import com.quavivik.services.driver.R
import com.quavivik.services.driver.domain.account.entity.User
import com.quavivik.services.driver.view.app.App
import io.reactivex.Single
import session.SendbirdSession
import session.UserSession
import session.usecase.LogoutUseCase
import session.usecase.SendbirdSessionUseCase
import session.usecase.SessionValidityUseCase
import session.usecase.UserSessionUseCase

class LoginViewModel(
    private val isUserLoggedUseCase: SessionValidityUseCase,
    private val checkLocalMasterListDataUseCase: CheckLocalRelationUseCase,
    private val loginUseCase: LoginUseCase,
    private val setUserSessionUseCase: UserSessionUseCase,
    private val setSendbirdSessionUseCase: SendbirdSessionUseCase,
    private val getUserUseCase: GetProfileUseCase,
    private val getFCMTokenUseCase: FetchFcmTokenUseCase,
    private val pushFCMTokenUseCase: SetUpFcmTokenUseCase,
    private val loadMasterDataUseCase: LoadMasterDataUseCase,
    private val cleanUserSessionUseCase: LogoutUseCase,
    private val mixpanelTracker: MixpanelTracker,
    private val fcmTokenLocalUseCase: TokenStore
) : BaseViewModel() {

    /**
     * Holds ValidationResult codes: 0 when both fields are non-empty, 1 otherwise.
     */
    private val mutableValidationState = MutableLiveData<Int>()
    val validationState: LiveData<Int> = mutableValidationState

    private val mutableLoginState = MutableLiveData<Resource<LoginResponse>>()
    val loginState: LiveData<Resource<LoginResponse>> = mutableLoginState

    private val mutableMasterDataState = MutableLiveData<Resource<Unit>>()
    val masterDataState: LiveData<Resource<Unit>> = mutableMasterDataState

    /**
     * True only when the stored session is valid and the local master-data check returns true;
     * false for an invalid session or an error in either step.
     */
    private val mutableIsLoggedIn = MutableLiveData<Boolean>()
    val isLoggedIn: LiveData<Boolean> = mutableIsLoggedIn

    fun submitLogin(phoneNumber: String, password: String) {
        // Only emptiness is checked, so a blank value such as a single space passes validation.
        if (phoneNumber.isNotEmpty() && password.isNotEmpty()) {
            mutableValidationState.value = ValidationResult.VALID
            login(phoneNumber, password)
        } else {
            mutableValidationState.value = ValidationResult.INVALID
        }
    }

    fun checkIsUserLoggedIn() {
        isUserLoggedUseCase.execute()
            .subscribeObservableWithHandlers(
                onSuccess = {
                    if (it) {
                        checkLocalMasterData()
                    } else {
                        mutableIsLoggedIn.value = false
                    }
                },
                onError = {
                    mutableIsLoggedIn.value = false
                }
            )
            .addDisposable()
    }

    /**
     * Public, so callers can reach it without the emptiness check that submitLogin performs.
     */
    fun login(phoneNumber: String, password: String) {
        mutableLoginState.value = Resource(status = ResourceStatus.LOADING)

        // Falls back to the raw input when PhoneNumber.parse returns null, so a number that cannot
        // be parsed is still sent as typed.
        val formattedPhone = PhoneNumber.parse(phoneNumber)?.toInternationalFormat() ?: phoneNumber
        // execute takes no arguments, so the credentials reach the use case only through this
        // call, which has to come before it.
        loginUseCase.setCredentials(formattedPhone, password)

        // setUserSession runs only after a successful login response, and both follow-up chains
        // start only after the session has been stored. An error from either login or storing the
        // session sets loginState to ERROR and runs the logout use case, whose result is not
        // observed.
        loginUseCase.execute()
            .flatMap(::setUserSession)
            .subscribeObservableWithHandlers(
                onSuccess = {
                    fetchAndPushFcmToken()
                    loadUserAndSession()
                },
                onError = {
                    mutableLoginState.value = Resource(status = ResourceStatus.ERROR, exception = it)
                    cleanUserSessionUseCase.execute().subscribe().addDisposable()
                }
            )
            .addDisposable()
    }

    private fun checkLocalMasterData() {
        checkLocalMasterListDataUseCase.execute()
            .subscribe(
                {
                    mutableIsLoggedIn.value = it
                },
                {
                    mutableIsLoggedIn.value = false
                }
            )
            .addDisposable()
    }

    /**
     * Each step runs only if the previous one succeeded: profile, analytics identify, chat
     * session, then loadMasterData. A failure anywhere sets masterDataState to ERROR and skips the
     * remaining steps.
     */
    private fun loadUserAndSession() {
        mutableMasterDataState.value = Resource(status = ResourceStatus.LOADING)

        getUserUseCase.execute().flatMap {
            // identify is only a side effect here; the same user is passed on unchanged to
            // setSendbirdSession.
            mixpanelTracker.identify(it)
            Single.just(it)
        }.flatMap(::setSendbirdSession)
            .subscribeObservableWithHandlers(
                onSuccess = {
                    loadMasterData()
                },
                onError = {
                    mutableMasterDataState.value = Resource(ResourceStatus.ERROR, exception = it)
                }
            )
            .addDisposable()
    }

    private fun loadMasterData() {
        loadMasterDataUseCase.execute().subscribeObservableWithHandlers(
            onSuccess = {
                mutableMasterDataState.value = Resource(status = ResourceStatus.SUCCESS)
            },
            onError = {
                mutableMasterDataState.value = Resource(ResourceStatus.ERROR, exception = it)
            }
        ).addDisposable()
    }

    /**
     * Only a success handler is given for fetching the token. The token is saved locally and
     * tracked before the upload starts, so both happen even if the upload later fails. A finished
     * upload is tracked with its success flag as a string. A failed upload is tracked only when
     * its response carries a message id.
     */
    private fun fetchAndPushFcmToken() {
        getFCMTokenUseCase.execute()
            .subscribeObservableWithSuccess(
                onSuccess = {
                    fcmTokenLocalUseCase.saveToken(it)
                    trackTokenUpdated(it)
                    pushFCMTokenUseCase.setToken(it)
                    pushFCMTokenUseCase.execute()
                        .subscribeObservableWithHandlers(
                            onSuccess = { result ->
                                trackTokenWithFcm(result.success.toString(), it)
                            }, onError = { error ->
                                error.response.message?.id?.let { response ->
                                    trackTokenWithFcm(response, it)
                                }
                            }
                        )
                        .addDisposable()
                }
            )
            .addDisposable()
    }

    private fun setSendbirdSession(user: User): Single<Unit> {
        // Users for whom isKVP() is true get no chat session; returning Single.just(Unit) keeps
        // the chain going so master data still loads.
        return if (!user.isKVP()) {
            // The chat user id is the sendbird_user_id string resource formatted with the
            // courierId.
            setSendbirdSessionUseCase.setSendbirdSession(
                SendbirdSession(
                    userId = App.instance.getString(
                        R.string.sendbird_user_id,
                        user.courierId.toString()
                    ),
                    userNickname = user.fullName.toString()
                )
            )
            setSendbirdSessionUseCase.execute()
        } else {
            Single.just(Unit)
        }
    }

    /**
     * Stores the token and expiry from the login response; the returned Single lets login chain
     * session storage into its flow with flatMap.
     */
    private fun setUserSession(loginResponse: LoginResponse): Single<Unit> {
        setUserSessionUseCase.setUserSession(
            userSession = UserSession(
                accessToken = loginResponse.token,
                expiredAt = loginResponse.expiredAt
            )
        )
        return setUserSessionUseCase.execute()
    }

    private fun trackTokenUpdated(response: String) {
        mixpanelTracker.track(TokenUpdatedEvent(response))
    }

    private fun trackTokenWithFcm(response: String, tokenGetFcm: String) {
        mixpanelTracker.track(TokenWithFcmEvent(response, tokenGetFcm))
    }

    companion object {
        /**
         * Private, so observers of validationState can only compare against the raw values 0 and
         * 1.
         */
        private object ValidationResult {
            const val VALID = 0
            const val INVALID = 1
        }
    }
}
