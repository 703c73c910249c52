/*
 * Wraps a history response into a HistoryList, mapping each task with TaskHistoryMapper and
 * keeping the response's pagination.
 */
package app.mapper

import app.history.HistoryList
import app.history3.HistoryResponse
import app.mapping.AbstractMapper

object PackageMapper : AbstractMapper<HistoryResponse, HistoryList>(){
    override fun mapItem(oldItem: HistoryResponse): HistoryList = HistoryList(
            data = TaskHistoryMapper.mapAll(oldItem.data),
            pagination = oldItem.pagination
    )

}
