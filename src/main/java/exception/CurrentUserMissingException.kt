package exception

import com.sendbird.android.exception.SendbirdException

/** A request needs the current user, and none is logged in. */
class CurrentUserMissingException(message: String?) : SendbirdException(message)
