package exception

import com.sendbird.android.exception.SendbirdException

/** A request failed on a simulated loss of the internet connection. */
class MockInternetFailureException(message: String?) : SendbirdException(message)
