package app.broadcast

import user.User2

/**
 * Stateless; yields getUserId() for each user it is applied to.
 */
internal object ChannelTokenMapper : (User2) -> String {
    override fun invoke(user: User2) = user.userId
}
