/*
 * Wraps a search-history response into a HistoryList, turning each task in its data through
 * TaskHistoryMapper; no pagination is carried over.
 */
package app.mapper

import app.history.HistoryList
import com.quavivik.services.driver.data.history.entity.HistoryBySearchResponse
import app.mapping.AbstractMapper

object ActorTaskMapper : AbstractMapper<HistoryBySearchResponse, HistoryList>(){
    override fun mapItem(oldItem: HistoryBySearchResponse): HistoryList = HistoryList(
        data = TaskHistoryMapper.mapAll(oldItem.data)
    )

}
