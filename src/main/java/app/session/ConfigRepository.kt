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
    fun isEnabled(): Boolean
    fun getCount(): Int
    fun reset()
    fun getSessionFlag(): Single<Boolean>
    fun isSessionActive(): Boolean
    fun clearCache()
    fun hasRemaining(): Boolean
    fun decrement()
    fun observeEnabled(): Single<Boolean>
    fun clearSessionAsync(): Single<Unit>
    fun registerSession(sendbirdSession: SendbirdSession): Single<Unit>
    fun registerUser(userSession: UserSession): Single<Unit>
    fun invalidate()
    fun getLastUpdated(): Long
    fun refresh()
}
