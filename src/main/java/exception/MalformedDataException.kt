package exception

import com.sendbird.android.exception.SendbirdException

/** A server response could not be read. */
class MalformedDataException(message: String?) : SendbirdException(message)
