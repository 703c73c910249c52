/*
 * Stores session data and one-time flags in DriverPreferences and reads one number from Firebase
 * remote config. The Single methods do their preference work when subscribed, not when called.
 * Each flag setter here only writes true; nothing in this class writes false.
 */
package configdata

import app.session.ConfigRepository
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import driver.storage.DriverPreferences
import io.reactivex.Single
import session.SendbirdSession
import session.UserSession

/**
 * The session and its flags as the session use cases read them: the user session, the chat user
 * and the home onboarding flags live in the driver preferences, the latest version code in remote
 * config.
 */
class RemoteConfigRepository(
    private val pref: DriverPreferences,
    private val remoteConfig: FirebaseRemoteConfig
) : ConfigRepository {

    override fun setRemainingCount(remaining: Int) {
        // The remaining drop-off reminder count; resetRemainingCount puts it back to 2.
        pref.remainingReminderDropoff = remaining
    }

    override fun getRemainingCount(): Int = pref.remainingReminderDropoff

    override fun resetRemainingCount() {
        pref.remainingReminderDropoff = DEFAULT_REMAINING_REMINDER
    }

    /**
     * Emits the home onboarding shown flag at subscribe time.
     */
    override fun checkSession(): Single<Boolean> = Single.fromCallable { pref.homeOnboardingHasBeenShowBefore }

    override fun resetSessionFlag() {
        pref.homeOnboardingHasBeenShowBefore = true
    }

    override fun isSessionFlagged(): Boolean = pref.homeOnboardingReturnDoShowBefore

    override fun clearSessionFlag() {
        pref.homeOnboardingReturnDoShowBefore = true
    }

    /**
     * Reads the COD reject onboarding flag, which clearSession sets.
     */
    override fun isLoggedIn(): Boolean = pref.homeOnboardingCodRejectShowBefore

    override fun clearSession() {
        pref.homeOnboardingCodRejectShowBefore = true
    }

    /** The transfer task badge is new until it is seen. */
    override fun isSessionAlive(): Boolean = !pref.transferTaskBadge

    override fun refreshSession() {
        pref.transferTaskBadge = true
    }

    override fun checkSessionValidity(): Single<Boolean> = Single.fromCallable {
        // Valid only with an access token whose stored expiry UserSession.isExpired does not
        // reject.
        pref.hasAccessToken() && !UserSession.isExpired(pref.driverExpiredAt)
    }

    /**
     * Runs pref.clear() when subscribed and emits Unit.
     */
    override fun logout(): Single<Unit> = Single.fromCallable { pref.clear() }

    override fun saveSendbirdSession(sendbirdSession: SendbirdSession): Single<Unit> = Single.fromCallable {
        pref.sendbirdUserId = sendbirdSession.userId
        pref.sendbirdUserNickname = sendbirdSession.userNickname
    }

    override fun saveUserSession(userSession: UserSession): Single<Unit> = Single.fromCallable {
        pref.accessToken = userSession.accessToken
        // The token and its expiry are saved together, since checkSessionValidity reads both.
        pref.driverExpiredAt = userSession.expiredAt
    }

    /**
     * Returns the remote config value under VERSION_CODE_KEY; FirebaseRemoteConfig gives 0 when
     * the key has no value.
     */
    override fun getSessionTimeout(): Long = remoteConfig.getLong(VERSION_CODE_KEY)

    companion object {
        private const val DEFAULT_REMAINING_REMINDER = 2
        private const val VERSION_CODE_KEY = "da_version_code"
    }
}
