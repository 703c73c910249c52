package exception

import com.sendbird.android.exception.SendbirdException

/** A request or call needs a connection state that the client is not in: the socket is not connected (800200). */
class ConnectionStateException(message: String?) : SendbirdException(message, 800200)
