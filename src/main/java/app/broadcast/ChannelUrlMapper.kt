package app.broadcast

import user.User2

/**
 * Returns the user's ID; as a singleton it holds no state.
 */
internal object ChannelUrlMapper : (User2) -> String {
    override fun invoke(user: User2) = user.userId
}
