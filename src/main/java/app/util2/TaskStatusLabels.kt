/*
 * Maps task and leave statuses to display labels and groups task statuses into categories through
 * equality checks; any status without its own label falls back to its piority value, and the
 * category checks accept null, which matches none of them.
 */
package app.util2

import com.quavivik.services.driver.domain.task.entity.TaskStatus
import com.quavivik.services.driver.domain.task.entity.TaskStatus.*
import courier.leave.HistoryLeave.LeaveStatus

fun taskStatusLabel(statusHistory: TaskStatus): String {
    return when (statusHistory) {
        // Labels are fixed literals, not string resources, so they don't follow the device locale.
        BKD -> "BOOKED"
        CRRNFD,
        CRRCNC,
        CSTCNC,
        ADMCNC,
        PAYCNC,
        RSCHPU,
        TFPCNC,
        TFDCNC -> "Dibatalkan"
        CRRDON -> "Drop off"
        CODREJ -> "CODREJ"
        POD -> "POD"
        DEX -> "DEX"
        IGNORE -> "Diabaikan"
        PICKUP_REJECT -> "Tolak"
        REJECT -> "Ditolak"
        CRRTRF,
        DELTRF -> "Ditransfer"
        TFPREQ,
        TFDREQ -> "Menunggu"
        else -> statusHistory.piority
    }
}

fun approvalStatusLabel(statusHistory: LeaveStatus): String {
    return when (statusHistory) {
        LeaveStatus.WAITING -> "Menunggu"
        LeaveStatus.REJECTED -> "Ditolak"
        LeaveStatus.APPROVED -> "Diterima"
        LeaveStatus.CANCELED -> "Dibatalkan"
        else -> statusHistory.piority
    }
}

fun isCancelledStatus(status: TaskStatus?): Boolean {
    // This group includes DEX, which taskStatusLabel labels on its own rather than with the other
    // cancelled codes.
    return status == CRRCNC || status == DEX || status == CRRNFD || status == CSTCNC || status == ADMCNC || status == PAYCNC || status == RSCHPU || status == TFPCNC || status == TFDCNC
}

fun isIgnoredStatus(status: TaskStatus?): Boolean {
    return status == IGNORE
}

fun isRejectedStatus(status: TaskStatus?): Boolean {
    return status == PICKUP_REJECT || status == REJECT
}

fun isTransferStatus(status: TaskStatus?): Boolean {
    return status == CRRTRF || status == DELTRF
}

fun isTransferRequestStatus(status: TaskStatus?): Boolean {
    return status == TFPREQ || status == TFDREQ
}
