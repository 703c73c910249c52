/*
 * Lambda-compatible callback receiving a nullable User and a nullable SendbirdException.
 */
package app.listener

import com.sendbird.android.exception.SendbirdException
import user.User

@JvmSuppressWildcards
fun interface UserCallback {
    fun onUserReceived(user: User?, e: SendbirdException?)
}
