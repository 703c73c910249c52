package app.session

import io.reactivex.Single
import session.SendbirdSession
import session.UserSession

/**
 * This is a contract only. Members that return Single deliver their result through that stream; the
 * others return directly.
 */
interface ConfigRepository {
    fun setRemainingCount(remaining: Int)
    fun isSessionFlagged(): Boolean
    fun getRemainingCount(): Int
    fun resetRemainingCount()
    fun checkSession(): Single<Boolean>
    fun isLoggedIn(): Boolean
    fun clearSession()
    fun isSessionAlive(): Boolean
    fun clearSessionFlag()
    fun checkSessionValidity(): Single<Boolean>
    fun logout(): Single<Unit>
    fun saveSendbirdSession(sendbirdSession: SendbirdSession): Single<Unit>
    fun saveUserSession(userSession: UserSession): Single<Unit>
    fun resetSessionFlag()
    fun getSessionTimeout(): Long
    fun refreshSession()
}
