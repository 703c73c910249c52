package exception

import com.sendbird.android.exception.SendbirdException

/** A call came in a connection state that does not expect it. */
class InvalidStateException(message: String?) : SendbirdException(message)
