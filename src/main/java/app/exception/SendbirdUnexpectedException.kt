package app.exception

import com.sendbird.android.exception.SendbirdException

/** The connection ended in a way the client did not expect. */
class SendbirdUnexpectedException(message: String?) : SendbirdException(message)
