/*
 * Leave status filters, each with a fixed integer code, starting with ALL as 0.
 */
package app.leave

enum class LeaveStatusFilter(
    val code: Int
) {
    ALL(0),
    WAITING(1),
    APPROVED(2),
    CANCELED(3),
    REJECTED(4),
}
