package exception

import com.sendbird.android.exception.SendbirdException

/** A call's argument is not valid (error code 800110). */
class InvalidArgumentException(message: String) : SendbirdException(message, 800110)
