/*
 * Builds a HistoryList from a history page response, mapping each entry with
 * HistoryTransferTaskMapper and passing the pagination through unchanged.
 */
package app.mapper

import app.history.HistoryList
import app.history3.HistoryTransferResponse
import app.mapping.AbstractMapper

object SimpleItemMapper : AbstractMapper<HistoryTransferResponse, HistoryList>() {
  override fun mapItem(oldItem: HistoryTransferResponse): HistoryList =
    HistoryList(
        data = HistoryTransferTaskMapper.mapAll(oldItem.data),
        pagination = oldItem.pagination
    )
}
