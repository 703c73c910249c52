package app.listener

import com.sendbird.android.exception.SendbirdException
import user.BannedUser

/**
 * 차단된 사용자 목록을 받는 콜백
 */
@JvmSuppressWildcards
interface UserListCallback {
    /**
     * Delivers BannedUser entries, not plain users, and the list may be null.
     */
    fun onUsersReceived(users: List<BannedUser>?, e: SendbirdException?)
}
