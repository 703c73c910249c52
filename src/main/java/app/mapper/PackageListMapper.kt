/*
 * Wraps a response into a HistoryList whose entries are mapped by TaskItemMapper, passing the
 * pagination through unchanged.
 */
package app.mapper

import app.history.HistoryList
import app.history3.SelriRoAndRejectResponse
import app.mapping.AbstractMapper

object PackageListMapper : AbstractMapper<SelriRoAndRejectResponse, HistoryList>(){
    override fun mapItem(oldItem: SelriRoAndRejectResponse): HistoryList = HistoryList(
            data = TaskItemMapper.mapAll(oldItem.data),
            pagination = oldItem.pagination
    )

}
