/*
 * Prepares task push notifications for display by ordering them by expiredDate, earliest first,
 * then dropping any whose isUnexpired is false. It returns a new list and leaves the input list
 * unchanged.
 */
package app.notification

object NotificationSorter {

    fun sortVisible(list: List<TaskPushNotification>): List<TaskPushNotification> {
        return list.sortedWith(NotificationComparator())
            .filter { it.isUnexpired }
    }

    private class NotificationComparator: Comparator<TaskPushNotification> {
        override fun compare(list1: TaskPushNotification, list2: TaskPushNotification) =
            compareValues(list1.expiredDate, list2.expiredDate)
    }
}
