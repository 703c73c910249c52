/*
 * Converts a leave history response into a HistoryLeave, copying its fields and mapping the nested
 * history entries with LeaveHistoryDetailMapper.
 */
package app.mapper

import app.courier2.LeaveHistoryResponse
import app.mapping.AbstractMapper
import courier.leave.HistoryLeave

object LeaveHistoryMapper : AbstractMapper<LeaveHistoryResponse, HistoryLeave>(){
    /**
     * The status code is matched against the piority of each LeaveStatus; any code with no match
     * is treated as APPROVED.
     */
    override fun mapItem(leaveHistoryResponse: LeaveHistoryResponse): HistoryLeave = HistoryLeave(
            courierLeaveId = leaveHistoryResponse.courierLeaveId,
            dateLeave = leaveHistoryResponse.dateLeave,
            startTime = leaveHistoryResponse.startTime,
            endTime = leaveHistoryResponse.endTime,
            typeLeave = leaveHistoryResponse.typeLeave,
            isCustomLeave = leaveHistoryResponse.isCustomLeave,
            status = HistoryLeave.LeaveStatus.values().firstOrNull { it.piority == leaveHistoryResponse.status } ?: HistoryLeave.LeaveStatus.APPROVED,
            reason = leaveHistoryResponse.reason,
            historyDetail = LeaveHistoryDetailMapper.mapAll(leaveHistoryResponse.history)
    )

}
