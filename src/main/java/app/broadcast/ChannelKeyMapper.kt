/*
 * Maps a User to its userId as a plain function object.
 */
package app.broadcast

import user.User

internal object ChannelKeyMapper : (User) -> String {
    override fun invoke(user: User) = user.userId
}
