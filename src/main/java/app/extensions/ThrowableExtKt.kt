/*
 * Classifies a throwable as a network error when it is an IOException; the socket and host types
 * listed all extend IOException too, so any IOException, file errors included, returns true.
 */
package app.extensions

import java.io.IOException
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.net.UnknownServiceException

internal fun Throwable.isNetworkError(): Boolean {
    return this is UnknownHostException
            || this is ConnectException
            || this is UnknownServiceException
            || this is SocketException
            || this is IOException
            || this is SocketTimeoutException
}
