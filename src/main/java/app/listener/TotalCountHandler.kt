package app.listener

import user.User

/**
 * An abstract handler notified when unread messages counts change.
 */
@JvmSuppressWildcards
abstract class TotalCountHandler {
    /**
     * Called when one or more unread messages counts are changed.
     *
     * @param users The [User] objects whose unread messages counts have changed
     */
    abstract fun onUnreadUsersChanged(users: List<User>)

    /**
     * Called when the total unread messages count is changed.
     */
    open fun onTotalCountChanged(
        totalCount: Int,
        totalCountByCustomType: Map<String?, Int?>
    ) {
    }
}
