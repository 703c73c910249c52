/*
 * Maps a transfer status entry into HistoryDetailStatus, reading status and createdAt instead of
 * statusId and historyCreatedAt.
 */
package app.mapper

import app.history.HistoryDetailStatus
import com.quavivik.services.driver.data.history.entity.HistoryTransferDetailStatusResponse
import app.mapping.AbstractMapper
import com.quavivik.services.driver.domain.task.entity.TaskStatus

object TaskStatusMapper :
	AbstractMapper<HistoryTransferDetailStatusResponse, HistoryDetailStatus>() {

	/**
	 * An unmatched status code becomes OTHER. No reasonId is passed, so that field keeps
	 * HistoryDetailStatus's default.
	 */
	override fun mapItem(response: HistoryTransferDetailStatusResponse): HistoryDetailStatus {
		return HistoryDetailStatus(
			historyStatusCreatedAt = response.createdAt,
			status = TaskStatus.values().firstOrNull { it.piority == response.status } ?: TaskStatus.OTHER,
			reason = response.reason,
		)
	}
}
