package app.mapper

import app.history.HistoryDetailStatus
import app.history3.TaskItemResponse
import app.mapping.AbstractMapper
import com.quavivik.services.driver.domain.task.entity.TaskStatus

object TaskStatusItemMapper :
	AbstractMapper<TaskItemResponse, HistoryDetailStatus>() {

	/**
	 * statusId is matched to TaskStatus by piority and becomes OTHER when nothing matches;
	 * reasonId is carried over.
	 */
	override fun mapItem(oldItem: TaskItemResponse): HistoryDetailStatus = HistoryDetailStatus(
		time = oldItem.createdAt,
		status = TaskStatus.values().firstOrNull { it.piority == oldItem.statusId } ?: TaskStatus.OTHER,
		notes = oldItem.notes,
		reasonId = oldItem.reasonId
	)
}
