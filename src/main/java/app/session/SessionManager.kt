/*
 * Reads and ends the driver's login session from values held in DriverPreferences. getSession and
 * the two checks read the stored token and expiry on every call, so they always reflect the latest
 * stored values. logout first updates the push token state, then clears the preferences.
 */
package app.session

import app.listener.PushTokenHandler
import com.sendbird.uikit.SendbirdUIKit
import com.sendbird.android.push.SendbirdPushHelper
import driver.storage.DriverPreferences
import com.sendbird.android.exception.SendbirdException
import session.UserSession

open class SessionManager(private val prefs: DriverPreferences) {

    fun getSession(): UserSession {
        return UserSession(
            accessToken = prefs.accessToken,
            expiredAt = prefs.driverExpiredAt
        )
    }

    fun isLoggedIn(): Boolean = prefs.hasAccessToken()

    fun isSessionValid(): Boolean {
        // Valid needs both a stored token and an expiry that has not passed. isLoggedIn checks
        // only the token, so an expired session still counts as logged in.
        return prefs.hasAccessToken() &&
                !UserSession.isExpired(prefs.driverExpiredAt)
    }

    fun logout() {
        // The token update with false is requested first; clearing the stored preferences is
        // handed to SendbirdUIKit.post afterwards.
        SendbirdPushHelper.instance.updateToken(false, SessionErrorHandler())
        SendbirdUIKit.post(Runnable {
            // Because clearing runs inside the posted Runnable, the stored token stays readable
            // until that Runnable executes.
            prefs.clear()
        })
    }

    /**
     * Errors from the token update are only printed, and registration changes are ignored.
     */
    class SessionErrorHandler : PushTokenHandler {
        override fun onError(e: SendbirdException) {
            e.printStackTrace()
        }

        override fun onTokenRegistrationChanged(isRegistered: Boolean, token: String) { /* no-op */
        }
    }
}
