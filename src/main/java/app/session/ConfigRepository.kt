package app.session

import io.reactivex.z_2
import session.SendbirdSession
import session.UserSession

/**
 * This is a contract only. Members that return z_2 deliver their result through that stream; the
 * others return directly.
 */
interface ConfigRepository {
    fun setRemainingCount(remaining: Int)
    fun isEnabled(): Boolean
    fun getCount(): Int
    fun reset()
    fun getSessionFlag(): z_2<Boolean>
    fun isSessionActive(): Boolean
    fun clearCache()
    fun hasRemaining(): Boolean
    fun decrement()
    fun observeEnabled(): z_2<Boolean>
    fun clearSessionAsync(): z_2<Unit>
    fun registerSession(sendbirdSession: SendbirdSession): z_2<Unit>
    fun registerUser(userSession: UserSession): z_2<Unit>
    fun invalidate()
    fun getLastUpdated(): Long
    fun refresh()
}
