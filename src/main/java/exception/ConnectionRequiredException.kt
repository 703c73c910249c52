package exception

import com.sendbird.android.exception.SendbirdException

/** A call that needs the chat connection was made while the client is not connected. */
class ConnectionRequiredException : SendbirdException("Connection must be made before this call.", 800101)
