package exception

import com.sendbird.android.exception.SendbirdException

/** A request or call needs a connection state that the client is not in. */
class ConnectionStateException(message: String?) : SendbirdException(message)
