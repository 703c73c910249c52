package exception

import com.sendbird.android.exception.SendbirdException

/** The user of a call is missing or not valid. */
class InvalidUserException(message: String?) : SendbirdException(message)
