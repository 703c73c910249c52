/*
 * Runs the splash screen's startup checks and publishes their results as LiveData. checkLoggedIn
 * asks the session-validity use case, and a logged-in result then goes through checkMasterData,
 * whose local relation result becomes loginStatus. A logged-out result is posted directly.
 * loadUser posts the current user and, when isKVP() is false, builds and runs a Sendbird session.
 * The update and version checks read the injected checkers and reader without caching.
 */
package app.splash

import account.usecase.GetCurrentUserUseCase
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import com.quavivik.services.driver.R
import com.quavivik.services.driver.domain.account.entity.User
import com.quavivik.services.driver.view.app.App
import app.usecase.FeatureInAppUpdateChecker
import app.usecase.ForceUpdateChecker
import app.extensions.subscribeObservableWithSuccess
import io.reactivex.functions.Consumer
import app.usecase2.CheckLocalRelationUseCase
import session.SendbirdSession
import session.usecase.SendbirdSessionUseCase
import session.usecase.SessionTimeoutReader
import session.usecase.SessionValidityUseCase

class SplashViewModel(
    private val isUserLoggedUseCase: SessionValidityUseCase,
    private val checkLocalMasterListDataUseCase: CheckLocalRelationUseCase,
    private val getLocalUserUseCase: GetCurrentUserUseCase,
    private val setSendbirdSessionUseCase: SendbirdSessionUseCase,
    private val getVersionConfigUseCase: SessionTimeoutReader,
    private val getIsForceUpdateActivate: ForceUpdateChecker,
    private val getIsFeatureInAppUpdateActivate: FeatureInAppUpdateChecker,
) : BaseViewModel() {

    /**
     * True only when the session is valid and the local relation check also emits true. Any other
     * outcome, including an error in that check, posts false.
     */
    private val loginStatusData = MutableLiveData<Boolean>()
    val loginStatus: LiveData<Boolean> = loginStatusData

    private val userData = MutableLiveData<User>()
    val user: LiveData<User> = userData

    /**
     * The Sendbird user id is a string resource formatted with courierId, and fullName becomes the
     * nickname. The session is set on the use case before execute runs.
     */
    private fun createSendbirdSession(user: User) = setSendbirdSessionUseCase.run {
        val userId = App.instance.getString(R.string.sendbird_user_id, user.courierId.toString())
        val nickname = user.fullName.toString()
        setSendbirdSession(SendbirdSession(userId, nickname))
        execute()
    }

    fun isForceUpdateActive() = getIsForceUpdateActivate.check()

    fun isFeatureInAppUpdateActive() = getIsFeatureInAppUpdateActivate.check()

    /**
     * Compares the reader's value, converted to Int, with a fixed threshold. The test is strictly
     * greater, so an equal value returns false.
     */
    fun isVersionAboveMinimum(): Boolean {
        return getVersionConfigUseCase.getSessionTimeout().toInt() > 247019
    }

    fun loadUser() {
        subscribeObservableWithSuccess(getLocalUserUseCase.execute()) { user ->
            userData.postValue(user)
            // The user is posted in every case. The Sendbird session is set up only when isKVP()
            // is false.
            if (!user.isKVP()) createSendbirdSession(user)
        }
    }

    fun checkLoggedIn() {
        subscribeObservableWithSuccess(isUserLoggedUseCase.execute()) { isLogged ->
            if (isLogged) {
                checkMasterData()
            } else {
                // isLogged is false here, so this posts false. A true value is posted only from
                // checkMasterData.
                loginStatusData.postValue(isLogged)
            }
        }
    }

    fun checkMasterData() {
        // Both callbacks post to loginStatus, so an error in the relation check still reaches
        // observers, as false.
        val disposable = checkLocalMasterListDataUseCase.execute().subscribe(
            Consumer { loginStatusData.postValue(it) },
            Consumer { loginStatusData.postValue(false) }
        )
        // Registers the subscription with the base model's disposables, as
        // subscribeObservableWithSuccess is not used here.
        addToDisposables(disposable)
    }
}
