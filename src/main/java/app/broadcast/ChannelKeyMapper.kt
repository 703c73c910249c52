package app.broadcast

import user.User2

/**
 * Stateless singleton mapping each user to getUserId(), the same as ChannelUrlMapper.
 */
internal object ChannelKeyMapper : (User2) -> String {
    override fun invoke(user: User2) = user.userId
}
