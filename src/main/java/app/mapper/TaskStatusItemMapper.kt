/*
 * Maps one status history entry into HistoryDetailStatus. It resolves statusId against each
 * TaskStatus piority, with OTHER as the fallback, and copies the timestamp, reason and reasonId.
 * HistoryDetailMapper applies it to the reversed history.
 */
package app.mapper

import app.history.HistoryDetailStatus
import com.quavivik.services.driver.data.history.entity.HistoryDetailStatusResponse
import app.mapping.AbstractMapper
import com.quavivik.services.driver.domain.task.entity.TaskStatus

object TaskStatusItemMapper :
	AbstractMapper<HistoryDetailStatusResponse, HistoryDetailStatus>() {

	override fun mapItem(oldItem: HistoryDetailStatusResponse): HistoryDetailStatus = HistoryDetailStatus(
		historyStatusCreatedAt = oldItem.historyCreatedAt,
		status = TaskStatus.values().firstOrNull { it.piority == oldItem.statusId } ?: TaskStatus.OTHER,
		reason = oldItem.reason,
		reasonId = oldItem.reasonId
	)
}
