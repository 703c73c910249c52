/*
 * Maps a User to its userId as a plain function object.
 */
package app.broadcast

import user.User

internal object ChannelTokenMapper : (User) -> String {
    override fun invoke(user: User) = user.userId
}
