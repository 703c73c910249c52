package exception

import com.sendbird.android.exception.SendbirdException

/** A sent command got no answer: its ack timed out or the connection closed first. */
class RequestException(message: String?) : SendbirdException(message)
