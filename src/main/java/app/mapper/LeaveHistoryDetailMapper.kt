/*
 * Maps one courier leave history entry from the response type into
 * HistoryLeave.HistoryLeaveDetail, copying both ids, the note and the actor across unchanged.
 */
package app.mapper

import app.courier2.LeaveHistoryDetail
import app.mapping.AbstractMapper
import courier.leave.HistoryLeave

object LeaveHistoryDetailMapper :
    AbstractMapper<LeaveHistoryDetail, HistoryLeave.HistoryLeaveDetail>() {

    /**
     * dateHistory is the response's; a status with no matching LeaveStatus label
     * falls back to WAITING instead of failing.
     */
    override fun mapItem(leaveHistoryDetailResponse: LeaveHistoryDetail): HistoryLeave.HistoryLeaveDetail =
        HistoryLeave.HistoryLeaveDetail(
            courierLeaveHistoryId = leaveHistoryDetailResponse.courierLeaveHistoryId,
            courierLeaveId = leaveHistoryDetailResponse.courierLeaveId,
            dateHistory = leaveHistoryDetailResponse.dateHistory,
            status = HistoryLeave.LeaveStatus.values().firstOrNull { it.piority == leaveHistoryDetailResponse.status }
                ?: HistoryLeave.LeaveStatus.WAITING,
            note = leaveHistoryDetailResponse.note,
            actor = leaveHistoryDetailResponse.actor
        )
}
