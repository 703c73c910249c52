package app.listener

import com.sendbird.android.exception.SendbirdException
import user.Member

/**
 * An interface for a callback returning a list of members.
 */
@JvmSuppressWildcards
interface MemberListCallback {
    /**
     * @param members A list of [Member] objects.
     * @param e    The [SendbirdException] object.
     */
    fun onMembersReceived(members: List<Member>?, e: SendbirdException?)
}
