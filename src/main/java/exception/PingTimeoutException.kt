package exception

import com.sendbird.android.exception.SendbirdException

/** The server did not answer a ping in time. */
class PingTimeoutException(message: String?) : SendbirdException(message)
