package exception

import com.sendbird.android.exception.SendbirdException

/** The server refused the user's credentials or revoked them. */
class AuthException(message: String?) : SendbirdException(message)
