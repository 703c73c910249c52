package exception

import com.sendbird.android.exception.SendbirdException

/** A command that may not wait was sent while the command queue was not live. */
class NonLazyCommandException(message: String?) : SendbirdException(message)
