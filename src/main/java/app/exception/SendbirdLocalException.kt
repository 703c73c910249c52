package app.exception

import com.sendbird.android.exception.SendbirdException

/** The client itself ended the connection or the call. */
class SendbirdLocalException(message: String?) : SendbirdException(message)
