/*
 * Callback receiving a User list that is never null, plus a nullable SendbirdException.
 */
package app.listener

import com.sendbird.android.exception.SendbirdException
import user.User

/**
 * 사용자 쿼리 콜백
 */
@JvmSuppressWildcards
interface UserQueryCallback {
    fun onUsersListed(users: List<User>,  e: SendbirdException?)
}
